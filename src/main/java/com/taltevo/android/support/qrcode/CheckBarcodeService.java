/*
 * Each start command sends one server lookup for the barcode in the intent and answers through
 * EventBus, not through a binding. Listeners of CheckBarcodeResultEvent get the server's DTO, or
 * no DTO when the request fails. Every callback stops the service by its own startId, so
 * overlapping lookups can finish in any order.
 */
package com.taltevo.android.support.qrcode;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.barcode.CheckBarcodeCommand;
import com.taltevo.rest.barcode.CheckBarcodeRestResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the server what a scanned barcode (extra "barcode") stands for and posts the answer as a
 * CheckBarcodeResultEvent (with no DTO when the server knows nothing of it).
 */
public class CheckBarcodeService extends Service {

    public static Intent newIntent(Context context, String barcode) {
        return new Intent(context, CheckBarcodeService.class).putExtra("barcode", barcode);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RestRequestBase request = new RestRequestBase(this, new CheckBarcodeCommand(intent.getStringExtra("barcode"))) {
        };
        request.setApi("/barcode/checkBarcode");
        request.setResponseClazz(CheckBarcodeRestResponse.class);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // The cast relies on the response class set above. A failed request and an unknown
                // code both reach listeners with no DTO, so the two cannot be told apart.
                EventBus.getDefault().post(new CheckBarcodeResultEvent(((CheckBarcodeRestResponse) response).getResponse()));
                // stopSelf(startId) ends the service only when no later start has arrived, so an
                // earlier lookup that finishes late does not stop a newer one.
                stopSelf(startId);
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                EventBus.getDefault().post(new CheckBarcodeResultEvent(null));
                stopSelf(startId);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        // When the process is killed mid-lookup, the system does not restart the service, so that
        // barcode's event is never posted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; binding is refused.
        return null;
    }
}
