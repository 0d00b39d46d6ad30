package com.taltevo.android.vendor.main;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.vendor.main.adapter.CursorRecyclerAdapter;
import com.taltevo.android.volley.VolleyTrigger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home tests share: running the services the app started, waiting on the main looper, and
 * reading the texts a screen shows.
 */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Runs the services the app started (GetUserInfoService) as the phone would. */
    @SuppressWarnings("unchecked")
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started)
                    .create().startCommand(0, 1);
        }
    }

    /** Counts the app's requests that are queued and not yet finished, from this call on. */
    public static AtomicInteger openRequests() {
        AtomicInteger open = new AtomicInteger();
        VolleyTrigger.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                open.incrementAndGet();
            } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                open.decrementAndGet();
            }
        });
        return open;
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** The texts of the shown text views under root, in drawing order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null);
        return texts;
    }

    /** The subjects of the posts a post list (a RecyclerView over a PostRvAdapter) holds, in order. */
    public static List<String> subjects(View list) {
        List<String> subjects = new ArrayList<>();
        Cursor cursor = ((CursorRecyclerAdapter<?>) ((RecyclerView) list).getAdapter()).getCursor();
        for (int i = 0; cursor != null && !cursor.isClosed() && cursor.moveToPosition(i); i++) {
            subjects.add(PostCache.build(cursor).getPostDTO().getSubject());
        }
        return subjects;
    }

    /** The shown text view under root with exactly text, or null. */
    public static TextView findText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, new ArrayList<>(), view -> {
            if (view.getText().toString().equals(text)) {
                found.add(view);
            }
        });
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, List<String> texts, java.util.function.Consumer<TextView> each) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            if (each != null) {
                each.accept((TextView) view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, each);
            }
        }
    }

    /** Calls an API of the stand-in server as another client would; returns the reply. */
    public static String post(String baseUrl, String api, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "/evh" + api).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
