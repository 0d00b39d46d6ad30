/*
 * Drives AccesscontrolActivity under Robolectric against a RestStubServer that is started once for
 * the class, plus a SimulatedDoor registered in each test. Each test signs in the seeded user and
 * builds the activity with a "title" extra. It then polls with waitFor, reading the screen only
 * through the texts of its TextViews. Putting later() at the front of a condition advances the
 * main looper 200 ms on every poll, so delayed work such as door answers and server replies gets
 * to run. slide finds a shown ListView row by its text and pushes that row's UnlockView to its
 * maximum.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.view.UnlockView;
import com.taltevo.stub.device.SimulatedDoor;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older door-access home (route access-control/main/old) against the stand-in server and door. */
@RunWith(RobolectricTestRunner.class)
public class AccesscontrolActivityTest {

    /**
     * Shared by every test in the class. CustomizationTestSupport sets the server's base URL
     * property when it starts the server and clears it when it stops.
     */
    private static RestStubServer sServer;

    @BeforeClass
    public static void startServer() {
        sServer = CustomizationTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        CustomizationTestSupport.stopServer(sServer);
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the next test starts with no registered
        // door and a stopped app.
        SimulatedDoor.unregister();
        AppTestSupport.stopApp();
    }

    @Test
    public void slidesOpenTheNearDoorAndTheRemoteKey() {
        Context context = RuntimeEnvironment.getApplication();
        CustomizationTestSupport.signIn(context);
        SimulatedDoor.register(context);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the first check reads them.
        AccesscontrolActivity home = Robolectric.buildActivity(AccesscontrolActivity.class,
                new Intent(context, AccesscontrolActivity.class).putExtra("title", "门禁")).setup().get();
        assertTrue(texts(home.getWindow().getDecorView()).contains("远程开门"));

        // slide returns false until a row showing "东门" with a slider has been laid out, so each
        // poll first lets the looper run and then looks again.
        waitFor(() -> later() && slide(home, "东门"));
        // Only the latest toast is compared, so this passes only once the door's answer has
        // produced "开门成功" as the newest toast.
        waitFor(() -> later() && "开门成功".equals(ShadowToast.getTextOfLatestToast()));

        // find throws if no TextView has exactly this text. After the tap, slide only searches
        // lists that are shown, so the next row is looked for in whatever list is then visible.
        find(home.getWindow().getDecorView(), "远程开门").performClick();
        waitFor(() -> later() && slide(home, "A栋大堂门禁"));
        // Unlike the polls above, this condition does not advance the looper itself.
        waitFor(() -> "开门指令发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aDoorNameOpensItsGroupingUnderTheUsersCommunity() {
        Context context = RuntimeEnvironment.getApplication();
        CustomizationTestSupport.signIn(context);
        SimulatedDoor.register(context);
        // The app's start fetches the signed-in user, with the community the groups list.
        Robolectric.buildService(GetUserInfoService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        // The activity is built only after the current community is set, because the grouping it
        // opens is checked for that community as its category.
        waitFor(() -> CommunityHelper.getCurrent() != null);
        AccesscontrolActivity home = Robolectric.buildActivity(AccesscontrolActivity.class,
                new Intent(context, AccesscontrolActivity.class).putExtra("title", "门禁")).setup().get();
        waitFor(() -> later() && texts(home.getWindow().getDecorView()).contains("东门"));
        find(home.getWindow().getDecorView(), "东门").performClick();
        // getNextStartedActivity returns the recorded intent without launching it, so the test
        // checks its target class and extras instead.
        Intent grouping = shadowOf(home).getNextStartedActivity();
        assertEquals(AccessGroupingActivity.class.getName(), grouping.getComponent().getClassName());
        // The categories extra must be exactly this one-entry list, the signed-in user's
        // community.
        assertEquals(List.of("阳光花园"), grouping.getStringArrayListExtra("categories"));
    }

    /**
     * Always returns true so it can lead a && chain. Its effect is advancing the main looper's
     * clock by 200 ms on each call.
     */
    private static boolean later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return true;
    }

    /** Slides the row's slider to the end, in the visible list row that shows text. */
    private static boolean slide(AccesscontrolActivity home, String text) {
        // Walks every view depth-first and looks only at ListViews that are shown, so a hidden
        // list showing the same text is skipped.
        for (View list : views(home.getWindow().getDecorView())) {
            if (list instanceof ListView && list.isShown()) {
                // Only laid-out children are searched. A row not yet laid out makes the method
                // return false, and the caller's wait tries again.
                for (int i = 0; i < ((ListView) list).getChildCount(); i++) {
                    View row = ((ListView) list).getChildAt(i);
                    // A row that shows the text but has no view_unlock is passed over.
                    if (texts(row).contains(text) && row.findViewById(R.id.view_unlock) != null) {
                        UnlockView unlock = row.findViewById(R.id.view_unlock);
                        // Setting the progress to getMax is what the tests take as a finished
                        // slide.
                        unlock.setProgress(unlock.getMax());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first exact match in depth-first order. Unlike texts, it does not check isShown,
     * so a hidden view can be returned.
     */
    private static View find(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /**
     * Keeps only TextViews that are shown, in depth-first order. Callers only test containment, so
     * duplicates and order don't matter.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the root first, then every descendant in pre-order. The recursion goes as deep as
     * the view tree.
     */
    private static List<View> views(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
