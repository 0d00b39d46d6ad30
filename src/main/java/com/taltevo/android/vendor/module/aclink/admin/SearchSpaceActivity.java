package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Intent;
import android.os.Bundle;

import com.taltevo.aclink.rest.aclink.ListAclinkChooseItemsCommand;
import com.taltevo.aclink.rest.aclink.ListAclinkChooseItemsRequest;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.event.ChooseBuildingEvent;
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Picks the building floor of the community (extra "communityId") where a door goes. An entry's
 * id is the floor number, its parentId the building and its data the "buildingName" and
 * "floorName"; the result carries those two names, and a ChooseBuildingEvent the ids.
 */
public class SearchSpaceActivity extends AclinkChooseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.aclink_admin_choose_space);
    }

    @Override
    protected void load(com.taltevo.android.volley.vendor.RestRequestBase request) {
        ListAclinkChooseItemsCommand cmd = new ListAclinkChooseItemsCommand();
        cmd.setCommunityId(getIntent().getLongExtra("communityId", 0L));
        super.load(new ListAclinkChooseItemsRequest(this, cmd, ListAclinkChooseItemsRequest.LIST_BUILDING_FLOORS));
    }

    @Override
    protected void onChosen(ChooseModel item) {
        Map<?, ?> names = (Map<?, ?>) item.getData();
        String buildingName = String.valueOf(names.get("buildingName"));
        EventBus.getDefault().post(new ChooseBuildingEvent(buildingName, item.getParentId(), item.getId()));
        setResult(RESULT_OK, new Intent().putExtra("buildingName", buildingName)
                .putExtra("floorName", String.valueOf(names.get("floorName"))));
        finish();
    }
}
