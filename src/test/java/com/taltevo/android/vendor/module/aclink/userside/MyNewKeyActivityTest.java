package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Intent;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.customization.ui.password.PasswordDetailActivity;
import com.taltevo.android.vendor.module.aclink.userside.event.UpdateEvent;
import com.taltevo.android.vendor.module.aclink.userside.model.AclinkModel;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.stub.device.SimulatedDoor;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.open;
import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The key list against the seeded keys, with the east gate's door in Bluetooth range. */
@RunWith(RobolectricTestRunner.class)
public class MyNewKeyActivityTest {

    @BeforeClass
    public static void startServer() {
        KeysTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        KeysTestSupport.stopServer();
    }

    @After
    public void tearDown() throws Exception {
        KeysTestSupport.stopApp();
    }

    @Test
    public void listsTheKeysNearFirstAndOpensEachKind() {
        SimulatedDoor.register(RuntimeEnvironment.getApplication());
        MyNewKeyActivity activity = open(MyNewKeyActivity.class, new Intent().putExtra("appId", 7L));
        waitFor(() -> activity.mAclinkModels.size() == 4);
        assertEquals(List.of("东门", "西门", "地下车库", "2号楼单元门"), names(activity.mAclinkModels));
        assertEquals(AclinkModel.NEAR, activity.mAclinkModels.get(0).getItemType());
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        assertEquals("附近", KeysTestSupport.text(activity, R.id.tv_nearby));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessControlDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(SimulatedDoor.MAC, ((BleDevice) detail.getParcelableExtra("ble_device")).getMac());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(PasswordDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onOptionsItemMildSelected(new RoboMenuItem(R.id.menu_action_setting));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccessControlSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(7L, setting.getLongExtra("appId", 0L));

        // A key added on the server shows after an update event reloads the list.
        JsonObject key = new JsonObject();
        key.addProperty("doorName", "北门");
        key.addProperty("authType", 0);
        KeysTestSupport.server.store().add("userDoorKeys", key);
        EventBus.getDefault().post(new UpdateEvent());
        waitFor(() -> activity.mAclinkModels.size() == 5);
    }

    private static List<String> names(List<AclinkModel> models) {
        List<String> names = new ArrayList<>();
        for (AclinkModel model : models) {
            names.add(model.getDto().getDoorName());
        }
        return names;
    }
}
