/*
 * Drives SearchKeyActivity's search field the way a keyboard's search key does, against the server
 * that KeysTestSupport shares across the class. A blank keyword only toasts, a matching keyword
 * fills mAclinkModels, and an unmatched one switches the progress view to its empty state and
 * hides the list.
 */
package com.taltevo.android.vendor.module.aclink.userside;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.taltevo.android.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.taltevo.android.vendor.module.aclink.userside.KeysTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the seeded keys by door or company name. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyActivityTest {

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
    public void searchesByKeywordAndSaysWhenNothingIsFound() {
        SearchKeyActivity activity = KeysTestSupport.open(SearchKeyActivity.class, new Intent());
        // A keyword made only of spaces counts as blank and gives the prompt toast instead of a
        // search.
        search(activity, "  ");
        assertEquals("请填写门禁名称/所属企业/所属项目", ShadowToast.getTextOfLatestToast());

        // The one match, 2号楼单元门, does not contain 星河 in its door name, so the search also matches
        // on another field.
        search(activity, "星河");
        waitFor(() -> activity.mAclinkModels.size() == 1);
        assertEquals("2号楼单元门", activity.mAclinkModels.get(0).getDto().getDoorName());

        search(activity, "不存在的门");
        // The empty state arrives asynchronously. The progress view is polled before the empty
        // list, the message and the hidden RecyclerView are checked.
        waitFor(() -> activity.mProgress.getProgress() == com.taltevo.android.nirvana.base.UiProgress.PROGRESS_EMPTY);
        assertTrue(activity.mAclinkModels.isEmpty());
        assertEquals("没有找到相关结果", KeysTestSupport.text(activity, R.id.uiprogress_msg));
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
    }

    /**
     * Sets the text first, so the action reads the new keyword. Then focuses the field and fires
     * IME_ACTION_SEARCH, as a keyboard's search key would.
     */
    private static void search(SearchKeyActivity activity, String keyword) {
        activity.mEditSearch.setText(keyword);
        shadowOf(activity).setCurrentFocus(activity.mEditSearch);
        activity.mEditSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
