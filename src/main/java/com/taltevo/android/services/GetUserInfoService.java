package com.taltevo.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Started by the base module at each start to bring the signed-in user's information up to date.
 */
public class GetUserInfoService extends IntentService {

    public GetUserInfoService() {
        super("GetUserInfoService");
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, GetUserInfoService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
