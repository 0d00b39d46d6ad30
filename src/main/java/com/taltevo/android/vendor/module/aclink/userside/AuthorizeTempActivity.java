/*
 * Grants a visitor a temporary key and sends it to the server as a CreateDoorVisitorCommand.
 * actionActivity packs the door and the limits into extras. onCreate builds three fixed edit rows,
 * then one row for each custom field: a select row when the field has options, else an edit row.
 * Select rows open TempAuthSelectItemActivity for a result, and onActivityResult writes the picked
 * option into the row whose field id matches. submit checks the phone and the amount, gathers the
 * custom values and sends the request with a progress dialog up until either callback runs.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.LinearLayout;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.aclink.rest.aclink.CreateDoorVisitorCommand;
import com.taltevo.aclink.rest.aclink.CreateDoorVisitorRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.userside.item.KeyEditItem;
import com.taltevo.android.vendor.module.aclink.userside.item.KeySelectItem;
import com.taltevo.android.vendor.module.aclink.userside.model.ExtraCustomFieldModel;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grants a visitor a temporary key to one door: the visitor's name and phone, how many days (or
 * openings, when the key is granted by count) within the manager's limit, and the form's custom
 * fields (a field with options is picked in TempAuthSelectItemActivity).
 */
public class AuthorizeTempActivity extends BaseFragmentActivity {
    /**
     * All select rows share this one request code, so the answer is routed to its row by the field
     * id in the result, not by the code.
     */
    private static final int REQUEST_SELECT = 1;

    private KeyEditItem mName;
    private KeyEditItem mPhone;
    private KeyEditItem mAmount;
    /**
     * The custom rows are kept in form order, edit and select rows apart; submit walks both lists
     * to build the custom-field map.
     */
    private final List<KeyEditItem> mEditFields = new ArrayList<>();
    private final List<KeySelectItem> mSelectFields = new ArrayList<>();
    /**
     * Read once at launch. It picks the amount row's label, which limit applies, and whether
     * submit fills authCount or authDays.
     */
    private boolean mAuthByCount;
    /**
     * Upper bound for the amount; a value of 0 or below means no upper bound, since both the hint
     * and the check test mMax > 0.
     */
    private int mMax;

