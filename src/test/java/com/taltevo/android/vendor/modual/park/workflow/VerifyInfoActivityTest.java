/*
 * Starts VerifyInfoActivity with a request's JSON in INTENT_DATA and checks where each attachment
 * lands. Each image view keeps its attachment's contentUrl as a tag, a kind with no attachment has
 * its container hidden, and tapping a filled slot starts AlbumPreviewActivity with that URL. A
 * second test feeds an inline data URL image and checks that the loaded bitmap is still shown
 * after a relayout. No server is involved; all data comes from the intent extra.
 */
package com.taltevo.android.vendor.modual.park.workflow;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A parking card request's attachments, by kind, on the verify screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyInfoActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void showsEachKindInItsSlotsAndHidesKindsWithoutAttachments() {
        // By the assertions below, informationType 4 fills the biz slot, 1 the ID slots and 2 the
        // licence slots; the entry with no type must be passed over without failing, and no entry
        // is of the driver kind.
        String json = "{\"id\":7,\"attachments\":[{\"informationType\":4,\"contentUrl\":\"biz\"},"
                + "{\"informationType\":1,\"contentUrl\":\"id-1\"},{\"informationType\":1,\"contentUrl\":\"id-2\"},"
                + "{\"informationType\":1,\"contentUrl\":\"id-3\"},{\"contentUrl\":\"untyped\"},{\"informationType\":2,\"contentUrl\":\"vl-1\"}]}";
        VerifyInfoActivity activity = Robolectric.buildActivity(VerifyInfoActivity.class,
                new Intent().putExtra(VerifyInfoActivity.INTENT_DATA, json)).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.biz_container).getVisibility());
        assertEquals("biz", activity.mFirstBizImg.getTag());
        // The first ID card keeps the first slot; later ones overwrite the second.
        assertEquals("id-1", activity.mFirstIdImg.getTag());
        assertEquals("id-3", activity.mSecondIdImg.getTag());
        assertEquals("vl-1", activity.mFirstVlImg.getTag());
        // There is only one licence entry, so the second licence slot has no tag.
        assertEquals(null, activity.mSecondVlImg.getTag());
        assertEquals(View.GONE, activity.findViewById(R.id.driver_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_driver_license).getVisibility());

        activity.mSecondIdImg.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("id-3", preview.getStringExtra("url"));
        // Advances the main looper by a second before the next tap; tapping a slot that has no tag
        // must then start no activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.mSecondVlImg.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keepsTheLoadedThumbnailShownAfterALayout() {
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        VerifyInfoActivity activity = Robolectric.buildActivity(VerifyInfoActivity.class, new Intent().putExtra(
                VerifyInfoActivity.INTENT_DATA, "{\"attachments\":[{\"informationType\":1,\"contentUrl\":\"" + png + "\"}]}")).setup().get();

        // The image loads asynchronously, so the test waits for a BitmapDrawable with a bitmap
        // before forcing a layout.
        AppTestSupport.waitFor(() -> activity.mFirstIdImg.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.mFirstIdImg.getDrawable()).getBitmap() != null);
        // A relayout followed by a second of looper time must still leave a bitmap in the
        // drawable.
        activity.mFirstIdImg.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(((BitmapDrawable) activity.mFirstIdImg.getDrawable()).getBitmap());
    }
}
