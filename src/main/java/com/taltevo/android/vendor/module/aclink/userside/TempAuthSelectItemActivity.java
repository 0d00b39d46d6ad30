/*
 * Lists the child options of one form field passed in as JSON and returns the tapped option's name
 * along with the parent field's id. parseArguments decodes the extra into mDto. initView binds
 * AclinkChooseAdapter to mData, and initData then turns each child DTO into a ChooseModel in that
 * same list.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.adapter.AclinkChooseAdapter;
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class TempAuthSelectItemActivity extends BaseFragmentActivity {
    public static final String EXTRA_DATA = "data";
    /**
     * Opens the chooser with the custom enter and exit animation; the selection comes back through
     * onActivityResult under requestCode.
     */
    public static void actionActivityForRequest(Activity activity, int requestCode, String data) {
        Intent intent = new Intent(activity, TempAuthSelectItemActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }
    public AclinkFormTitlesDTO mDto;

    public AclinkChooseAdapter mChooseAdapter;
    public ArrayList<ChooseModel> mData = new ArrayList<>();
    public ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_temp_auth_custom_choose);
        parseArguments();
        initView();
        initData();
    }

    private void parseArguments() {
        Intent intent = getIntent();
        String data = intent.getStringExtra(EXTRA_DATA);
        if (data != null) {
            mDto = GsonHelper.fromJson(data, AclinkFormTitlesDTO.class);
        }
    }

    private void initData() {
        // Each child DTO becomes a ChooseModel carrying its id, name and full DTO, with parentId
        // set to the outer DTO's id; a null or empty child list leaves mData empty.
        List<AclinkFormTitlesDTO> dto = mDto.getDto();
        if (CollectionUtils.isNotEmpty(dto)) {
            for (AclinkFormTitlesDTO aclinkFormTitlesDTO : dto) {
                ChooseModel chooseModel = new ChooseModel();
                chooseModel.setId(aclinkFormTitlesDTO.getId());
                chooseModel.setName(aclinkFormTitlesDTO.getName());
                chooseModel.setData(aclinkFormTitlesDTO);
                chooseModel.setParentId(mDto.getId());
                mData.add(chooseModel);
            }
        }
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mChooseAdapter = new AclinkChooseAdapter(this, mData);
        mListView.setAdapter(mChooseAdapter);
        // The returned "id" is the parent field's id, not the tapped option's, so the caller gets
        // the field identity plus the option's display name.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            ChooseModel chooseModel = mData.get(position);
            if (chooseModel != null) {
                Intent intent = new Intent();
                intent.putExtra("name", chooseModel.getName());
                intent.putExtra("id", chooseModel.getParentId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
