/*
 * Runs MyNewKeyActivity under Robolectric against the server that KeysTestSupport starts once for
 * the class, with SimulatedDoor registered before each list is opened. The first test checks the
 * order of the list and where each row's tap leads. It also checks that the settings menu passes
 * appId on and that an UpdateEvent picks up a key added on the server. The second test makes the
 * server fail after the first page and retries from the footer. The third pins two keys in
 * TopKeyActivity while the list is stopped. All three tests share one server store, so the second
 * and third undo their own store changes before they end.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.ui.password.PasswordDetailActivity;
import com.taltevo.android.vendor.module.aclink.userside.event.UpdateEvent;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.stub.device.SimulatedDoor;
import com.taltevo.stub.server.ApiException;
import com.taltevo.stub.server.ApiHandler;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.open;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The key list against the seeded keys, with the east gate's door in Bluetooth range. */
@RunWith(RobolectricTestRunner.class)
public class MyNewKeyActivityTest {

    /**
     * Runs once before any test. Every test then reads and writes the same server store, so a key
     * or pin left behind by one test changes the counts seen by the next.
     */
    @BeforeClass
    public static void startServer() {
        KeysTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        KeysTestSupport.stopServer();
    }

    /**
     * Runs after each test, including a failed one.
     */
    @After
    public void tearDown() throws Exception {
        KeysTestSupport.stopApp();
    }

    @Test
    public void listsTheKeysNearFirstAndOpensEachKind() {
        // Registered before the activity is created. The first row below is asserted to be NEAR,
        // and its detail intent carries SimulatedDoor.MAC.
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        // The appId of 7 is checked again when the settings screen is started.
        MyNewKeyActivity activity = open(MyNewKeyActivity.class, new Intent().putExtra("appId", 7L));
        // The list fills asynchronously, so the order is checked only once all four keys are in.
        waitFor(() -> activity.mAclinkModels.size() == 4);
        assertEquals(List.of("东门", "西门", "地下车库", "2号楼单元门"), names(activity.mAclinkModels));
        assertEquals(AclinkModel.NEAR, activity.mAclinkModels.get(0).getItemType());
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        assertEquals("附近", KeysTestSupport.text(activity, R.id.tv_nearby));

        // Row 0 is the near key and starts AccessControlDetailsActivity with the device as
        // "ble_device". Row 2 starts PasswordDetailActivity instead.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns. The next call therefore sees only
        // the activity started by the second tap.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessControlDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(SimulatedDoor.MAC, ((BleDevice) detail.getParcelableExtra("ble_device")).getMac());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(PasswordDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_setting));
        // The settings screen is not started at once. peekNextStartedActivity leaves the intent in
        // place, so the following getNextStartedActivity still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessControlSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(7L, setting.getLongExtra("appId", 0L));

        // A key added on the server shows after an update event reloads the list.
        JsonObject key = new JsonObject();
        // A new key is written straight into the server store. The list only shows it after the
        // posted UpdateEvent, which takes the count from 4 to 5.
        key.addProperty("doorName", "北门");
        key.addProperty("authType", 0);
        KeysTestSupport.server.store().add("userDoorKeys", key);
        EventBus.getDefault().post(new UpdateEvent());
        waitFor(() -> activity.mAclinkModels.size() == 5);
    }

