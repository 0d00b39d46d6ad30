package com.taltevo.android.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.stub.device.SimulatedDoor;
import com.taltevo.stub.server.RestStubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the REST server stand-in on 127.0.0.1 with a seed file (-Dseed), then the
 * app under Robolectric through its manifest's Application, and opens MainActivity, or the screen that -Dopen names:
 * a zl:// route or an activity class, with -Dextra.NAME=value string extras (-Ddoor.NAME=MAC: the simulated door of that address as a BleDevice extra) (after -Dpref.KEY=value settings are kept
 * in the app's LocalPreferences). It runs the main looper until the screen settles (its clock keeps pace with the
 * time waited, so timers such as a Bluetooth scan end), prints the texts the screen shows
 * and writes a PNG screenshot (-Dscreenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = RestStubServer.start(new File(System.getProperty("seed", "stubs/server/seed.json")));
        System.setProperty("taltevo.server.base", sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (!"none".equals(System.getProperty("door"))) {
            SimulatedDoor.register(app);
            SimulatedDoor.registerInfoDoor();
        }
        // The services the app started (e.g. GetUserInfoService) run as the phone would run them.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
            Robolectric.buildService(service, started).create().startCommand(0, 1);
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            if (property.getKey().toString().startsWith("pref.")) {
                LocalPreferences.saveString(app, property.getKey().toString().substring("pref.".length()), property.getValue().toString());
            }
        }
        String open = System.getProperty("open", "");
        Intent intent;
        if (open.startsWith("zl://")) {
            // Opened from the main screen, as a launchpad item opens it.
            Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
            Router.open(launcher, open);
            intent = shadowOf(launcher).getNextStartedActivity();
            if (intent == null) {
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                System.out.println("== no screen opens for " + open + "; toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
        } else {
            intent = new Intent(app, Class.forName(open.isEmpty() ? MainActivity.class.getName() : open));
        }
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            String key = property.getKey().toString();
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring("extra.".length()), property.getValue().toString());
            }
            if (key.startsWith("door.")) {
                intent.putExtra(key.substring("door.".length()), new BleDevice(SimulatedDoor.NAME, property.getValue().toString(), SimulatedDoor.RSSI, 2));
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen.getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        File png = new File(System.getProperty("screenshot", "target/start.png"));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
