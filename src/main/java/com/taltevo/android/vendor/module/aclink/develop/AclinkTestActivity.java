/*
 * Shows a developer menu of access-control entry points as a plain text list and opens the chosen
 * screen when a row is tapped. The labels built in onCreate and the cases in onListItemClick match
 * only by position, so list order is the contract between them. Five rows open screens by route
 * string through the app router. Two rows start activities through their own launch helpers, and
 * the last row fires an implicit intent by action.
 */
package com.taltevo.android.vendor.module.aclink.develop;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.AclinkListActivity1;
import com.taltevo.android.vendor.module.aclink.userside.MyNewKeyActivity;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public final class AclinkTestActivity extends ListActivity {
    /**
     * Route for the smart-card screen, opened by row 4. Unlike the other routes, it carries no
     * query parameters.
     */
    private final static String CARD_URL = "zl://smart-card/index";
    //应用类型：业务：1；公共：0
    public final static String PROP_COMMUNITY_DOOR = "zl://access-control3/index?sceneType=1&ownerType=0&displayName=公共门禁监控";
    /**
     * These four routes differ in path and ownerType. The monitor routes also fix sceneType to 1,
     * and each route carries its own displayName.
     */
    public final static String PROP_LOCAL_DOOR = "zl://access-control3/index?sceneType=1&ownerType=1&displayName=企业门禁监控";
    public final static String PROP_LOCAL_MANAGE = "zl://access-manage/index?ownerType=1&displayName=企业门禁管理";
    public final static String PROP_COMMUNITY_MANAGE = "zl://access-manage/index?ownerType=0&displayName=公共门禁管理";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_access_control_test);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        // Index i of this list must match case i in onListItemClick. Inserting a label means
        // renumbering every case after it.
        ArrayList<String> items = new ArrayList<String>();
        items.add("我的钥匙");
        items.add("门禁管理");
        items.add("企业门禁监控");
        items.add("公共门禁监控");
        items.add("一卡通");
        items.add("企业门禁管理");
        items.add("公共门禁管理");
        items.add("消息跳转");

        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, android.R.id.text1, items));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Positions outside 0 to 7 match no case and do nothing.
        switch (position) {
            case 0:
                MyNewKeyActivity.actionActivity(this, 0L);
                break;
            case 1:
                AclinkListActivity1.actionActivity(this);
                break;
            case 2:
                Router.open(this, PROP_LOCAL_DOOR);
                break;
            case 3:
                Router.open(this, PROP_COMMUNITY_DOOR);
                break;
            case 4:
                Router.open(this, CARD_URL);
                break;
            case 5:
                Router.open(this, PROP_LOCAL_MANAGE);
                break;
            case 6:
                Router.open(this, PROP_COMMUNITY_MANAGE);
                break;
            case 7:
                // No component is set, so the system resolves the target from the action alone.
                // Both extras are fixed to 1 for this test entry.
                Intent intent = new Intent();
                intent.setAction(EHAction.EH_LOCAL_ACLINK_MAIN);
                intent.putExtra("intentSource", 1);
                intent.putExtra("curShowType",1);
                startActivity(intent);
                break;
        }
    }
}
