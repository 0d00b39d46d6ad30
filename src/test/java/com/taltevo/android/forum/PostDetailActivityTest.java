/*
 * Opens PostDetailActivity the way a post row does. ForumHelper.gotoDetail is called from a plain
 * host activity with a PostDTO parsed from JSON, and the captured intent is used to set up the
 * detail screen. Each test then reads the comment rows, or checks that the comment area is hidden.
 */
package com.taltevo.android.forum;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.taltevo.android.vendor.main.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A post's detail, opened as a post row opens it. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void showsThePostWithAllItsCommentsAndTheirPictures() {
        // Three comments: an empty attachment list, one attachment, and no attachments field at
        // all.
        PostDetailActivity detail = open("{\"id\":5001,\"creatorNickName\":\"王芳\",\"subject\":\"小区花园的月季开了\","
                + "\"content\":\"东门花园的月季全开了\",\"commentDtos\":[{\"creatorNickName\":\"李明\",\"content\":\"真漂亮！\","
                + "\"attachments\":[]},{\"creatorNickName\":\"赵强\",\"content\":\"拍了几张\",\"attachments\":[{\"contentUri\":\"photo-1\"}]},"
                + "{\"creatorNickName\":\"孙丽\",\"content\":\"周六去\"}]}");
        // Each row reads nickname, colon, two spaces and content; only the comment with an
        // attachment gets the picture marker appended.
        assertEquals(List.of("李明:  真漂亮！", "赵强:  拍了几张[图片]", "孙丽:  周六去"), texts(detail.findViewById(R.id.layout_comments)));

        PostDetailActivity none = open("{\"id\":5002,\"creatorNickName\":\"李明\",\"subject\":\"周六羽毛球友谊赛\",\"commentDtos\":[]}");
        // With an empty comment list the whole comment layout is hidden rather than left empty.
        assertEquals(View.GONE, none.findViewById(R.id.layout_comments).getVisibility());
    }

    private static PostDetailActivity open(String post) {
        // The host only needs to be able to start an activity; the detail's intent is taken from
        // its shadow.
        Activity row = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ForumHelper.gotoDetail(row, GsonHelper.fromJson(post, PostDTO.class));
        return Robolectric.buildActivity(PostDetailActivity.class, shadowOf(row).getNextStartedActivity()).setup().get();
    }
}
