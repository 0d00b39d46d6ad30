/*
 * Drives the two record lists and the two keyword searches with Robolectric against a seeded REST
 * server that is started once for the class and signed into before each test. Each test builds an
 * activity and reads the BaseQuickAdapter behind its RecyclerView. It waits for replies before
 * checking adapter data or the text of rendered rows. Paging is triggered by scrolling to the last
 * adapter position. A filter is picked by clicking a child of the DropDownView. A search types
 * into the search view's first child and fires the IME search action. Small helpers join row
 * fields into one string, so one comparison checks count, order and values together.
 */
package com.taltevo.android.vendor.module.aclink.customization;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.asksira.dropdownview.DropDownView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltevo.aclink.rest.aclink.AclinkLogDTO;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.taltevo.android.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The authorisation records with their status filter, the open-door records with their auth-type
 * filter and both keyword searches, against the seeded user's six authorisations and six logs
 * (the stand-in pages them five at a time).
 */
@RunWith(RobolectricTestRunner.class)
public class RecordScreensTest {

    /**
     * Shared by every test in the class and not reset between them, so all tests read the same
     * seeded data.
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

    @Before
    public void signIn() {
        // Runs after the class-level server is up, so each activity below is built with a
        // signed-in user. tearDown stops the app after every test, so this is repeated each time.
        CustomizationTestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void tempAuthRecordsPageOnAndFilterByStatus() {
        TempAuthRecordActivity activity = Robolectric.buildActivity(TempAuthRecordActivity.class).setup().get();
        BaseQuickAdapter<DoorAuthDTO, ?> adapter = adapter(activity);
        // The first reply fills five rows. The count is polled because the reply arrives
        // asynchronously.
        waitFor(() -> adapter.getData().size() == 5);
        scrollToEnd(activity);
        // Scrolling to the end brings in the second page, which adds only the sixth row.
        waitFor(() -> adapter.getData().size() == 6);
        // Checks the first and last rows across both pages, so it also pins the order in which the
        // pages are merged.
        assertEquals("王芳", adapter.getData().get(0).getNickname());
        assertEquals("周婷", adapter.getData().get(5).getNickname());

        // Position 1 of the dropdown's item list. It is expected to leave three authorisations,
        // all with status 1.
        choose(activity, 1);
        // statuses concatenates the codes with no separator, so three rows of status 1 give "111".
        // One equals check therefore covers the count and every value.
        waitFor(() -> adapter.getData().size() == 3 && statuses(adapter).equals("111"));
        // Row 0 is the first child laid out in the RecyclerView, so this checks the label the row
        // renders for status 1.
        assertEquals("有效", text(activity, R.id.tv_status, 0));
        choose(activity, 2);
        // Position 2 keeps the three authorisations with status 0.
        waitFor(() -> adapter.getData().size() == 3 && statuses(adapter).equals("000"));
        assertEquals("已失效", text(activity, R.id.tv_status, 0));
    }

    @Test
    public void openDoorRecordsPageOnAndFilterByAuthType() {
        OpenDoorRecordActivity activity = Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get();
        BaseQuickAdapter<AclinkLogDTO, ?> adapter = adapter(activity);
        waitFor(() -> adapter.getData().size() == 5);
        // Checks the first row's rendered open method and door info before paging.
        assertEquals("人脸开门", text(activity, R.id.tv_open_method, 0));
        assertEquals("A栋大堂门禁(星河湾物业)", text(activity, R.id.tv_info, 0));
        scrollToEnd(activity);
        waitFor(() -> adapter.getData().size() == 6);

        // Position 2 keeps the two logs with auth type 1, position 1 the three with type 0.
        choose(activity, 2);
        waitFor(() -> adapter.getData().size() == 2 && authTypes(adapter).equals("11"));
        assertEquals("临时授权", text(activity, R.id.tv_auth_type, 0));
        choose(activity, 1);
        waitFor(() -> adapter.getData().size() == 3 && authTypes(adapter).equals("000"));
    }

    @Test
    public void searchesWantAKeywordAndSayWhenNothingIsFound() {
        SearchTempAuthActivity auths = Robolectric.buildActivity(SearchTempAuthActivity.class).setup().get();
        // A keyword of only spaces is rejected, and the latest toast carries the prompt.
        search(auths, auths.searchView, "  ");
        assertEquals("请填写门禁名称/所属企业/所属项目", ShadowToast.getTextOfLatestToast());
        search(auths, auths.searchView, "云帆");
        waitFor(() -> adapter(auths).getData().size() == 2);
        // column joins the nickname text of each laid-out row with no separator, so the two
        // matches read as one string in list order.
        assertEquals("授权给：陈刚授权给：周婷", column(auths, R.id.tv_nick_name));
        search(auths, auths.searchView, "不存在的门");
        // With no match, the message appears in the progress view. text looks that view up on the
        // activity, not inside a row.
        waitFor(() -> "没有找到相关结果".equals(text(auths, R.id.uiprogress_msg, 0)));

        SearchOpenDoorActivity logs = Robolectric.buildActivity(SearchOpenDoorActivity.class).setup().get();
        search(logs, logs.searchView, "健身房");
        waitFor(() -> adapter(logs).getData().size() == 1);
        search(logs, logs.searchView, "地下车库");
        // The two matching logs render their info differently: one with the owner in parentheses
        // and one without. The joined string pins both forms and their order.
        waitFor(() -> adapter(logs).getData().size() == 2 && column(logs, R.id.tv_info).equals("地下车库门禁(星河湾物业)地下车库门禁"));
    }

    private static void search(Activity activity, NavigatorSearchView searchView, String keyword) {
        // Assumes the EditText is the search view's first child.
        EditText input = (EditText) searchView.getChildAt(0);
        // Makes the field the activity's current focus before the editor action is fired on it.
        shadowOf(activity).setCurrentFocus(input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> true);
    }

    /**
     * Treats the DropDownView's second child as the group of selectable items. position is an
     * index into that group.
     */
    private static void choose(Activity activity, int position) {
        DropDownView dropDown = activity.findViewById(R.id.dropdownview);
        ((ViewGroup) dropDown.getChildAt(1)).getChildAt(position).performClick();
    }