    public static void actionActivity(Context context, String hardwareId, Long doorId, String doorName, boolean authByCount,
                                      int maxAuthCount, int maxAuthDay, String extraCustomFieldJson) {
        Intent intent = new Intent(context, AuthorizeTempActivity.class);
        intent.putExtra("hardwareId", hardwareId);
        // A null door id travels as 0, the same default submit uses when it reads the extra back.
        intent.putExtra("doorId", doorId == null ? 0L : doorId);
        intent.putExtra("doorName", doorName);
        intent.putExtra("authByCount", authByCount);
        intent.putExtra("maxAuthCount", maxAuthCount);
        intent.putExtra("maxAuthDay", maxAuthDay);
        intent.putExtra("data", extraCustomFieldJson);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_authorize_temp);
        setTitle("临时授权");
        mAuthByCount = getIntent().getBooleanExtra("authByCount", false);
        // Missing extras default to 0 in count mode (no upper bound) and to 2 in day mode.
        mMax = mAuthByCount ? getIntent().getIntExtra("maxAuthCount", 0) : getIntent().getIntExtra("maxAuthDay", 2);
        LinearLayout rows = findViewById(R.id.layout_rows);
        mName = edit(rows, null, "访客姓名", "请输入姓名");
        mPhone = edit(rows, null, "手机号", "请输入手机号");
        mPhone.mTvValue.setInputType(InputType.TYPE_CLASS_PHONE);
        // The hint shows the limit only when there is one; otherwise it is empty.
        mAmount = edit(rows, null, mAuthByCount ? "开门次数" : "有效天数", mMax > 0 ? "最多" + mMax : "");
        mAmount.mTvValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        ExtraCustomFieldModel fields = GsonHelper.fromJson(getIntent().getStringExtra("data"), ExtraCustomFieldModel.class);
        if (fields != null && fields.getData() != null) {
            for (final AclinkFormTitlesDTO field : fields.getData()) {
                // A field with a null or empty option list falls through to a free-text row.
                if (field.getDto() != null && !field.getDto().isEmpty()) {
                    KeySelectItem item = new KeySelectItem(this, field);
                    rows.addView(item.getView());
                    item.bindData(field.getName(), null);
                    // The whole field, options included, goes to the picker as JSON; the picker
                    // returns the field's id with the choice.
                    item.setSelectListener(() -> TempAuthSelectItemActivity.actionActivityForRequest(this, REQUEST_SELECT, GsonHelper.toJson(field)));
                    mSelectFields.add(item);
                } else {
                    mEditFields.add(edit(rows, field, field.getName(), null));
                }
            }
        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    /**
     * field is null for the three fixed rows, so getData() is read only on the custom rows in
     * mEditFields.
     */
    private KeyEditItem edit(LinearLayout rows, AclinkFormTitlesDTO field, String label, String hint) {
        KeyEditItem item = new KeyEditItem(this, field);
        rows.addView(item.getView());
        item.bindData(label, hint);
        return item;
    }

    /** A picked option comes back with the id of the field it belongs to. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT && resultCode == RESULT_OK && data != null) {
            // A missing id reads as 0. A row whose field id is null never matches, and every row
            // with the same id gets the picked name.
            long fieldId = data.getLongExtra("id", 0L);
            for (KeySelectItem item : mSelectFields) {
                if (item.getData().getId() != null && item.getData().getId() == fieldId) {
                    item.setContent(data.getStringExtra("name"));
                }
            }
        }
    }

    private void submit() {
        // Only the phone is required here; the name and the custom fields may be left empty.
        String phone = mPhone.getContent();
        if (phone.isEmpty()) {
            ToastManager.showToastShort(this, "请输入手机号");
            return;
        }
        int amount;
        try {
            // Empty or non-numeric text falls to 0, which the range check below rejects. Example:
            // with mMax 7, "8" and "abc" are refused and "3" passes; with mMax 0, any value from 1
            // up passes.
            amount = Integer.parseInt(mAmount.getContent());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < 1 || (mMax > 0 && amount > mMax)) {
            // With no limit, the upper-bound part of the message is left empty.
            ToastManager.showToastShort(this, (mAuthByCount ? "开门次数" : "有效天数") + "需在1到" + (mMax > 0 ? mMax : "") + "之间");
            return;
        }
        // A LinkedHashMap keeps form order, edit fields first and then select fields. Two fields
        // with the same name keep only the later value.
        Map<String, String> custom = new LinkedHashMap<>();
        for (KeyEditItem item : mEditFields) {
            custom.put(item.getData().getName(), item.getContent());
        }
        for (KeySelectItem item : mSelectFields) {
            custom.put(item.getData().getName(), item.getContent());
        }
        CreateDoorVisitorCommand cmd = new CreateDoorVisitorCommand();
        cmd.setHardwareId(getIntent().getStringExtra("hardwareId"));
        cmd.setDoorId(getIntent().getLongExtra("doorId", 0L));
        cmd.setUserName(mName.getContent());
        cmd.setPhone(phone);
        // The mode is sent as byte 1 or 0, and only the matching count or days setter receives the
        // amount.
        cmd.setIsAuthByCount((byte) (mAuthByCount ? 1 : 0));
        if (mAuthByCount) {
            cmd.setAuthCount(amount);
        } else {
            cmd.setAuthDays(amount);
        }
        cmd.setCustomFields(GsonHelper.toJson(custom));
        CreateDoorVisitorRequest request = new CreateDoorVisitorRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // On success the progress dialog is hidden, a toast is shown and the screen
                // closes.
                hideProgress();
                ToastManager.showToastShort(AuthorizeTempActivity.this, "授权成功");
                finish();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // On error the progress dialog is hidden and the screen stays open with the input
                // kept, so the user can submit again.
                hideProgress();
                return false;
            }
        });
        // The dialog is shown before the request runs; both the success and the error callbacks
        // hide it.
        showProgress("提交中...");
        executeRequest(request.call());
    }
}
