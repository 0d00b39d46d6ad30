package com.taltevo.android.statistics;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's usage statistics; started by the base module with the kind of report to send.
 */
public class StatisticsIntentService extends IntentService {
    private static final String EXTRA_TYPE = "type";

    public StatisticsIntentService() {
        super("StatisticsIntentService");
    }

    public static void startService(Context context, int type) {
        Intent intent = new Intent(context, StatisticsIntentService.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
