/*
 * Loads the user's door keys through ListUserAuthRequest. The paged path requests one page, then
 * runs a Bluetooth scan through AclinkController, matching each key's hardware id against the MACs
 * heard, and sets its LiveData only when the scan stops. The full path requests page after page,
 * carries the growing lists through recursive calls, and sets its LiveData after the last page.
 * Both paths go through send, which turns a request error into an AclinkKey that holds only that
 * errorCode.
 */
package com.taltevo.android.vendor.module.aclink.viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.aclink.rest.aclink.ListUserAuthCommand;
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest;
import com.taltevo.aclink.rest.aclink.ListUserAuthResponse;
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkKey;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;
import com.taltevo.android.vendor.module.aclink.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's door keys as the key list shows them: a page from the server, each key typed as
 * pinned (TOP), in Bluetooth range (NEAR), both (TOP_NEAR) or neither (OTHER) after a short scan.
 * Each call hands back a LiveData of its own, which gets one value.
 */
public class AclinkModelViewModel extends ViewModel {
    public static final int PAGE_SIZE = 10;

    /** One page of keys, from pageAnchor (null for the first page); errCode 200 when it loaded. */
    public LiveData<AclinkKey> getObservableAclinkModels(Context context, Long pageAnchor) {
        final MutableLiveData<AclinkKey> result = new MutableLiveData<>();
        ListUserAuthCommand cmd = new ListUserAuthCommand();
        cmd.setPageAnchor(pageAnchor);
        cmd.setPageSize(PAGE_SIZE);
        // The scan starts only after the page arrives, so the LiveData stays empty for the request
        // time plus the scan time. On a request error the scan never runs and the value carries
        // the error code.
        send(context, cmd, result, page -> scan(page, result));
        return result;
    }

    /** Every key of the user, the pinned ones first, in doorAuthLiteDTOs. */
    public LiveData<AclinkKey> getObservableModels() {
        final MutableLiveData<AclinkKey> result = new MutableLiveData<>();
        sendAll(ModuleApplication.getContext(), null, new ArrayList<>(), new ArrayList<>(), result);
        return result;
    }

    /**
     * top and others are shared by every recursive call and grow page by page, and these commands
     * set no page size. Pages giving tops T1, T2 and auths A1, A2 end as T1, T2, A1, A2, so pinned
     * keys from later pages still come before every unpinned key. An error on any page sets only
     * its code, and the keys gathered so far are not delivered.
     */
    private static void sendAll(final Context context, Long pageAnchor, final List<DoorAuthLiteDTO> top, final List<DoorAuthLiteDTO> others, final MutableLiveData<AclinkKey> result) {
        ListUserAuthCommand cmd = new ListUserAuthCommand();
        cmd.setPageAnchor(pageAnchor);
        send(context, cmd, result, page -> {
            if (page.getTopAuths() != null) {
                top.addAll(page.getTopAuths());
            }
            if (page.getAuths() != null) {
                others.addAll(page.getAuths());
            }
            // A null next anchor ends the recursion. A null reply lands here too, because send
            // passes an empty response in its place.
            if (page.getNextPageAnchor() != null) {
                sendAll(context, page.getNextPageAnchor(), top, others, result);
                return;
            }
            AclinkKey key = new AclinkKey();
            key.errCode = 200;
            key.doorAuthLiteDTOs.addAll(top);
            key.doorAuthLiteDTOs.addAll(others);
            result.setValue(key);
        });
    }

    /**
     * Gets the parsed page, never null, because send substitutes an empty response for a missing
     * one.
     */
    private interface PageListener {
        void onPage(ListUserAuthResponse page);
    }

    private static void send(Context context, ListUserAuthCommand cmd, final MutableLiveData<AclinkKey> result, final PageListener listener) {
        ListUserAuthRequest request = new ListUserAuthRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListUserAuthResponse page = ((ListUserAuthRestResponse) response).getResponse();
                listener.onPage(page == null ? new ListUserAuthResponse() : page);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                AclinkKey key = new AclinkKey();
                key.errCode = errorCode;
                result.setValue(key);
                // Returning true keeps RestRequestBase from toasting errorDescription, so whoever
                // observes the result must show the failure from errCode.
                return true;
            }
        });
        RestRequestManager.addRequest(request.call(), context);
    }

    /** Scans for the doors in range, then types the page's keys by what was heard. */
    private static void scan(final ListUserAuthResponse page, final MutableLiveData<AclinkKey> result) {
        final Map<String, BleDevice> heard = new HashMap<>();
        AclinkController.instance().scan(new AclinkController.ScanCallback() {
            @Override
            public void scanStart() {
            }

            @Override
            public void scanResult(BleDevice device) {
                // Keys are upper-cased with Locale.ROOT, as the hardware ids are in model, so a
                // scanned "aa:bb" matches a hardware id "AA:BB" whatever the device locale. A
                // device heard again replaces its earlier entry.
                heard.put(device.getMac().toUpperCase(Locale.ROOT), device);
            }

            @Override
            public void scanStop() {
                // Everything is built once the scan ends, so the typing uses every device heard
                // during the whole scan. The page's next anchor is carried along for the caller's
                // next request.
                AclinkKey key = new AclinkKey();
                key.errCode = 200;
                key.nextPageAnchor = page.getNextPageAnchor();
                List<DoorAuthLiteDTO> top = page.getTopAuths() == null ? new ArrayList<>() : page.getTopAuths();
                for (DoorAuthLiteDTO dto : top) {
                    key.aclinkModels.add(model(dto, heard, AclinkModel.TOP, AclinkModel.TOP_NEAR));
                }
                if (page.getAuths() != null) {
                    for (DoorAuthLiteDTO dto : page.getAuths()) {
                        key.aclinkModels.add(model(dto, heard, AclinkModel.OTHER, AclinkModel.NEAR));
                    }
                }
                result.setValue(key);
            }
        });
    }

    private static AclinkModel model(DoorAuthLiteDTO dto, Map<String, BleDevice> heard, int type, int nearType) {
        AclinkModel model = new AclinkModel();
        model.setDto(dto);
        BleDevice device = dto.getHardwareId() == null ? null : heard.get(dto.getHardwareId().toUpperCase(Locale.ROOT));
        model.setBleDevice(device);
        // A pinned key whose hardware id was heard becomes TOP_NEAR, otherwise TOP. An unpinned
        // key becomes NEAR or OTHER. A key with no hardware id is never near.
        model.setItemType(device == null ? type : nearType);
        return model;
    }
}
