/*
 * Collects the details for activating a third-party door and passes them on as JSON. onCreate
 * reads the saved owner type, inflates either a community project block or an enterprise company
 * block, and seeds the shared ThirdPartActivingCommand with owner type and id. Pickers for
 * address, space and group return through onActivityResult, while EventBus handlers put ids on the
 * command. The next button then copies name, location and description into the command and opens
 * AccessControlCaptureActivity. That button is enabled only while both watched fields have text.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.common.TypeConst;
import com.taltevo.android.vendor.module.aclink.admin.event.ChooseBuildingEvent;
import com.taltevo.android.vendor.module.aclink.admin.event.ChooseEvent;
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class QRActiveActivity extends BaseFragmentActivity {


    /**
     * Single command object that every handler writes into and the next button serializes; values
     * set by earlier picks persist until the screen closes.
     */
    public final ThirdPartActivingCommand cmd = new ThirdPartActivingCommand();

    /**
     * Decides which field the completion check watches; it stays false in the community branch and
     * for an unknown owner type.
     */
    public boolean isEnterprise;
    public LinearLayout mAddressContainer;
    public LinearLayout mSpaceContainer;
    public TextView mTvAddress;
    public TextView mTvSpace;
    public TextView mTvCompany;
    public TextView mTvProject;
    /**
     * Group chosen through request 19; zero means none was picked, and then no group id is put on
     * the command.
     */
    public long mGroupId;
    public String mBuildingName;

    public long mBuildingId;
    /**
     * Starts at Integer.MIN_VALUE and is replaced by the floor number from a ChooseBuildingEvent.
     */
    public long mFloorNum = Integer.MIN_VALUE;


    public static final QRActiveActivity.Companion Companion = new QRActiveActivity.Companion(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_layout_ac_activity_qr_active);
        ImmersionBar.with(this).supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .keyboardEnable(true , 36)
                .init();

        // The stored int, defaulting to the enterprise code, is narrowed to a byte before lookup.
        // If fromCode gives null, neither block is inflated.
        AclinkValueOwnerType ownerType = AclinkValueOwnerType.fromCode((byte) Stash.getInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.getCode().byteValue()));
        if (ownerType != null) {
            switch (ownerType) {
                case COMMUNITY: {
                    this.isEnterprise = false;

                    // ViewStub.inflate replaces the stub in the layout, so it can run only once
                    // per activity instance.
                    View projectView = ((ViewStub) this.findViewById(R.id.stub_project)).inflate();
                    this.mTvProject = projectView.findViewById(R.id.tv_relative_project);
                    this.mSpaceContainer = projectView.findViewById(R.id.project_space_container);
                    this.mTvSpace = projectView.findViewById(R.id.tv_project_space);
                    this.mTvProject.setText(TypeConst.sceneModel.getSceneName());
                    this.cmd.setOwnerType(AclinkValueOwnerType.COMMUNITY.getCode());
                    // The owner id comes from TypeConst.sceneModel; the space picker below reads
                    // it back from the command as communityId.
                    this.cmd.setOwnerId(TypeConst.sceneModel.getOwnerId());

                    this.mSpaceContainer.setOnClickListener(new MildClickListener() {
                        public void onMildClick(View v) {
                            Intent intent = new Intent((Context) QRActiveActivity.this, SearchSpaceActivity.class);
                            Long ownerId = QRActiveActivity.this.cmd.getOwnerId();
                            intent.putExtra("communityId", ownerId.longValue());
                            // Request code 22 is matched in onActivityResult to show the chosen
                            // building and floor.
                            QRActiveActivity.this.startActivityForResult(intent, 22);
                            QRActiveActivity.this.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);

                        }
                    });
                    break;
                }
                case ENTERPRISE: {
                    this.isEnterprise = true;

                    View companyView = ((ViewStub) this.findViewById(R.id.stub_company)).inflate();

                    this.mTvCompany = companyView.findViewById(R.id.tv_relative_company);
                    this.mAddressContainer = companyView.findViewById(R.id.company_address_container);
                    this.mTvAddress = companyView.findViewById(R.id.tv_company_address);
                    this.mTvCompany.setText(WorkbenchHelper.getCompanyName());
                    this.cmd.setOwnerId(WorkbenchHelper.getOrgId());
                    this.cmd.setOwnerType(AclinkValueOwnerType.ENTERPRISE.getCode());

                    this.mAddressContainer.setOnClickListener(new MildClickListener() {
                        public void onMildClick(View v) {
                            QRActiveActivity activity = QRActiveActivity.this;
                            byte ownerTypeCode = activity.cmd.getOwnerType();
                            Long ownerId = QRActiveActivity.this.cmd.getOwnerId();
                            // Request code 21 brings the address text back through
                            // onActivityResult, while the chosen id arrives separately through
                            // onChooseEvent.
                            Intent intent = AclinkChooseActivity.actionActivityForRequest(activity, ownerTypeCode, ownerId.longValue(), 1);
                            QRActiveActivity.this.startActivityForResult(intent, 21);
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }

        // Limits the name to 16 characters and shows a hint meaning no more than 16 characters.
        ValidatorUtil.lengthFilter(QRActiveActivity.this, (CleanableEditText) this.findViewById(R.id.et_name), 16, "不超过16个字");

        ((LinearLayout) this.findViewById(R.id.location_container)).setOnClickListener(new MildClickListener() {
            public void onMildClick(View v) {
                // The located address comes back as an Address event handled by onAddressEvent,
                // not as an activity result.
                LocateAddressActivity.actionActivity(QRActiveActivity.this, new Bundle(), false);
            }
        });

        ((SubmitMaterialButton) this.findViewById(R.id.btn_next)).setOnClickListener(new MildClickListener() {
            public void onMildClick(View v) {
                // Door type is set to MOREDIAN on every submit, whatever the owner type.
                QRActiveActivity.this.cmd.setDoorType(DoorAccessType.MOREDIAN.getCode());

                ThirdPartActivingCommand command = QRActiveActivity.this.cmd;
                AppCompatEditText editText = (CleanableEditText) QRActiveActivity.this.findViewById(R.id.et_name);
                command.setName(String.valueOf(editText.getText()));
                TextView tvLocation = (TextView) QRActiveActivity.this.findViewById(R.id.tv_location);
                // Address and description are put on the command only when non-empty, so a value
                // sent earlier stays on the command if the field is later cleared.
                if (!Utils.isNullString(tvLocation.getText().toString())) {
                    TextView locationView = (TextView) QRActiveActivity.this.findViewById(R.id.tv_location);
                    command.setAddress(locationView.getText().toString());
                }
                editText = (CleanableEditText) QRActiveActivity.this.findViewById(R.id.et_desc);
                if (!Utils.isNullString(String.valueOf(editText.getText()))) {
                    editText = (CleanableEditText) QRActiveActivity.this.findViewById(R.id.et_desc);
                    command.setDescription(String.valueOf(editText.getText()));
                }

                if (QRActiveActivity.this.mGroupId != 0L) {
                    QRActiveActivity.this.cmd.setGroupId(QRActiveActivity.this.mGroupId);
                }

                // The whole command is serialized with Gson into one string; the three boolean
                // flags are passed to AccessControlCaptureActivity as given.
                AccessControlCaptureActivity.actionActivity(QRActiveActivity.this, false, true, true, GsonHelper.toJson(QRActiveActivity.this.cmd));
            }
        });

        ((LinearLayout)this.findViewById(R.id.group_container)).setOnClickListener(new MildClickListener() {
            public void onMildClick(View v) {
                QRActiveActivity activity = QRActiveActivity.this;
                byte ownerTypeCode = activity.cmd.getOwnerType();
                Long ownerId = QRActiveActivity.this.cmd.getOwnerId();
                // Passes 19, which onActivityResult treats as the group case, storing the returned
                // id in mGroupId.
                AclinkChooseActivity.actionActivityForRequest(activity, 19, null, ownerTypeCode, ownerId.longValue(), 2);

            }
        });



        // The next button is enabled once the name and the address (or space) are filled in
        TextView[] watchViews = new TextView[2];
        watchViews[0] = (TextView)this.findViewById(R.id.et_name);
        TextView addressView;
        // The second watched view depends on the branch taken in the switch above, so this must
        // run after it.
        if (this.isEnterprise) {
            addressView = this.mTvAddress;
        } else {
            addressView = this.mTvSpace;
        }
        watchViews[1] = addressView;
        (new TextCheckUtils(watchViews)).setOnCompleteListener(new TextCheckUtils.OnCompleteListener() {
            public final void isComplete(boolean complete) {
                if (complete) {
                    ((SubmitMaterialButton)QRActiveActivity.this.findViewById(R.id.btn_next)).updateState(1);
                } else {
                    ((SubmitMaterialButton)QRActiveActivity.this.findViewById(R.id.btn_next)).updateState(0);
                }

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled returns or returns without data leave every field
        // unchanged.
        if (resultCode == -1 && data != null) {
            // 19: group, 21: company address, 22: project space
            switch (requestCode) {
                case 19:
                    this.mGroupId = data.getLongExtra("id", 0L);
                    TextView tvGroup = (TextView)this.findViewById(R.id.tv_group);
                    tvGroup.setText(data.getStringExtra("name"));
                    break;
                case 21:
                    this.mTvAddress.setText(data.getStringExtra("name"));
                    break;
                case 22:
                    String buildingName = data.getStringExtra("buildingName");
                    String floorName = data.getStringExtra("floorName");
                    // Only the display text is set here; the building id and floor number reach
                    // the command through onChooseBuildingEvent.
                    this.mTvSpace.setText(buildingName + " " + floorName);
            }

        }
    }

    /**
     * Runs on the main thread because it writes to a view.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onAddressEvent(Address event) {
        if (event != null) {
            TextView tvLocation = (TextView) this.findViewById(R.id.tv_location);
            tvLocation.setText(event.getAddress());
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onChooseEvent(ChooseEvent event) {
        if (event != null) {
            ThirdPartActivingCommand command = this.cmd;
            ChooseModel chooseModel = event.chooseModel;
            // Stores only the id; the visible address text comes from the request 21 result.
            command.setAddressId(chooseModel.getId());
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onChooseBuildingEvent(ChooseBuildingEvent event) {
        if (event != null) {
            this.mBuildingName = event.buildingName;
            this.mBuildingId=event.buildingId;
            this.mFloorNum=event.floorNum;
            // Building id and floor number are both copied to the command; the floor is sent as
            // its decimal string, so 3 becomes "3".
            cmd.setBuilidngId(this.mBuildingId);
            cmd.setFloorNum(String.valueOf(event.floorNum));

        }

    }

    /**
     * Static shortcut that delegates to Companion, so callers need no Companion reference.
     */
    public static final void actionActivity(Context context) {
        Companion.actionActivity(context);
    }


    public static final class Companion {
        public final void actionActivity(Context context) {
            context.startActivity((new Intent(context, QRActiveActivity.class)));
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