    @Test
    public void aPageThatDoesNotComeIsAskedAgainByATapOnTheListsEnd() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        // Seven extra keys push the list past the first page of ten, so a second page is needed.
        for (int i = 0; i < 7; i++) {
            JsonObject key = new JsonObject();
            key.addProperty("doorName", "测试门" + i);
            KeysTestSupport.server.store().add("userDoorKeys", key);
        }
        // keys is the full count on the server, which is the size the list must reach once both
        // pages are in.
        int keys = KeysTestSupport.server.store().list("userDoorKeys").size();
        MyNewKeyActivity activity = open(MyNewKeyActivity.class, new Intent());
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // The server fails once the first page of ten is in, so the second does not come.
        ApiHandler[] keysApi = new ApiHandler[1];
        rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (keysApi[0] == null) {
                    // The handler that route returns is kept and put back before the retry. Until
                    // then every listUserAuth call answers 500.
                    keysApi[0] = KeysTestSupport.server.route("/aclink/listUserAuth", (store, command) -> {
                        throw new ApiException(500, "服务器繁忙");
                    });
                }
            }
        });
        waitFor(() -> {
            // The footer sits at adapter position 10, after the ten rows of page one. It only has
            // a view holder once it is laid out, so every round scrolls to it before looking.
            rows.scrollToPosition(10);
            RecyclerView.ViewHolder footer = rows.findViewHolderForAdapterPosition(10);
            return footer != null && "加载失败，点击重试".equals(((TextView) footer.itemView).getText().toString());
        });
        // With the kept handler back in place, the footer tap asks for the second page again, and
        // the list grows to the full count.
        KeysTestSupport.server.route("/aclink/listUserAuth", keysApi[0]);
        rows.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor(() -> activity.mAclinkModels.size() == keys);
        // The seven test keys are removed by door name, so the class's other tests see the seeded
        // keys only.
        for (int i = 0; i < 7; i++) {
            KeysTestSupport.server.store().remove("userDoorKeys", "doorName", "测试门" + i);
        }
    }

    @Test
    public void pinningTwoKeysListsEachKeyOnceAndHandsThePinnedKeysToTheSettings() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        int keys = KeysTestSupport.server.store().list("userDoorKeys").size();
        // Built through an ActivityController so the same instance can be stopped while
        // TopKeyActivity works and then restarted.
        ActivityController<MyNewKeyActivity> list = Robolectric.buildActivity(MyNewKeyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyNewKeyActivity.class)).setup();
        waitFor(() -> list.get().mAclinkModels.size() == keys);
        // The list is stopped, not destroyed, so restart().resume() brings back this same instance
        // with its models.
        list.pause().stop();
        TopKeyActivity top = open(TopKeyActivity.class, new Intent());
        RecyclerView common = top.findViewById(R.id.rv_common);
        // The common list at first holds every key. Each pin tap takes that key out, so the count
        // drops to keys - 1 after the first tap.
        waitFor(() -> common.getAdapter().getItemCount() == keys);
        // Both taps hit row 0, because after the first pin the next key moves up to row 0.
        common.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        waitFor(() -> common.getAdapter().getItemCount() == keys - 1);
        common.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add).performClick();
        // Waits until the server's key with id 5002 carries a topOrder field.
        waitFor(() -> KeysTestSupport.server.store().find("userDoorKeys", "id", "5002").has("topOrder"));
        int[] rounds = {0};
        // The counter only passes 60 on the condition's 61st evaluation, so waitFor spans 60
        // rounds whatever else happens.
        waitFor(() -> ++rounds[0] > 60); // both saves' reloads (a request and a 1.5 s scan each) end

        // Back on the key list, the answers of both reloads arrive together: each key shows once.
        list.restart().resume();
        waitFor(() -> list.get().mAclinkModels.size() == keys);
        // The two pinned keys now lead the list, 西门 ahead of 东门.
        assertEquals(List.of("西门", "东门"), names(list.get().mAclinkModels).subList(0, 2));
        // The set size equals the count only when no door name appears twice. This holds even
        // though both reloads answered while the list was stopped.
        assertEquals(keys, new HashSet<>(names(list.get().mAclinkModels)).size());

        list.get().onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_setting));
        waitFor(() -> shadowOf(list.get()).peekNextStartedActivity() != null);
        // The "data" extra is a string, and it must name both pinned keys.
        String settingKeys = shadowOf(list.get()).getNextStartedActivity().getStringExtra("data");
        assertTrue(settingKeys.contains("东门") && settingKeys.contains("西门"));
        list.pause().stop().destroy();
        // The server forgets the pins again, for the class's other test.
        for (JsonObject key : KeysTestSupport.server.store().list("userDoorKeys")) {
            key.remove("topOrder");
            KeysTestSupport.server.store().remove("userDoorKeys", "id", key.get("id").getAsString());
            KeysTestSupport.server.store().add("userDoorKeys", key);
        }
    }

    /**
     * Maps the models to their door names in list order, for the order and duplicate checks.
     */
    private static List<String> names(List<AclinkModel> models) {
        List<String> names = new ArrayList<>();
        for (AclinkModel model : models) {
            names.add(model.getDto().getDoorName());
        }
        return names;
    }
}
