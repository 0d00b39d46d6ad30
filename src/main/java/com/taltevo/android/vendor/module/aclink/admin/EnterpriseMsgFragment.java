/*
 * Shows enterprise details for one door. The door arrives as a JSON string in the fragment
 * arguments, is parsed into a DoorAccessDTO in onCreate and is displayed in onViewCreated. Only
 * the organization name comes from the data; the office address and public-door rows are fixed.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * 企业信息
 */
public class EnterpriseMsgFragment extends BaseFragment {

    /**
     * Stays null when the argument JSON is empty, which onViewCreated allows for.
     */
    public DoorAccessDTO mDoorAccessDTO;


    public TextView mTvRelationship;
    public TextView mTvOfficeAddress;
    public TextView mTvPublicAclink;

    /**
     * Stores the JSON under the "json" key that onCreate reads back.
     */
    public static EnterpriseMsgFragment newInstance(String data) {

        EnterpriseMsgFragment fragment = new EnterpriseMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("json", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // getArguments is non-null only for fragments built through newInstance.
        String json = bundle.getString("json");
        if (!Utils.isNullString(json)) {

            mDoorAccessDTO = GsonHelper.fromJson(json, DoorAccessDTO.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_fragment_enterprise_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvRelationship = view.findViewById(R.id.tv_relationship);
        mTvOfficeAddress = view.findViewById(R.id.tv_office_address);
        mTvPublicAclink = view.findViewById(R.id.tv_public_aclink);

        // A missing DTO and an empty name both fall back to "无".
        String orgName = mDoorAccessDTO != null ? mDoorAccessDTO.getOrganizationName() : null;
        if (!TextUtils.isEmpty(orgName)) {

            mTvRelationship.setText(orgName);
        } else {

            mTvRelationship.setText("无");
        }

        // 暂时固定显示为公共门禁
        mTvOfficeAddress.setText("无");
        // Shown as a public door regardless of the DTO's contents.
        mTvPublicAclink.setText("是");
    }
}
