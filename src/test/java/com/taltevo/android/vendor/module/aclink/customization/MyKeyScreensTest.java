/*
 * Exercises the key screens against the stub server. These are MykeyActivity's key list and its
 * links to the door list, the lending form and the grant records, paging in the key and record
 * lists, a grant submitted in TempAuthorizeActivity, and MyKeyDetailActivity's door list. open
 * points each intent at its screen and runs the activity to resume. The tests then read the
 * activities' adapters and fields directly. The paging test adds keys to the server's store under
 * one door name, and tearDown removes them before stopping the app. HomeTestSupport.openRequests
 * supplies a counter that the paging checks wait to reach zero before counting rows.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.vendor.main.HomeTestSupport;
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

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        // Removes every key whose doorName is "分页门禁". It runs after each test, including tests
        // that added none.
        sServer.store().remove("aesUserKeys", "doorName", "分页门禁");
        AppTestSupport.stopApp();
    }

    @Test
    public void myKeysOpenTheirDoorsLendAKeyAndShowTheRecords() {
        MykeyActivity keys = open(MykeyActivity.class, new Intent().putExtra("type", 0));
        // The type 0 list must hold four keys from the seed, with "A栋大堂门禁" first.
        waitFor(() -> keys.keyAdapter.getCount() == 4);
        assertEquals("A栋大堂门禁", key(keys, 0).getDoorName());
        ListView list = keys.findViewById(R.id.listView);
        // Clicking position 1 starts ShowDeviceListActivity, so the group id and ability text
        // checked next belong to the second key.
        shadowOf(list).performItemClick(1);
        Intent doors = shadowOf(keys).getNextStartedActivity();
        assertEquals(7302L, doors.getLongExtra(ShowDeviceListActivity.EXTRA_GROUP_ID, 0));
        assertEquals("扫码/蓝牙", doors.getStringExtra(ShowDeviceListActivity.EXTRA_ABILITY_STR));
        // The recorded intent is opened for real, so the door list loads the doors of the group it
        // names.
        ShowDeviceListActivity doorList = open(ShowDeviceListActivity.class, doors);
        ListView doorRows = doorList.findViewById(R.id.listView);
        waitFor(() -> doorRows.getAdapter().getCount() == 3);
        assertEquals("您有以下权限：扫码/蓝牙", ((TextView) doorList.findViewById(R.id.tv_ability)).getText().toString());
        // rowValue builds row 2 straight from the adapter, so it works whether or not that row is
        // laid out.
        assertEquals("车库电梯厅", rowValue(doorRows, 2));

        // The card of a key that may be lent (keyType 2) opens the temporary authorisation form.
        View lendable = list.getChildAt(1).findViewById(R.id.tv_auth_type);
        assertEquals(View.VISIBLE, lendable.getVisibility());
        lendable.performClick();
        Intent form = shadowOf(keys).getNextStartedActivity();
        assertEquals(TempAuthorizeActivity.class.getName(), form.getComponent().getClassName());
        // The form receives this key's hardwareId, the same value the grant test passes to the
        // form by hand.
        assertEquals("A1:B2:C3:D4:E5:02", form.getStringExtra("hardwareId"));

        // The options menu is inflated into a MenuBuilder instead of a real toolbar, and its
        // record item is then selected directly.
        MenuBuilder menu = new MenuBuilder(keys);
        keys.onCreateOptionsMenu(menu);
        keys.onOptionsItemSelected(menu.findItem(R.id.action_record));
        // open replaces the intent's target class, so the screen the menu item aimed at is not
        // itself checked.
        AuthorizerecordActivity records = open(AuthorizerecordActivity.class, shadowOf(keys).getNextStartedActivity());
        waitFor(() -> records.authorizerecordAdapter.getCount() == 5);

        // Type 1 gives a different list: two keys, the second of them "健身房".
        MykeyActivity faceKeys = open(MykeyActivity.class, new Intent().putExtra("type", 1));
        waitFor(() -> faceKeys.keyAdapter.getCount() == 2);
        assertEquals("健身房", key(faceKeys, 1).getDoorName());
    }

    @Test
    public void pagedListsLoadEachPageOnceAndAgainAfterARefresh() throws Exception {
        for (int i = 0; i < 198; i++) {
            JsonObject key = new JsonObject();
            // All added keys share this doorName so tearDown can remove exactly them.
            key.addProperty("doorName", "分页门禁");
            key.addProperty("keyType", 1);
            sServer.store().add("aesUserKeys", key);
        }
        MykeyActivity keys = open(MykeyActivity.class, new Intent().putExtra("type", 0));
        waitFor(() -> keys.keyAdapter.getCount() == 101);
        ListView list = keys.findViewById(R.id.listView);
        // A touch-scroll state is set first. The onScroll calls below report the whole list as
        // visible, which puts the view at the end of the list.
        keys.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        AtomicInteger openRequests = HomeTestSupport.openRequests();
        // One drag to the end gives several scroll events before the next page is in.
        keys.onScroll(list, 0, list.getCount(), list.getCount());
        // This second event arrives while the first page request may still be open. A count of 201
        // after the wait shows only one extra page was added.
        keys.onScroll(list, 0, list.getCount(), list.getCount());
        waitFor(() -> openRequests.get() == 0);
        assertEquals(201, keys.keyAdapter.getCount());
        // Position 0 is still the first seeded key, so the new page was appended after the rows
        // already there.
        assertEquals("A栋大堂门禁", key(keys, 0).getDoorName());

        // A pull to refresh, with a page still to come, shows the first page, and the next one loads again.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(keys.mSwipeRefreshLayout)).onRefresh();
        // The refresh cuts the list back to one page, and a later scroll must still be able to
        // load the next page.
        waitFor(() -> keys.keyAdapter.getCount() == 101);
        keys.onScroll(list, 0, list.getCount(), list.getCount());
        waitFor(() -> keys.keyAdapter.getCount() == 201);

        // The user's grants, five a page: the next page comes once.
        AuthorizerecordActivity records = open(AuthorizerecordActivity.class, new Intent());
        waitFor(() -> records.authorizerecordAdapter.getCount() == 5);
        ListView rows = records.findViewById(R.id.listView);
        records.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        records.onScroll(rows, 0, rows.getCount(), rows.getCount());
        // The distinct-id check below fails if these two scrolls brought the same page in twice.
        records.onScroll(rows, 0, rows.getCount(), rows.getCount());
        waitFor(() -> openRequests.get() == 0);
        List<Long> ids = records.dataList.stream().map(DoorAuthDTO::getId).collect(Collectors.toList());
        // More than five ids shows a second page arrived, and equal list and set sizes show no id
        // repeats.
        assertTrue(ids.size() > 5 && ids.size() == new HashSet<>(ids).size());
    }

    @Test
    public void aGrantMadeInTheFormIsInTheGrantersRecordsAndTheirSearch() {
        // The grant has to come from the seeded user, because it is checked in that user's records
        // and search.
        CustomizationTestSupport.signIn(RuntimeEnvironment.getApplication());
        TempAuthorizeActivity form = open(TempAuthorizeActivity.class, new Intent().putExtra("hardwareId", "A1:B2:C3:D4:E5:02")
                .putExtra("doorId", 7302L).putExtra("doorName", "地下车库门禁"));
        // Rows are filled by child index, so the first three rows take the name, the number and
        // "2" in that order.
        ViewGroup rows = form.findViewById(R.id.layout_rows);
        String[] values = {"钱多多", "13900000009", "2"};
        for (int i = 0; i < values.length; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_value)).setText(values[i]);
        }
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishing is taken as the grant having been accepted.
        waitFor(form::isFinishing);

        TempAuthRecordActivity temp = open(TempAuthRecordActivity.class, new Intent());
        BaseQuickAdapter<DoorAuthDTO, ?> tempRows = adapter(temp.mRecyclerView);
        // Five temporary records are expected, with the new grant first.
        waitFor(() -> tempRows.getData().size() == 5);
        assertEquals("钱多多", tempRows.getData().get(0).getNickname());
        assertEquals("地下车库门禁", tempRows.getData().get(0).getDoorName());
        // The records the user granted, newest first: not the grant another user made after the user's own.
        AuthorizerecordActivity records = open(AuthorizerecordActivity.class, new Intent());
        waitFor(() -> records.authorizerecordAdapter.getCount() == 5);
        assertEquals("钱多多", records.authorizerecordAdapter.getItem(0).getNickname());
        assertEquals("王芳", records.authorizerecordAdapter.getItem(1).getNickname());

        SearchTempAuthActivity search = open(SearchTempAuthActivity.class, new Intent());
        // The search view's first child is taken as its text field, and it is given focus before
        // the editor action.
        EditText input = (EditText) search.searchView.getChildAt(0);
        shadowOf(search).setCurrentFocus(input);
        input.setText("地下车库");
        // The search for "地下车库" must return two records, the new grant first.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter(search.mRecyclerView).getData().size() == 2);
        assertEquals("钱多多", search.mDoorAuthDTOS.get(0).getNickname());
    }

    @Test
    public void aKeysDetailShowsItsOwnerRightsAndDoors() {
        MyKeyDetailActivity detail = open(MyKeyDetailActivity.class, new Intent().putExtra("data",
                "{\"doorId\":7303,\"doorName\":\"B栋3楼办公区\",\"rightRemote\":1,\"rightFaceOpen\":0}"));
        // The wait ends once the company name is non-empty, and the checks after it take the rest
        // of the screen as loaded too.
        waitFor(() -> text(detail, R.id.tv_company_name).length() > 0);
        assertEquals("云帆科技有限公司", text(detail, R.id.tv_company_name));
        assertEquals("扫码/蓝牙/远程", text(detail, R.id.tv_auth_type));
        ListView doors = detail.findViewById(R.id.list);
        assertEquals(3, doors.getAdapter().getCount());
        assertEquals("3楼会议区", rowValue(doors, 2));
    }

    /**
     * Overwrites the intent's component with the given screen, then runs the activity through
     * setup.
     */
    private static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(androidx.recyclerview.widget.RecyclerView list) {
        // Unchecked cast: the item type is whatever the caller asks for.
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    private static AesUserKeyDTO key(MykeyActivity activity, int position) {
        return (AesUserKeyDTO) activity.keyAdapter.getItem(position);
    }

    /**
     * Builds the row from the adapter without a recycled view, so the position need not be on
     * screen.
     */
    private static String rowValue(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_value)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
