package com.taltevo.android.vendor.modual.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The form of a new task of a module (extras "organizationId", "moduleId", "moduleType").
 */
public class CreateTaskActivity extends BaseFragmentActivity {

    public static void createTask(Context context, long organizationId, long moduleId, String moduleType) {
        context.startActivity(new Intent(context, CreateTaskActivity.class).putExtra("organizationId", organizationId)
                .putExtra("moduleId", moduleId).putExtra("moduleType", moduleType));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新建任务");
        EditText content = new EditText(this);
        content.setHint("任务内容");
        setContentView(content);
    }
}