    private static RecyclerView recycler(Activity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Unchecked cast: the caller's T picks the element type. A wrong T only fails later, when an
     * element is used as that type.
     */
    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(Activity activity) {
        return (BaseQuickAdapter<T, ?>) recycler(activity).getAdapter();
    }

    /** Scrolling to the load-more footer asks for the next page. */
    private static void scrollToEnd(Activity activity) {
        RecyclerView recyclerView = recycler(activity);
        waitFor(() -> true);
        // Targets the last adapter position, itemCount - 1. With an empty adapter, that is -1.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        waitFor(() -> true);
    }

    /**
     * Appends each status in adapter order. An empty list gives "".
     */
    private static String statuses(BaseQuickAdapter<DoorAuthDTO, ?> adapter) {
        StringBuilder codes = new StringBuilder();
        adapter.getData().forEach(auth -> codes.append(auth.getStatus()));
        return codes.toString();
    }

    /**
     * Same joining as statuses, over each log's auth type.
     */
    private static String authTypes(BaseQuickAdapter<AclinkLogDTO, ?> adapter) {
        StringBuilder codes = new StringBuilder();
        adapter.getData().forEach(log -> codes.append(log.getAuthType()));
        return codes.toString();
    }

    /** The texts of the view id in the rows on screen, joined. */
    private static String column(Activity activity, int id) {
        StringBuilder texts = new StringBuilder();
        RecyclerView recyclerView = recycler(activity);
        // Only children currently laid out are visited, not every item in the adapter.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView view = recyclerView.getChildAt(i).findViewById(id);
            // Rows that lack the view are skipped rather than failing.
            if (view != null) {
                texts.append(view.getText());
            }
        }
        return texts.toString();
    }

    private static String text(Activity activity, int id, int row) {
        // uiprogress_msg is looked up on the whole activity. Any other id is looked up in the
        // row-th laid-out child, which must exist.
        TextView view = id == R.id.uiprogress_msg ? activity.findViewById(id) : recycler(activity).getChildAt(row).findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
