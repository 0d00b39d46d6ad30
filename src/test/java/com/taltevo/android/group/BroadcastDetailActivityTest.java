/*
 * Runs BroadcastDetailActivity against a RestStubServer started once for the class from seed.json
 * in the stubs.dir directory. Its base URL is put in a system property before any test starts the
 * app. Each test opens the activity with a broadcast token and group JSON carrying a memberRole,
 * then uses waitFor until the reply has reached the main looper and reads views by id.
 * confirmDelete walks the menu, the bottom dialog and the confirmation, and returns the progress
 * dialog. Deletion is checked for both a successful and a failed server reply.
 */
package com.taltevo.android.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.group.common.ClubConstant;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The broadcast detail in the app against the stand-in server, which is seeded with broadcast "bc-7f3a91".
 * Only the first test needs that broadcast and only it deletes it, so the tests share one server.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastDetailActivityTest {

    /**
     * The token the server's seed file holds.
     */
    private static final String SEEDED_TOKEN = "bc-7f3a91";

    /**
     * One server for all tests of the class, stopped in stopServer.
     */
    private static RestStubServer sServer;

    /** Before the app starts, so that it sends its requests to this server. */
    @BeforeClass
    public static void startServer() {
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        // Set before any app starts, so its requests go to this server.
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared so that later test classes do not reach a stopped server.
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void loadsTheBroadcastAndDeletesItOnTheServer() {
        // Role 4 is one of the roles that get the menu, so the delete path is reachable.
        BroadcastDetailActivity activity = open(SEEDED_TOKEN, 4L);
        // An empty title means the load reply has not been handled yet.
        waitFor(() -> text(activity, R.id.tv_title).length() > 0);
        assertEquals("本周六羽毛球活动", text(activity, R.id.tv_title));
        assertEquals("来自用户李明", text(activity, R.id.tv_creator));
        // Formatted with the app's own DateUtils, so the expected text follows the same formatting
        // as the screen.
        assertEquals(DateUtils.formatTime(1718352000000L, activity), text(activity, R.id.tv_create_time));
        assertTrue(text(activity, R.id.tv_content).startsWith("周六上午九点"));

        confirmDelete(activity);
        waitFor(activity::isFinishing);
        // A successful delete finishes the screen with RESULT_OK, so the opener can tell that the
        // broadcast changed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The server no longer has it: opening it again loads nothing, and the screen stays.
        BroadcastDetailActivity again = open(SEEDED_TOKEN, 4L);
        // The failed load shows a toast and leaves the title empty; the screen does not close
        // itself.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("", text(again, R.id.tv_title));
        assertFalse(again.isFinishing());
    }

    @Test
    public void onlyTheCreatorAndAdminsGetTheMenu() {
        // Roles 4 and 5 get the more item; role 7 and missing group data do not.
        assertNotNull(preparedMenu(open(SEEDED_TOKEN, 4L)).findItem(R.id.menu_more));
        assertNotNull(preparedMenu(open(SEEDED_TOKEN, 5L)).findItem(R.id.menu_more));
        assertNull(preparedMenu(open(SEEDED_TOKEN, 7L)).findItem(R.id.menu_more));
        assertNull(preparedMenu(open(SEEDED_TOKEN, null)).findItem(R.id.menu_more));
    }

    @Test
    public void aFailedLoadAndAFailedDeleteLeaveTheScreenOpen() {
        BroadcastDetailActivity activity = open("bc-missing", 5L);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the server's error text for the unknown token.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("广播不存在"));
        assertEquals("", text(activity, R.id.tv_title));

        // Clears the load's toast so that the wait below sees only the delete's.
        ShadowToast.reset();
        Dialog progress = confirmDelete(activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Runs what the failed reply left queued before the dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertFalse(activity.isFinishing());
        // A failed delete does not report success to the opener.
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static BroadcastDetailActivity open(String token, Long memberRole) {
        // With no role the extra is null, which the menu test treats like a member without rights.
        String group = memberRole == null ? null : "{\"memberRole\":" + memberRole + "}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadcastDetailActivity.class)
                .putExtra(ClubConstant.BROADCAST_TOKEN_EXTRA_NAME, token)
                .putExtra(ClubConstant.DATA_EXTRA_NAME, group);
        return Robolectric.buildActivity(BroadcastDetailActivity.class, intent).setup().get();
    }

    private static Menu preparedMenu(BroadcastDetailActivity activity) {
        // A bare MenuBuilder lets onPrepareOptionsMenu be called directly; whether menu_more is in
        // it after that depends on the role.
        Menu menu = new MenuBuilder(activity);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    /** More → 删除 in the bottom dialog → OK in the confirmation; returns the progress dialog then shown. */
    private static Dialog confirmDelete(BroadcastDetailActivity activity) {
        Menu menu = preparedMenu(activity);
        // Opens the bottom dialog, which becomes the latest dialog.
        activity.onOptionsItemSelected(menu.findItem(R.id.menu_more));
        Dialog bottom = ShadowDialog.getLatestDialog();
        ViewGroup items = bottom.findViewById(R.id.bottom_dialog_items);
        // The delete entry is expected to be the first item in the bottom dialog.
        TextView delete = (TextView) items.getChildAt(0);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        // Lets the click's posted work show the confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation's handler shows a progress dialog and sends the delete request.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Checks that a new dialog was shown, not the confirmation still being the latest.
        assertNotEquals(confirm, progress);
        return progress;
    }

    private static String text(Activity activity, int id) {
        // Works only for ids of TextViews; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
