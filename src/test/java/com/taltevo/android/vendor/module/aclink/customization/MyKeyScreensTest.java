package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My keys, the doors of a key, lending a key and the records of what was lent. */
@RunWith(RobolectricTestRunner.class)
public class MyKeyScreensTest {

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
        AppTestSupport.stopApp();
    }

    @Test
    public void myKeysOpenTheirDoorsLendAKeyAndShowTheRecords() {
        MykeyActivity keys = open(MykeyActivity.class, new Intent().putExtra("type", 0));
        waitFor(() -> keys.keyAdapter.getCount() == 4);
        assertEquals("A栋大堂门禁", key(keys, 0).getDoorName());
        ListView list = keys.findViewById(R.id.listView);
        shadowOf(list).performItemClick(1);
        Intent doors = shadowOf(keys).getNextStartedActivity();
        assertEquals(7302L, doors.getLongExtra(ShowDeviceListActivity.EXTRA_GROUP_ID, 0));
        assertEquals("扫码/蓝牙", doors.getStringExtra(ShowDeviceListActivity.EXTRA_ABILITY_STR));
        ShowDeviceListActivity doorList = open(ShowDeviceListActivity.class, doors);
        ListView doorRows = doorList.findViewById(R.id.listView);
        waitFor(() -> doorRows.getAdapter().getCount() == 3);
        assertEquals("您有以下权限：扫码/蓝牙", ((TextView) doorList.findViewById(R.id.tv_ability)).getText().toString());
        assertEquals("车库电梯厅", rowValue(doorRows, 2));

        // The card of a key that may be lent (keyType 2) opens the temporary authorisation form.
        View lendable = list.getChildAt(1).findViewById(R.id.tv_auth_type);
        assertEquals(View.VISIBLE, lendable.getVisibility());
        lendable.performClick();
        Intent form = shadowOf(keys).getNextStartedActivity();
        assertEquals(TempAuthorizeActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("A1:B2:C3:D4:E5:02", form.getStringExtra("hardwareId"));

        MenuBuilder menu = new MenuBuilder(keys);
        keys.onCreateOptionsMenu(menu);
        keys.onOptionsItemSelected(menu.findItem(R.id.action_record));
        AuthorizerecordActivity records = open(AuthorizerecordActivity.class, shadowOf(keys).getNextStartedActivity());
        waitFor(() -> records.authorizerecordAdapter.getCount() == 5);

        MykeyActivity faceKeys = open(MykeyActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> faceKeys.keyAdapter.getCount() == 2);
        assertEquals("健身房", key(faceKeys, 1).getDoorName());
    }

    @Test
    public void aKeysDetailShowsItsOwnerRightsAndDoors() {
        MyKeyDetailActivity detail = open(MyKeyDetailActivity.class, new Intent().putExtra("data",
                "{\"doorId\":7303,\"doorName\":\"B栋3楼办公区\",\"rightRemote\":1,\"rightFaceOpen\":0}"));
        waitFor(() -> text(detail, R.id.tv_company_name).length() > 0);
        assertEquals("云帆科技有限公司", text(detail, R.id.tv_company_name));
        assertEquals("扫码/蓝牙/远程", text(detail, R.id.tv_auth_type));
        ListView doors = detail.findViewById(R.id.list);
        assertEquals(3, doors.getAdapter().getCount());
        assertEquals("3楼会议区", rowValue(doors, 2));
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static AesUserKeyDTO key(MykeyActivity activity, int position) {
        return (AesUserKeyDTO) activity.keyAdapter.getItem(position);
    }

    private static String rowValue(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
