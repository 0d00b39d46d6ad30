/*
 * Runs three independent Robolectric tests that drive the door, analytics and message-log
 * libraries and print each result to standard output with a "== " prefix. doorSdk simulates a
 * door, starts the controller's service, runs the recorded service by hand, then sends a command
 * and stops, idling the main looper between steps so queued callbacks fire. analytics configures
 * and initialises the gather SDK, tracks two events, exits and flushes, then prints the state the
 * GatherApi singleton holds. messageLog listens for log update events while it adds two log
 * entries. The @After hook resets the simulated devices and the app after each test.
 */
package com.taltevo.android.start;

import android.app.Application;
import android.content.Intent;

import com.inuker.bluetooth.library.BluetoothClient;
import com.itlong.jiarbleaar.SDKCallback;
import com.itlong.jiarbleaar.bean.Device;
import com.itlong.jiarbleaar.service.BluetoothLeService;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.sdk.gater.ZlGatherConfig;
import com.taltevo.android.sdk.gater.ZlGatherSDK;
import com.taltevo.android.sdk.message.core.MessageLog;
import com.taltevo.android.sdk.message.core.event.MessageLogUpdateEvent;
import com.taltevo.android.sdk.message.support.Logger;

import app.ble.api.DeviceControllerImpl;
import gather.vendor.sdk.api.GatherApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The example command (see README): what a caller of the three in-app libraries that no screen calls does with
 * them, printing what comes back: the door SDK, the analytics wrapper and the message log.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExamples {

    /**
     * Runs after every test, so the devices doorSdk simulates and the running app do not carry
     * into the next test.
     */
    @After
    public void stopApp() throws Exception {
        BluetoothClient.clearSimulatedDevices();
        AppTestSupport.stopApp();
    }

    @Test
    public void doorSdk() {
        Application app = RuntimeEnvironment.getApplication();
        String mac = "C1:02:03:04:05:06";
        // A door in range that answers each command with status 0 (done).
        BluetoothClient.addSimulatedDevice(mac, "door", -60, new byte[]{0});
        DeviceControllerImpl controller = new DeviceControllerImpl(app);
        // Each callback from print reports onSuccess or onFailed under the name of the call it was
        // passed to.
        controller.startService(1, 1, Collections.singletonList(new Device(mac, "00112233445566778899AABBCCDDEEFF")),
                print("startService"));
        // Robolectric only records a started service; run it as the system would.
        Intent service = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) passes no flags and start id 1, as for a first start of the service.
        Robolectric.buildService(BluetoothLeService.class, service).create().startCommand(0, 1);
        // Two seconds of looper time let the callbacks that the started service queued run before
        // sendCommand is called.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        controller.sendCommand(mac, "12ab34cd", "1001", "1", null, print("sendCommand"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.stopService(print("stopService"));
    }

    @Test
    public void analytics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZlGatherConfig config = new ZlGatherConfig();
        config.token = "token";
        config.projectId = "project";
        config.apiHost = config.editorHost = config.eventHost = "http://gather.invalid";
        config.userId = "1001";
        config.namespaceId = 2;
        config.versionName = "6.10.0";
        ZlGatherSDK.init(app, config);
        ZlGatherSDK.track(app, "open_door");
        ZlGatherSDK.track(app, "share_key", new JSONObject().put("keyId", 7));
        ZlGatherSDK.exit(app);
        // flush runs before the GatherApi fields are read, so the printed events are the ones
        // after the flush.
        ZlGatherSDK.flush();
        GatherApi gather = GatherApi.getInstance(app);
        System.out.println("== super properties: " + gather.superProperties);
        System.out.println("== events sent: " + gather.flushedEvents);
    }

    @Test
    public void messageLog() {
        Object subscriber = new LogUpdates();
        // The subscriber is registered before the two log entries and unregistered after them, so
        // only update events posted in between reach it.
        EventBus.getDefault().register(subscriber);
        Logger.addMessageLog("connected");
        Logger.addMessageLog("message 1 received");
        EventBus.getDefault().unregister(subscriber);
        // The loop holds the list's own lock, so no code that changes mLogs while synchronized on
        // it can run during the iteration.
        synchronized (Logger.mLogs) {
            for (MessageLog log : Logger.mLogs) {
                System.out.println("== mLogs: " + log.time + " " + log.content);
            }
        }
    }

    public static class LogUpdates {
        @Subscribe
        public void onEvent(MessageLogUpdateEvent event) {
            // Prints the list size at the moment each event is handled.
            System.out.println("== MessageLogUpdateEvent received, log size " + Logger.mLogs.size());
        }
    }

    /**
     * Each SDK call gets its own callback, so every output line carries the name of the call it
     * answers.
     */
    private static SDKCallback print(String call) {
        return new SDKCallback() {
            @Override
            public void onSuccess(String json) {
                System.out.println("== " + call + ": onSuccess " + json);
            }

            @Override
            public void onFailed(String code) {
                System.out.println("== " + call + ": onFailed " + code);
            }
        };
    }
}
