/*
 * Runs on the IntentService worker thread, where it only builds a GetUserInfoRequest and queues
 * it; the real work happens in the callback when the response arrives. A successful response saves
 * the user first, then updates the organization and the community only when the server sent their
 * ids. A failed request changes nothing.
 */
package com.taltevo.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.Collections;

/**
 * Started by the base module at each start to bring the signed-in user's information up to date: the
 * user (UserCacheSupport, which keeps its id as LocalPreferences.getUid), organization (WorkbenchHelper), the
 * user's community (kept in CommunityCache) and, while none is chosen, the current community (CommunityHelper).
 */
public class GetUserInfoService extends IntentService {

    public GetUserInfoService() {
        super("GetUserInfoService");
    }

    public static void startService(Context context) {
        // Each call starts the service; IntentService queues the intents and handles them one at a
        // time on its worker thread.
        context.startService(new Intent(context, GetUserInfoService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The application context outlives the service, which may stop once onHandleIntent returns
        // while the request is still pending.
        final Context context = getApplicationContext();
        GetUserInfoRequest request = new GetUserInfoRequest(context);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                UserInfo user = ((GetUserInfoRestResponse) response).getResponse();
                UserCacheSupport.save(context, user);
                if (user.getOrganizationId() != null) {
                    WorkbenchHelper.setOrgId(user.getOrganizationId(), user.getOrganizationName());
                }
                if (user.getCommunityId() != null) {
                    CommunityModel community = new CommunityModel();
                    community.setId(user.getCommunityId());
                    community.setName(user.getCommunityName());
                    // The cached list holds only the user's own community.
                    CommunityCache.save(context, Collections.singletonList(community));
                    // A community that is already chosen is kept; the user's community fills the
                    // choice only when it is empty.
                    if (CommunityHelper.getCurrent() == null) {
                        CommunityHelper.setCurrent(community);
                    }
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors leave every cache as it was.
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        // request.call() produces the request that the manager queues; onHandleIntent returns
        // without waiting for it to finish.
        RestRequestManager.addRequest(request.call(), context);
    }
}
