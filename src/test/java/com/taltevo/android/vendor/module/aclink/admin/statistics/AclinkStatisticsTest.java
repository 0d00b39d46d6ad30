/*
 * Checks the door-access statistics screens against a RestStubServer started from seed.json,
 * working out each expected number from that same file. startServer starts the server, points
 * StaticUtils.PROPERTY_SERVER_BASE at it and parses the seed into sSeed. logs and passes count its
 * doorOpenLogs and faceRecRecords by owner, day offset and a predicate; sMonth switches that day
 * test to the current month, and tearDown resets it. The tests reach the pager's pages by fragment
 * tag and drive them with segment taps, EventBus events, bottom sheets and picker activities. They
 * poll with waitFor and drain the main looper with idle between steps.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jaygoo.widget.RangeSeekBar;
import com.google.gson.JsonParser;
import com.taltevo.aclink.rest.aclink.AclinkApiConstants;
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus;
import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand;
import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.aclink.rest.aclink.TimeAxisType;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.main.HomeTestSupport;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.model.ChooseModel;
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseEvent;
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseTimeEvent;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.AccessControlActivity;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.AclinkStatisticsActivity;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.OpenDoorRecordActivity;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.CommunityBottomSheetDialogFragment;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.EnterRecordActivity;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.PieMarkerView;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.common.TimeBottomSheetDialogFragment;
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor.OpenDoorFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.stub.server.ApiException;
import com.taltevo.stub.server.ApiHandler;
import com.taltevo.stub.server.RestStubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statistics screens against the stand-in server; the expected counts are counted here from the seed's door
 * logs and face passes of today (community 1001, 阳光花园, is the workbench; 1002 is 滨江壹号).
 */
@RunWith(RobolectricTestRunner.class)
public class AclinkStatisticsTest {

    /**
     * Shared by every test; recordListsPageAndFilter reroutes one of its URLs and puts the earlier
     * handler back before it ends.
     */
    private static RestStubServer sServer;
    /**
     * Parsed once per class; every count filters this tree afresh, so expected numbers follow
     * whatever the seed holds.
     */
    private static JsonObject sSeed;
    /** Whether the counts below are of this month rather than of today. */
    private static boolean sMonth;

