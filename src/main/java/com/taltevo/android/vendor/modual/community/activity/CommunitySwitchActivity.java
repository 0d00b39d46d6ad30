/*
 * Shows the communities from a ListCommunitiesRequest as a plain list of names and hands the
 * tapped one back to the fragment that started the screen. onCreate builds the list, wires the tap
 * handler and fires the request with this activity as its callback. onRestComplete fills
 * mCommunities and the adapter from the same response in the same order, so a row position indexes
 * the matching DTO, and it also writes the fetched list to CommunityCache. The result intent
 * carries a CommunityModel built from only the DTO's id and name.
 */
package com.taltevo.android.vendor.modual.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.rest.community.ListCommunitiesRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityDTO;
import com.taltevo.rest.community.ListCommunitiesRestResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the communities the user can switch to; tapping one returns RESULT_OK with it as the
 * Serializable extra "community" (a CommunityModel).
 */
public class CommunitySwitchActivity extends BaseFragmentActivity implements RestCallback {

    public static final String EXTRA_COMMUNITY = "community";

    /**
     * Kept parallel to mAdapter's names: position i in the list is mCommunities.get(i), and the
     * tap handler relies on that.
     */
    private final List<CommunityDTO> mCommunities = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * The choice comes back to the fragment's onActivityResult with this requestCode; read it
     * there from EXTRA_COMMUNITY.
     */
    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CommunitySwitchActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("切换社区");
        ListView list = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityDTO dto = mCommunities.get(position);
                CommunityModel community = new CommunityModel();
                community.setId(dto.getId());
                community.setName(dto.getName());
                setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_COMMUNITY, community));
                finish();
            }
        });
        setContentView(list);
        ListCommunitiesRequest request = new ListCommunitiesRequest(this);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<CommunityDTO> communities = ((ListCommunitiesRestResponse) response).getResponse();
        // Both lists are cleared before refilling, so a second response replaces the rows instead
        // of appending to them; a null list leaves the screen empty and the cache untouched.
        mCommunities.clear();
        mAdapter.clear();
        if (communities != null) {
            mCommunities.addAll(communities);
            List<CommunityModel> models = new ArrayList<>();
            for (CommunityDTO community : communities) {
                mAdapter.add(community.getName());
                CommunityModel model = new CommunityModel();
                model.setId(community.getId());
                model.setName(community.getName());
                models.add(model);
            }
            // The cache gets the whole fetched list as id/name models, the same shape the tap
            // returns.
            CommunityCache.save(this, models);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
