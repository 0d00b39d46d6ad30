/*
 * Builds the list of scenes, that is the user's communities plus the current company, and opens
 * door management or monitoring for the one tapped. onCreate asks AdminViewModel for the user's
 * projects and, on success, turns them into SceneModel rows shown by name. open records the chosen
 * scene in TypeConst and Stash, copies the incoming extras, adds the owner fields and starts
 * MonitorActivity or AccessControlEnterpriseActivity according to the "type" extra.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Status;
import com.taltevo.android.vendor.module.aclink.admin.common.TypeConst;
import com.taltevo.android.vendor.module.aclink.admin.model.SceneModel;
import com.taltevo.android.vendor.module.aclink.admin.monitor.ModuleType;
import com.taltevo.android.vendor.module.aclink.admin.monitor.MonitorActivity;
import com.taltevo.android.vendor.module.aclink.admin.viewmodel.AdminViewModel;
import com.taltevo.rest.acl.ListUserRelatedProjectByMenuIdRestResponse;
import com.taltevo.rest.acl.ProjectDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the community or company whose doors are managed or monitored: the user's projects in the
 * module (extras organizationId, moduleId, appId) and the current company. The int extra "type"
 * (ModuleType) says which of the two screens a chosen scene opens.
 */
public class AclinkChooseSceneActivity extends BaseFragmentActivity {

    /**
     * Kept index-aligned with the adapter's name strings, so a clicked position picks the matching
     * scene.
     */
    private final List<SceneModel> mScenes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, AclinkChooseSceneActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_choose_scene);
        ListView listView = findViewById(R.id.list_scene);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> open(mScenes.get(position)));
        AdminViewModel viewModel = ViewModelProviders.of(this).get(AdminViewModel.class);
        // Without an "organizationId" extra the current workbench organization is used; a missing
        // module or app id is sent as 0.
        viewModel.selectProject(this, getIntent().getLongExtra("organizationId", WorkbenchHelper.getOrgId()),
                getIntent().getLongExtra("moduleId", 0L), getIntent().getLongExtra("appId", 0L)).observe(this, resource -> {
            // LOADING, ERROR and QUIT values are ignored, so the list stays empty until a
            // successful reply.
            if (resource.getStatus() != Status.SUCCESS) {
                return;
            }
            List<SceneModel> scenes = new ArrayList<>();
            List<ProjectDTO> projects = ((ListUserRelatedProjectByMenuIdRestResponse) resource.getData()).getResponse();
            // A null project list adds no community rows, but the company row below can still be
            // added.
            for (ProjectDTO project : projects == null ? new ArrayList<ProjectDTO>() : projects) {
                scenes.add(scene(AclinkValueOwnerType.COMMUNITY.getCode(), project.getProjectId(), project.getProjectName()));
            }
            // Each project becomes a COMMUNITY scene, and then the company, if an organization is
            // set, is added last as an ENTERPRISE scene. For example, two projects and
            // organization id 5 give three rows, with the company at the bottom. An organization
            // id of 0 adds no company row.
            if (WorkbenchHelper.getOrgId() != 0L) {
                scenes.add(scene(AclinkValueOwnerType.ENTERPRISE.getCode(), WorkbenchHelper.getOrgId(), WorkbenchHelper.getCompanyName()));
            }
            showScenes(scenes);
        });
    }

    private static SceneModel scene(byte ownerType, long ownerId, String name) {
        SceneModel scene = new SceneModel();
        scene.setOwnerType(ownerType);
        scene.setOwnerId(ownerId);
        scene.setSceneName(name);
        return scene;
    }

    /**
     * Both lists are rebuilt in the same order, which keeps the click positions in onCreate
     * correct.
     */
    private void showScenes(List<SceneModel> scenes) {
        mScenes.clear();
        mScenes.addAll(scenes);
        mAdapter.clear();
        for (SceneModel scene : scenes) {
            mAdapter.add(scene.getSceneName());
        }
    }

    private void open(SceneModel scene) {
        // The scene and its owner type are stored in shared static state before the next screen
        // starts, so that screen can read them.
        TypeConst.sceneModel = scene;
        TypeConst.curType = scene.getOwnerType();
        // Copying the incoming extras passes "type" and the module extras on to the next screen;
        // the owner fields added after that override any values already present.
        Bundle extras = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        extras.putByte("ownerType", scene.getOwnerType());
        extras.putLong("ownerId", scene.getOwnerId());
        extras.putString(KEY_DISPLAY_NAME, scene.getSceneName());
        // A missing "type" means management. Only MONITOR's code opens monitoring, and each branch
        // stashes the owner type under its own key: MonitorActivity.load reads
        // "monitor_owner_type".
        if (extras.getInt("type", ModuleType.MANAGE.getCode()) == ModuleType.MONITOR.getCode()) {
            Stash.put("monitor_owner_type", (int) scene.getOwnerType());
            MonitorActivity.actionActivity(this, extras);
        } else {
            Stash.put("ac_owner_type", (int) scene.getOwnerType());
            AccessControlEnterpriseActivity.actionActivity(this, extras);
        }
    }
}