    @BeforeClass
    public static void startServer() throws Exception {
        // The stubs.dir system property must point at the stubs folder. The same file seeds the
        // server and the expected counts, so the two always agree.
        File seed = new File(System.getProperty("stubs.dir"), "server/seed.json");
        sServer = RestStubServer.start(seed);
        // Set before any activity is built, so each request goes to the running server; stopServer
        // clears it again.
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
        try (FileReader reader = new FileReader(seed)) {
            sSeed = new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared so later test classes do not inherit this server's address.
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    @Before
    public void setUp() {
        // Each test starts on organisation 1001 with its saved name, which the pages show as the
        // community until something changes it.
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), "workbench_org_id", "1001");
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), "workbench_company_name", "阳光花园");
    }

    @After
    public void tearDown() throws Exception {
        // The flag is static and survives between tests, so it is reset here; otherwise a test
        // that turned it on would make later tests count by month.
        sMonth = false;
        AppTestSupport.stopApp();
    }

    @Test
    public void openDoorPageCountsTodaysOpensAndFollowsCommunityDoorAndTime() {
        // setup() takes the activity through create, start and resume, so the pager and its first
        // page exist afterwards.
        AclinkStatisticsActivity activity = Robolectric.buildActivity(AclinkStatisticsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("开门记录", tabs.getTabAt(0).getText());
        assertEquals("离开统计", tabs.getTabAt(2).getText());

        // page() drains the looper first, because the pager adds its fragments in posted
        // transactions.
        OpenDoorFragment page = (OpenDoorFragment) page(activity, 0);
        // Regular opens are those with authType 0; every other log of 1001 counts as temporary, as
        // tv_temp_count is checked against total minus common.
        long total = logs(1001, null), common = logs(1001, log -> log.get("authType").getAsInt() == 0);
        // The counts arrive asynchronously, so the test waits for the total before reading the
        // fields filled with it.
        waitFor(() -> text(page, R.id.tv_open_door_total_count).equals(String.valueOf(total)));
        assertEquals("阳光花园", text(page, R.id.tv_community));
        assertEquals(String.valueOf(common), text(page, R.id.tv_common_count));
        assertEquals(String.valueOf(total - common), text(page, R.id.tv_temp_count));
        // Each slice's share is rounded on its own and shown by the marker.
        PieChart pie = page.requireView().findViewById(R.id.chart);
        // The marker is built on its own and given slice 1 directly. Example: with 8 opens of
        // which 5 are regular, slice 1 is 3 opens, 3 * 100f / 8 = 37.5, and Math.round gives 38,
        // so the text ends in "38%". The float keeps the division from truncating.
        PieMarkerView marker = new PieMarkerView(activity, R.layout.aclink_pie_chart_marker_view);
        marker.refreshContent(pie.getData().getDataSetByIndex(0).getValues().get(1), null);
        assertEquals("临时开门 " + Math.round((total - common) * 100f / total) + "%",
                ((TextView) marker.findViewById(R.id.text)).getText().toString());

        // Segment 1 of 3 shows the counts by opening method; method 0 is the one counted into
        // tv_ble_count.
        tapSegment(page.requireView().findViewById(R.id.segment_control), 1, 3);
        long ble = logs(1001, log -> log.get("eventType").getAsInt() == 0);
        // The segment swaps in a new view, so the test waits until tv_ble_count exists before
        // reading it.
        waitFor(() -> page.getView().findViewById(R.id.tv_ble_count) != null);
        assertEquals(String.valueOf(ble), text(page, R.id.tv_ble_count));

        // By time: regular and temporary opens by hour.
        tapSegment(page.requireView().findViewById(R.id.segment_control), 2, 3);
        // lineChart returns null until a child fragment with a LineChart is attached, and the
        // chart's data is set later still, so both are waited for.
        waitFor(() -> lineChart(page) != null && lineChart(page).getData() != null);
        LineData lines = lineChart(page).getData();
        // Each line has 24 entries, one per hour of the day. The Y values of each line add up to
        // that day's regular or temporary opens.
        assertEquals(24, ((LineDataSet) lines.getDataSetByIndex(0)).getValues().size());
        assertEquals(common, (long) ((LineDataSet) lines.getDataSetByIndex(0)).getValues().stream().mapToDouble(Entry::getY).sum());
        assertEquals(total - common, (long) ((LineDataSet) lines.getDataSetByIndex(1)).getValues().stream().mapToDouble(Entry::getY).sum());

        // A time picked for another page changes nothing here; a day without opens shows no data.
        EventBus.getDefault().post(time(1, -100));
        // An event for position 1 belongs to another page, so this one keeps today's total; it is
        // checked straight after the post.
        assertEquals(String.valueOf(total), text(page, R.id.tv_open_door_total_count));
        // Counting is by the seed's day offset, and no logs lie 100 days back, so the page shows 0
        // and the pie is left without data.
        EventBus.getDefault().post(time(0, -100));
        waitFor(() -> text(page, R.id.tv_open_door_total_count).equals("0"));
        assertNull(pie.getData());
        // time(0, 0) is today's midnight for this page, which brings back today's total.
        EventBus.getDefault().post(time(0, 0));
        waitFor(() -> text(page, R.id.tv_open_door_total_count).equals(String.valueOf(total)));

        // The door picker lists the community's doors after "全部" and hands the tapped one back.
        Intent pick = new Intent(activity, AccessControlActivity.class).putExtra("ownerId", 1001L).putExtra("ownerType", (byte) 0);
        // The picker is built directly with owner 1001 and owner type 0, the same extras the page
        // itself is checked to send in the next test.
        AccessControlActivity picker = Robolectric.buildActivity(AccessControlActivity.class, pick).setup().get();
        RecyclerView doors = picker.findViewById(R.id.recyclerView);
        // Four rows: the "all" row and then the community's doors.
        waitFor(() -> doors.getAdapter().getItemCount() == 4);
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the list is laid
        // out before row 1, the first real door, is tapped.
        layout(doors);
        doors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result carries the tapped door as JSON under "ac".
        String ac = shadowOf(picker).getResultIntent().getStringExtra("ac");
        assertEquals("东门", GsonHelper.fromJson(ac, DoorAccessDTO.class).getName());
        // The picker was not started by the page here, so its result is handed to the page by
        // hand; the request code 0 is what the page is given.
        page.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("ac", ac));
        // The expected count keeps only logs of door 101, the id the test pairs with the door
        // picked above.
        long east = logs(1001, log -> log.get("doorId").getAsLong() == 101);
        waitFor(() -> text(page, R.id.tv_open_door_total_count).equals(String.valueOf(east)));
        assertEquals("东门", text(page, R.id.tv_ac));

        // A community picked for this page: its name, all its doors.
        ChooseModel other = new ChooseModel();
        other.setId(1002L);
        other.setName("滨江壹号");
        other.setData(Byte.valueOf((byte) 0));
        ChooseEvent event = new ChooseEvent();
        event.setChooseModel(other);
        // Posting a choice for another community makes the page show that community's name and
        // reset its door to "all", so the total is that of every log of 1002.
        EventBus.getDefault().post(event);
        waitFor(() -> text(page, R.id.tv_open_door_total_count).equals(String.valueOf(logs(1002, null))));
        assertEquals("滨江壹号", text(page, R.id.tv_community));
        assertEquals("全部", text(page, R.id.tv_ac));
    }

    @Test
    public void theSignedInUsersOrganisationIsCountedUnderItsName() throws Exception {
        // Running the start services fetches the signed-in user's information, which replaces the
        // organisation saved in setUp; the test waits until the org id becomes 1.
        HomeTestSupport.runStartedServices(); // the user's information, fetched at each start
        waitFor(() -> WorkbenchHelper.getOrgId() == 1L);
        // The activity is built only after the org id is 1, so the page opens on that
        // organisation.
        AclinkStatisticsActivity activity = Robolectric.buildActivity(AclinkStatisticsActivity.class).setup().get();
        OpenDoorFragment page = (OpenDoorFragment) page(activity, 0);
        // This expected count is written out and not counted from the seed.
        waitFor(() -> text(page, R.id.tv_open_door_total_count).equals("3")); // today's opens at its gate 研发楼闸机
        assertEquals("泰尔科技有限公司", text(page, R.id.tv_community));
        // Its door picker lists that gate after "全部".
        page.requireView().findViewById(R.id.tv_ac).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        AccessControlActivity picker = Robolectric.buildActivity(AccessControlActivity.class, pick).setup().get();
        RecyclerView doors = picker.findViewById(R.id.recyclerView);
        // Two rows: "all" and the organisation's one gate.
        waitFor(() -> doors.getAdapter().getItemCount() == 2);
        layout(doors);
        assertEquals("研发楼闸机", ((TextView) doors.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void entryAndLeavePagesCountTodaysPassesAndTheSheetsPickForTheirPage() {
        // The same host as a fragment.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup(), because the fragment's views are inflated during the
        // host's creation.
        host.get().setTheme(R.style.AppTheme_NoActionBar);
        AclinkStatisticsFragment statistics = new AclinkStatisticsFragment();
        // commitNow adds the fragment at once, so its tabs can be read on the next line.
        host.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, statistics).commitNow();
        assertEquals("进入统计", ((TabLayout) host.get().findViewById(R.id.tabs)).getTabAt(1).getText());
        // Its pages are its own, so a new view of it gets its pages, and the host holds none of them.
        host.get().getSupportFragmentManager().beginTransaction().detach(statistics).commitNow();
        host.get().getSupportFragmentManager().beginTransaction().attach(statistics).commitNow();
        waitFor(() -> !statistics.getChildFragmentManager().getFragments().isEmpty());
        assertTrue(host.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof OpenDoorFragment));

        AclinkStatisticsActivity activity = Robolectric.buildActivity(AclinkStatisticsActivity.class).setup().get();
        // Positions 1 and 2 are the entry and leave pages, and each position is used as the
        // enterStatus it counts (1 entering, 2 leaving).
        for (int position = 1; position <= 2; position++) {
            ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
            Fragment page = page(activity, position);
            // A final copy of the loop index, for use in the lambdas below.
            int status = position;
            // Today's passes from midnight (the seed has one at 00:00), though the page asks at the current time.
            long total = passes(status, null), common = passes(status, p -> p.has("authType") && p.get("authType").getAsInt() == 0);
            // The pager creates the page's view lazily, so the view and the total are waited for
            // together.
            waitFor(() -> page.getView() != null && text(page, R.id.tv_open_door_total_count).equals(String.valueOf(total)));
            waitFor(() -> page.getView().findViewById(R.id.tv_unauth_count) != null);
            assertEquals(String.valueOf(common), text(page, R.id.tv_common_count));
            assertEquals(String.valueOf(passes(status, p -> !p.has("authType"))), text(page, R.id.tv_unauth_count));
        }

        // The time sheet of the entry page: a day picked there is this page's day, and today can be picked again.
        Fragment enter = page(activity, 1);
        Calendar yesterday = Calendar.getInstance();
        // Only the midnight time of time(1, -1) is used here, giving yesterday at 00:00.
        yesterday.setTimeInMillis(time(1, -1).getTime());
        TimeBottomSheetDialogFragment times = pickDay(enter, yesterday);
        // passes with days 1 counts yesterday's entries, which the page must show once the day is
        // picked.
        waitFor(() -> text(enter, R.id.tv_open_door_total_count).equals(String.valueOf(passes(1, p -> true, 1))));
        assertEquals(new SimpleDateFormat("M月d日", Locale.CHINA).format(yesterday.getTime()), text(enter, R.id.tv_time));
        // The sheet must have removed itself after the pick.
        assertFalse(times.isAdded());
        pickDay(enter, Calendar.getInstance());
        waitFor(() -> text(enter, R.id.tv_open_door_total_count).equals(String.valueOf(passes(1, null))));

        Fragment leave = page(activity, 2);
        // The sheet is shown in the leave page's own child manager, and idle() runs the show
        // transaction so its list exists.
        CommunityBottomSheetDialogFragment sheet = CommunityBottomSheetDialogFragment.Companion.newInstance(2, 0);
        sheet.show(leave.getChildFragmentManager(), "LeaveDialog");
        idle();
        RecyclerView rows = sheet.requireView().findViewById(R.id.recyclerView);
        layout(rows);
        // The user's communities, as the server lists them.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text).performClick();
        idle();
        assertEquals("滨江壹号", text(leave, R.id.tv_community));
        // The entry page still shows community 1001, so a pick made in the leave page's sheet
        // changes only that page.
        assertEquals("阳光花园", text(page(activity, 1), R.id.tv_community));
    }

    @Test
    public void recordListsPageAndFilter() {
        // A command for community 1001 from midnight of the first of this month, with one axis
        // step per day, as the record screen's "data" extra.
        AppDoorOpenStaticCommand month = new AppDoorOpenStaticCommand();
        month.setOwnerId(1001L);
        month.setOwnerType((byte) 0);
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time(0, 0).getTime());
        first.set(Calendar.DAY_OF_MONTH, 1);
        month.setTimeStamp(first.getTimeInMillis());
        month.setTimeAxisType(TimeAxisType.PER_DAY.getCode());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenDoorRecordActivity.class)
                .putExtra("data", GsonHelper.toJson(month)).putExtra("name", "全部");
        // The second page fails at first: the list's end says so, and a tap there asks again.
        ApiHandler[] api = new ApiHandler[1];
        // route's return value is kept in a one-slot array so the wrapper can call it. A lambda
        // cannot capture a variable assigned by the same statement, and the returned handler is
        // put back once the failure is seen.
        api[0] = sServer.route(AclinkApiConstants.ACLINK_GETDOOROPENRECORD_URL, (store, command) -> {
            // Only requests with a pageAnchor, that is pages after the first, fail, so the first
            // page loads and the next one fails with 500.
            if (command.has("pageAnchor")) {
                throw new ApiException(500, "服务器繁忙");
            }
            return api[0].handle(store, command);
        });
        OpenDoorRecordActivity records = Robolectric.buildActivity(OpenDoorRecordActivity.class, open).setup().get();
        RecyclerView list = records.findViewById(R.id.recyclerView);
        // Position 20 is the row after the first page of 20 records. The test waits until it shows
        // the failure text.
        waitFor(() -> {
            layout(list);
            RecyclerView.ViewHolder end = list.findViewHolderForAdapterPosition(20);
            return end != null && "加载失败，点击重试".equals(((TextView) end.itemView).getText().toString());
        });
        // The earlier handler is routed back before the tap, so the retry succeeds.
        sServer.route(AclinkApiConstants.ACLINK_GETDOOROPENRECORD_URL, api[0]);
        list.findViewHolderForAdapterPosition(20).itemView.performClick();
        // From here on counts are of this month, since the record screen was asked for the whole
        // month.
        sMonth = true;
        long total = logs(1001, null);
        // Pages of 20, the next asked for when the list's end shows.
        waitFor(() -> {
            layout(list);
            // rows counts only the record rows laid out; the end row has no R.id.open_info, so it
            // is not counted. The whole month must end up loaded, page by page.
            return rows(list).size() == total;
        });
        records.findViewById(R.id.tv_filter).performClick();
        // Filtering by the chip for method 0 must leave exactly that month's logs with eventType
        // 0, each row's text starting with that method's label.
        records.findViewById(R.id.chip_ble).performClick();
        records.findViewById(R.id.btn_confirm).performClick();
        long ble = logs(1001, log -> log.get("eventType").getAsInt() == 0);
        waitFor(() -> {
            layout(list);
            return rows(list).size() == ble;
        });
        assertTrue(rows(list).stream().allMatch(info -> info.startsWith("蓝牙开门  |  ")));
        records.findViewById(R.id.tv_filter).performClick();
        records.findViewById(R.id.btn_reset).performClick();
        // Reset must bring the time label back to "all".
        assertEquals("开门时段    (全部)", ((TextView) records.findViewById(R.id.tv_filter_time)).getText().toString());

        // The hour drawer of a day's records: presets, labels, reset.
        month.setTimeAxisType(TimeAxisType.PER_HOUR.getCode());
        // The command is serialized again with the hourly axis, so this screen opens as a day's
        // records with the hour drawer. It is set back to daily at once, because the same object
        // is reused for the leave records below.
        open.putExtra("data", GsonHelper.toJson(month));
        OpenDoorRecordActivity day = Robolectric.buildActivity(OpenDoorRecordActivity.class, open).setup().get();
        month.setTimeAxisType(TimeAxisType.PER_DAY.getCode());
        day.findViewById(R.id.tv_filter).performClick();
        day.findViewById(R.id.chip_11_15).performClick();
        TextView label = day.findViewById(R.id.tv_filter_time);
        View seekBar = day.findViewById(R.id.range_slider);
        assertEquals("开门时段    (11:00-15:00)", label.getText().toString());
        // The preset stores its end hour, 15, in the slider's tag1.
        assertEquals(15, seekBar.getTag(R.integer.tag1));
        ((RangeSeekBar) seekBar).setProgress(9f, 24f);
        assertEquals("开门时段    (09:00-24:00)", label.getText().toString());
        ((RangeSeekBar) seekBar).setProgress(9.6f, 24f);
        assertEquals("开门时段    (10:00-24:00)", label.getText().toString());
        day.findViewById(R.id.btn_reset).performClick();
        assertEquals("开门时段    (全部)", label.getText().toString());

        // actionActivity is called with the record screen as context, and the intent it starts is
        // captured and built by hand. The OUT code must match enterStatus 2, which passes(2, ...)
        // counts for this month.
        EnterRecordActivity.actionActivity(records, AclinkEnterStatus.OUT.getCode(),
                GsonHelper.toJson(month), "全部");
        Intent started = shadowOf(records).getNextStartedActivity();
        EnterRecordActivity leaves = Robolectric.buildActivity(EnterRecordActivity.class, started).setup().get();
        RecyclerView leaveList = leaves.findViewById(R.id.recyclerView);
        waitFor(() -> {
            layout(leaveList);
            return rows(leaveList).size() == passes(2, null);
        });
        leaves.findViewById(R.id.tv_filter).performClick();
        // The unauthorised chip must leave only passes without authType, each row starting with
        // that label.
        leaves.findViewById(R.id.chip_auth_unauth).performClick();
        leaves.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> {
            layout(leaveList);
            return rows(leaveList).size() == passes(2, p -> !p.has("authType"));
        });
        assertTrue(rows(leaveList).stream().allMatch(info -> info.startsWith("未授权  |  ")));
    }

    /** Taps the page's time and picks the day in the sheet that opens. */
    private static TimeBottomSheetDialogFragment pickDay(Fragment page, Calendar day) {
        page.requireView().findViewById(R.id.tv_time).performClick();
        idle();
        // The sheet is looked up by the tag "enter", so this helper works only for a page that
        // shows its time sheet under that tag.
        TimeBottomSheetDialogFragment times = (TimeBottomSheetDialogFragment) page.getChildFragmentManager().findFragmentByTag("enter");
        ((DatePicker) times.requireView().findViewById(R.id.datePicker)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // No confirm button is pressed: changing the date alone must make the sheet apply the day
        // and close, as the caller checks.
        return times;
    }

    private static LineChart lineChart(Fragment page) {
        // Returns the chart of the first child page whose view has a LineChart at R.id.chart, or
        // null while none is attached.
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            if (child.getView() != null && child.getView().findViewById(R.id.chart) instanceof LineChart) {
                return child.getView().findViewById(R.id.chart);
            }
        }
        return null;
    }

    private static Fragment page(FragmentActivity activity, int position) {
        // ViewPager2 tags its fragments "f" plus the item id, which equals the position with its
        // default ids. The looper is drained first so the page is added.
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Today's (or this month's) seeded door opens of the community that pass the test (all for null). */
    private static long logs(long ownerId, Predicate<JsonObject> test) {
        // A null test counts every log of the owner for the chosen period.
        return count("doorOpenLogs", item -> item.get("ownerId").getAsLong() == ownerId && (test == null || test.test(item)));
    }

    /** Today's (or this month's) seeded face passes of community 1001 with this enterStatus that pass the test. */
    private static long passes(int enterStatus, Predicate<JsonObject> test) {
        return passes(enterStatus, test, 0);
    }

    /** The same, days before today. */
    private static long passes(int enterStatus, Predicate<JsonObject> test, int days) {
        // Only community 1001 is counted, whatever page the caller checks.
        return count("faceRecRecords", item -> item.get("ownerId").getAsLong() == 1001
                && item.get("enterStatus").getAsInt() == enterStatus && (test == null || test.test(item)), days);
    }

    private static long count(String collection, Predicate<JsonObject> test) {
        // Day offset 0 is today.
        return count(collection, test, 0);
    }

    /**
     * The seed's "day" field is days before today. With sMonth off an item counts only if day
     * equals days. With it on, days is ignored and an item counts if that date falls in the
     * current month: on the 3rd, day 2 (the 1st) counts but day 5 does not.
     */
    private static long count(String collection, Predicate<JsonObject> test, int days) {
        List<JsonObject> items = new ArrayList<>();
        // The JSON array is copied to a list so it can be streamed.
        sSeed.getAsJsonArray(collection).forEach(item -> items.add(item.getAsJsonObject()));
        Calendar today = Calendar.getInstance();
        return items.stream().filter(item -> {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -item.get("day").getAsInt());
            boolean counted = sMonth ? day.get(Calendar.MONTH) == today.get(Calendar.MONTH) : item.get("day").getAsInt() == days;
            return counted && test.test(item);
        }).count();
    }

    /** A day picked for the page at position, days from today. */
    private static ChooseTimeEvent time(int position, int days) {
        // Midnight of the day offset by days; position says which page the event is for, and the
        // axis is hourly.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        ChooseTimeEvent event = new ChooseTimeEvent();
        event.setTime(day.getTimeInMillis());
        event.setPosition(position);
        event.setTimeAxisType(TimeAxisType.PER_HOUR.getCode());
        return event;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> infos = new ArrayList<>();
        // Only children that hold R.id.open_info are record rows; the list's end row and any other
        // rows are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView info = list.getChildAt(i).findViewById(R.id.open_info);
            if (info != null) {
                infos.add(info.getText().toString());
            }
        }
        return infos;
    }

    private static void tapSegment(View segments, int index, int count) {
        // Taps the centre of the chosen segment. Example: 900 px wide, index 1 of 3 gives x = 900
        // * 1.5 / 3 = 450, at y 5 near the top edge.
        float x = segments.getWidth() * (index + 0.5f) / count;
        long now = SystemClock.uptimeMillis();
        // Down and up share one timestamp so the control sees a tap, not a long press; idle() then
        // runs what the tap posts.
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        segments.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
    }

    /** Lays the list out tall enough for every row to be bound. */
    private static void layout(RecyclerView list) {
        // Exactly 1080 by 20000 px, so each row a test expects is laid out and bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    private static String text(Fragment fragment, int id) {
        // requireView throws if the fragment has no view yet, so callers wait for the view first
        // where it may be missing.
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task posted to the main looper so far, such as fragment transactions and view
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

}
