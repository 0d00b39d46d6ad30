package com.taltevo.android.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.qrcode.Encoder;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.Deque;
import java.util.List;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the REST server stand-in on 127.0.0.1 with a seed file (-Dseed), then the
 * app under Robolectric through its manifest's Application, and opens MainActivity, or the screen that -Dopen names:
 * a zl:// route or an activity class, with -Dextra.NAME=value string extras (-Ddoor.NAME=MAC: the simulated door of that address as a BleDevice extra) (after -Dpref.KEY=value settings are kept
 * in the app's LocalPreferences). It runs the main looper until the screen settles (its clock keeps pace with the
 * time waited, so timers such as a Bluetooth scan end; the permissions a screen asks for are granted, and
 * -Dwifi=SSID,... puts Wi-Fi networks in the phone's scan), prints the texts the screen shows
 * and writes a PNG screenshot (-Dscreenshot). -Dtap=TEXT,... taps the views that show those texts in turn ("back"
 * leaves a screen, "type:TEXT" types into the screen's first empty input), following the screens they open.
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
        // The app's sounds (its raw resources, e.g. the scanner's beep) play, a short while each, as on a phone.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SimulatedDoor.register(app);
        if ("none".equals(System.getProperty("door"))) {
            SimulatedDoor.unregister(); // only the door is left out: the phone keeps Bluetooth LE and location on
        } else {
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
        // -Dwifi=SSID,...: the Wi-Fi networks in range, in the phone's scan.
        List<ScanResult> networks = new ArrayList<>();
        for (String ssid : System.getProperty("wifi", "").split(",")) {
            if (!ssid.isEmpty()) {
                ScanResult network = new ScanResult();
                network.SSID = ssid;
                network.capabilities = "[WPA2-PSK-CCMP][ESS]";
                network.level = -40 - 10 * networks.size();
                networks.add(network);
            }
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(networks);
        // -Dpicture.NAME=TEXT: a picture of the QR code of TEXT (none when empty) in the phone's Pictures, which the
        // gallery lists.
        for (Map.Entry<Object, Object> property : System.getProperties().entrySet()) {
            if (property.getKey().toString().startsWith("picture.")) {
                Bitmap qr = Encoder.createQRCodeBitmap(property.getValue().toString(), 300, 2, false, null, 0, false);
                File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        property.getKey().toString().substring("picture.".length()));
                picture.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    (qr == null ? Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888) : qr).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        }
        String open = System.getProperty("open", "");
        Intent intent;
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        if (open.startsWith("zl://")) {
            // Opened from the main screen, as a launchpad item opens it.
            screens.push(Robolectric.buildActivity(MainActivity.class).setup());
            Activity launcher = screens.peek().get();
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
        push(screens, intent);
        // -Dtap=TEXT,TEXT,...: the user's taps on the screen shown, in turn; "back" is the back key.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.isEmpty()) {
                tap(screens, tap);
            }
        }
        Activity activity = screens.peek().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        for (View window : windows(activity)) {
            printTexts(window);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("== toast: " + toast);
        }
        File png = new File(System.getProperty("screenshot", "target/start.png"));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /** Opens the screen over the one shown, which pauses before and stops after, as on a phone. */
    private static void push(Deque<ActivityController<? extends Activity>> screens, Intent intent) throws Exception {
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) {
            below.pause();
        }
        screens.push(open(intent));
        if (below != null) {
            below.stop();
        }
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        allow(controller.get());
        return controller;
    }

    private static final Set<ShadowActivity.PermissionsRequest> sAllowed = Collections.newSetFromMap(new IdentityHashMap<>());

    /** The permissions the screen asked for are granted, as by a user who taps allow. */
    private static void allow(Activity screen) throws Exception {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null && sAllowed.add(asked)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            settle();
        }
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View window : windows(null)) { // each window draws a frame, as a phone's screen does (e.g. a drawer's slide)
                if (window.getWidth() > 0 && window.getHeight() > 0) {
                    window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
    }

    /** Taps the view that shows the text (the top window first), and follows a screen it opens; "back" leaves one. */
    private static void tap(Deque<ActivityController<? extends Activity>> screens, String text) throws Exception {
        ActivityController<? extends Activity> top = screens.peek();
        System.out.println("== tap: " + text);
        ShadowToast.reset(); // the toast printed at the end is one shown since the last tap
        if ("back".equals(text)) {
            top.get().onBackPressed();
            settle();
            close(screens);
            return;
        }
        // Only a screen that this tap starts is followed, not one started before it (e.g. by -Dopen's route).
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View view = null;
        List<View> windows = windows(top.get());
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = find(windows.get(i), text.startsWith("type:") ? "" : text); // type: the first empty input
        }
        for (int i = windows.size() - 1; i >= 0 && view == null && text.startsWith("type:"); i--) {
            view = find(windows.get(i), null); // or the first input, when each holds a text
        }
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        if (view instanceof EditText) {
            // "type:TEXT": taps into the screen's input, types TEXT and presses the keyboard's action key (e.g. search).
            view.requestFocus();
            shadowOf(top.get()).setCurrentFocus(view); // Robolectric keeps the screen's focus apart from its views'
            ((EditText) view).setText(text.substring("type:".length()));
            ((EditText) view).onEditorAction(((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
        } else {
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)
                    && !(view.getParent() instanceof TabHost)) {
                view = (View) view.getParent();
            }
            if (view.getParent() instanceof TabHost && !view.isClickable()) {
                // Robolectric puts a tab's indicator, the last children of the TabHost, there without the tab
                // widget's click: the tap selects its tab as that click does.
                TabHost host = (TabHost) view.getParent();
                Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
                specs.setAccessible(true);
                int tabs = ((List<?>) specs.get(shadowOf(host))).size();
                host.setCurrentTab(host.indexOfChild(view) - (host.getChildCount() - tabs));
            } else if (view.getParent() instanceof AdapterView && !view.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
        settle();
        allow(top.get());
        if (top.get().isFinishing()) {
            // The screen closed itself (e.g. a picked picture): the one below gets its result and goes on.
            close(screens);
            top = screens.peek();
        }
        ShadowActivity.IntentForResult next;
        do { // the system's permission dialog, which allow() answers, is no screen of the app
            next = shadowOf(top.get()).getNextStartedActivityForResult();
            Intent fromApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && fromApp != null) {
                next = new ShadowActivity.IntentForResult(fromApp, -1, null);
            }
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction()));
        if (next == null) {
            return;
        }
        if (next.intent.getComponent() == null) {
            System.out.println("== started: " + next.intent);
            return;
        }
        push(screens, next.intent);
        if (top.get().isFinishing()) {
            // A screen that opened another and closed (e.g. the scanner): the back key skips it.
            screens.remove(top);
            top.destroy();
        }
        if (next.requestCode >= 0) {
            sForResult.put(screens.peek().get(), next.intent);
        }
    }

    /** The screens opened for a result, with the intent that opened them. */
    private static final Map<Activity, Intent> sForResult = new IdentityHashMap<>();

    /** Leaves the top screen when it finished, handing its result to the screen below. */
    private static void close(Deque<ActivityController<? extends Activity>> screens) throws Exception {
        // A screen that closes itself as it gets the result (e.g. the scanner after a picture) is closed in turn.
        for (ActivityController<? extends Activity> top; (top = screens.peek()).get().isFinishing() && screens.size() > 1; ) {
            Activity finished = top.pause().get();
            screens.pop();
            Activity below = screens.peek().restart().get();
            Intent request = sForResult.remove(finished);
            if (request != null) {
                shadowOf(below).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            screens.peek().resume();
            top.stop().destroy();
            settle();
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (text == null || text.isEmpty() ? view instanceof EditText && (text == null || ((EditText) view).length() == 0)
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows the user sees: the screen's and the dialogs and popups above it, the top one last. */
    @SuppressWarnings("unchecked")
    private static List<View> windows(Activity screen) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = new ArrayList<>((List<View>) views.get(global));
        return screen == null ? windows : windows.subList(Math.max(0, windows.indexOf(screen.getWindow().getDecorView())), windows.size());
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
