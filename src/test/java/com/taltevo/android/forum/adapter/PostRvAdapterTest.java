/*
 * Tests PostRvAdapter with posts supplied through MatrixCursors shaped like PostCache.PROJECTION,
 * each row holding one post as JSON. One test counts rows for the two constructors. With true, the
 * four-argument one puts a header at position 0, and both add a footer once there are posts. The
 * other test binds two posts into view holders made by onCreateViewHolder and checks each view's
 * text, visibility and selection. It then clicks like on both and checks the calls the PostHandler
 * subclass wrote to mActions instead of sending requests.
 */
package com.taltevo.android.forum.adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rows of the post list: counting, row kinds and what a post row shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PostRvAdapterTest {

    /**
     * Filled by the handler's like and cancelLike; JUnit makes a new test instance per test, so it
     * starts empty each time.
     */
    private final List<String> mActions = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void countsHeaderRowsAndFooter() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PostRvAdapter launch = new PostRvAdapter(activity, handler(activity), cursor(), true);
        // With no posts the header-enabled adapter still has its header, and no footer: count 1.
        assertEquals(1, launch.getItemCount());
        assertEquals(PostRvAdapter.TYPE_HEADER, launch.getItemViewType(0));
        launch.changeCursor(cursor("{\"id\":1}", "{\"id\":2}"));
        // Header plus two posts plus footer: 1 + 2 + 1 = 4, so position 2 is the second post and
        // position 3 the footer.
        assertEquals(4, launch.getItemCount());
        assertEquals(PostRvAdapter.TYPE_ITEM, launch.getItemViewType(2));
        assertEquals(PostRvAdapter.TYPE_FOOTER, launch.getItemViewType(3));

        PostRvAdapter feed = new PostRvAdapter(activity, handler(activity), cursor());
        // Without a header and with no posts there is nothing to show, not even a footer.
        assertEquals(0, feed.getItemCount());
        feed.changeCursor(cursor("{\"id\":1}", "{\"id\":2}"));
        // Two posts plus the footer: 2 + 1 = 3, with the posts at positions 0 and 1.
        assertEquals(3, feed.getItemCount());
        assertEquals(PostRvAdapter.TYPE_ITEM, feed.getItemViewType(0));
        assertEquals(PostRvAdapter.TYPE_FOOTER, feed.getItemViewType(2));

        PostRvAdapter.FooterViewHolder footer = (PostRvAdapter.FooterViewHolder) feed.onCreateViewHolder(new android.widget.FrameLayout(activity), PostRvAdapter.TYPE_FOOTER);
        // Once loading more is stopped, the bound footer shows its text and hides the loading
        // indicator.
        feed.setStopLoadingMore(true);
        feed.onBindViewHolder(footer, 2);
        assertEquals(View.VISIBLE, footer.tvMore.getVisibility());
        assertEquals(View.GONE, footer.indicatorView.getVisibility());
    }

    @Test
    public void bindsCountsCompanyCommentsAndActivityPostsAndLikes() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // 30 × 60000 ms = 1,800,000 ms; the L keeps the arithmetic in long.
        long halfAnHourAgo = System.currentTimeMillis() - 30 * 60000L;
        // Post 1 is pinned, shows the creator's organisation and has three comments; post 2 is an
        // interactive post with an embedded app, already liked, with no comments.
        PostRvAdapter adapter = new PostRvAdapter(activity, handler(activity), cursor(
                "{\"id\":1,\"creatorNickName\":\"王芳\",\"tag\":\"\",\"stickFlag\":1,\"showCreatorOrgFlag\":1,"
                        + "\"currentOrgName\":\"阳光花园业主委员会第一届理事会秘书处\",\"createTime\":" + halfAnHourAgo + ",\"likeCount\":0,"
                        + "\"likeFlag\":0,\"viewCount\":1001,\"childCount\":0,\"interactFlag\":0,\"commentDtos\":["
                        + "{\"creatorNickName\":\"李明\",\"content\":\"好\",\"attachments\":[]},"
                        + "{\"creatorNickName\":\"赵强\",\"content\":\"图\",\"attachments\":[{}]},"
                        + "{\"creatorNickName\":\"孙丽\",\"content\":\"三\",\"attachments\":[]}]}",
                "{\"id\":2,\"creatorNickName\":\"李明\",\"tag\":\"运动\",\"stickFlag\":0,\"createTime\":" + halfAnHourAgo
                        + ",\"likeCount\":1000,\"likeFlag\":1,\"viewCount\":5,\"childCount\":1001,\"interactFlag\":1,"
                        + "\"embeddedAppId\":3,\"embeddedJson\":\"{}\",\"commentDtos\":[]}"));
        android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);

        PostRvAdapter.ViewHolder plain = (PostRvAdapter.ViewHolder) adapter.onCreateViewHolder(parent, PostRvAdapter.TYPE_ITEM);
        // This adapter has no header, so position 0 is post 1.
        adapter.onBindViewHolder(plain, 0);
        // A like count of 0 shows a fixed label instead of a number, and likeFlag 0 leaves the
        // view unselected.
        assertEquals("赞", plain.tvLike.getText().toString());
        assertFalse(plain.tvLike.isSelected());
        // A view count of 1001 is shown capped as 1000+, while post 2's like count of exactly 1000
        // is shown as 1000.
        assertEquals("浏览 1000+", plain.tvBrowser.getText().toString());
        // An empty tag hides the tag view; post 2's non-empty tag is shown.
        assertEquals(View.GONE, plain.tvTag.getVisibility());
        // stickFlag 1 makes the pinned marker visible.
        assertEquals(View.VISIBLE, plain.ivRecommend.getVisibility());
        assertEquals("阳光花园业主委员会第一届理事会秘书处", plain.tvCompany.getText().toString());
        // The creation time 30 minutes back is shown as a relative time after a leading "... ".
        assertEquals("... 30分钟前", plain.tvCreateTime.getText().toString());
        // childCount 0 hides the comment count view and leaves the plain label in it.
        assertEquals(View.GONE, plain.tvComment.getVisibility());
        assertEquals("评论", plain.tvComment.getText().toString());
        // Only two comment slots exist, so post 1's third comment is not shown in a slot.
        TextView first = plain.viewCommentContent.findViewById(R.id.tv_item_comment_content);
        TextView second = plain.viewCommentContent2.findViewById(R.id.tv_item_comment_content);
        assertEquals("李明:  好", first.getText().toString());
        // The second comment has one attachment, so the picture marker is appended.
        assertEquals("赵强:  图[图片]", second.getText().toString());
        Spanned spanned = (Spanned) first.getText();
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        // The colour span ends after the nickname, colon and two spaces (2 + 1 + 2 = 5 characters
        // here), leaving the content uncoloured.
        assertEquals("李明:  ".length(), spanned.getSpanEnd(span));
        // Shown for this post, which has three comments and only two slots.
        assertEquals(View.VISIBLE, plain.viewCommentAll.getVisibility());

        PostRvAdapter.ViewHolder activityPost = (PostRvAdapter.ViewHolder) adapter.onCreateViewHolder(parent, PostRvAdapter.TYPE_ITEM);
        adapter.onBindViewHolder(activityPost, 1);
        assertEquals("0人报名", activityPost.tvEnroll.getText().toString());
        // In an interactive post the like, view and comment views are hidden, but the asserts
        // below show their text and selection are still bound.
        assertEquals(View.GONE, activityPost.tvLike.getVisibility());
        assertEquals(View.GONE, activityPost.tvBrowser.getVisibility());
        assertEquals(View.GONE, activityPost.tvComment.getVisibility());
        assertEquals("1000", activityPost.tvLike.getText().toString());
        assertTrue(activityPost.tvLike.isSelected());
        // childCount 1001 is capped the same way as the view count above.
        assertEquals("1000+", activityPost.tvComment.getText().toString());
        assertEquals("运动", activityPost.tvTag.getText().toString());
        // With no comments, the comment stub stays hidden.
        assertEquals(View.GONE, activityPost.viewStubComment.getVisibility());

        // Like asks the handler to like a post the user does not like yet, and to cancel otherwise.
        plain.tvLike.performClick();
        // The click flips the selection at once; the handler's request is a no-op here.
        assertTrue(plain.tvLike.isSelected());
        // Lets the main looper run three seconds of delayed work before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activityPost.tvLike.performClick();
        assertFalse(activityPost.tvLike.isSelected());
        // like goes to post 1, whose likeFlag was 0, and cancelLike to post 2, whose likeFlag was
        // 1.
        assertEquals(List.of("like 1", "cancelLike 2"), mActions);
    }

    private static MatrixCursor cursor(String... posts) {
        MatrixCursor cursor = new MatrixCursor(PostCache.PROJECTION);
        for (int i = 0; i < posts.length; i++) {
            // Row i gets i + 1 in the first and third columns, a fixed string in the second and
            // the post JSON in the fourth, in PostCache.PROJECTION's order.
            cursor.addRow(new Object[]{i + 1, "key", i + 1, posts[i]});
        }
        return cursor;
    }

    /** Notes the like and cancel calls instead of sending them. */
    private PostHandler handler(Activity activity) {
        // Every request-related method is a no-op, so binding and clicking never reach the
        // network; only like and cancelLike leave a trace.
        return new PostHandler(activity) {
            @Override
            public void like(Post post) {
                mActions.add("like " + post.getPostDTO().getId());
            }

            @Override
            public void cancelLike(Post post) {
                mActions.add("cancelLike " + post.getPostDTO().getId());
            }

            @Override
            public void call(Request request) {
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        };
    }
}
