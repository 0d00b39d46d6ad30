/*
 * Runs the app's started services, waits for a current community and a cached user, and opens
 * MainActivity until its list shows three posts before driving SearchActivity. The search box is
 * the first child of the action bar's custom view, and the results list is the first child of the
 * content view. An empty keyword gives a toast, a keyword lists the matching posts of the current
 * community only, and tapping a row starts PostDetailActivity with the post as a string extra.
 */
package com.taltevo.android.vendor.modual.search;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.forum.PostDetailActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.stub.server.RestStubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.taltevo.android.vendor.main.HomeTestSupport.runStartedServices;
import static com.taltevo.android.vendor.main.HomeTestSupport.subjects;
import static com.taltevo.android.vendor.main.HomeTestSupport.texts;
import static com.taltevo.android.vendor.main.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search of the home and the feed against the stand-in server: user 2001 is in community 1001. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Shared by the whole class; started once in startServer and stopped in stopServer.
     */
    private static RestStubServer sServer;
    /**
     * Created inside the test and destroyed in tearDown before the app is stopped.
     */
    private ActivityController<MainActivity> mMain;

    @BeforeClass
    public static void startServer() {
        sServer = RestStubServer.start(new File(System.getProperty("stubs.dir"), "server/seed.json"));
        // Set before any activity starts, so the app sends its requests to this server.
        System.setProperty(StaticUtils.PROPERTY_SERVER_BASE, sServer.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        System.clearProperty(StaticUtils.PROPERTY_SERVER_BASE);
    }

    @After
    public void tearDown() throws Exception {
        mMain.destroy();
        AppTestSupport.stopApp();
    }

    @Test
    public void aKeywordListsTheCommunitysPostsWithItAndARowOpensThePost() throws Exception {
        runStartedServices();
        // The single expected result depends on community 1001 being current, so both the
        // community and the user must be cached before MainActivity starts.
        waitFor(() -> CommunityHelper.getCurrent() != null && UserCacheSupport.get(RuntimeEnvironment.getApplication()) != null);
        // The home lists its posts first, as the user sees it before tapping 搜索.
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> subjects(mMain.get().findViewById(R.id.recyclerview)).size() == 3);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The search box in the action bar; the keyboard's search key with nothing typed is refused.
        EditText input = (EditText) ((ViewGroup) search.getSupportActionBar().getCustomView()).getChildAt(0);
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key; with the box
        // empty, no search is made.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        // "九" is in a post of community 1001 and one of 1002.
        input.setText("九");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        // Only the post of community 1001 matches, so the count settles at 1; waiting on it covers
        // the asynchronous reply.
        waitFor(() -> results.getCount() == 1);
        assertEquals(List.of("周六羽毛球友谊赛"), texts(results));
        shadowOf(results).performItemClick(0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post extra is a string that carries the post's content, checked here by a phrase
        // that contains the searched 九.
        assertTrue(detail.getStringExtra("post").contains("周六上午九点体育馆二楼"));
    }
}
