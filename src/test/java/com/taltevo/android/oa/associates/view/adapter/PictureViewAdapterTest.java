/*
 * Checks that PictureViewAdapter caps its grid at nine cells out of twelve URLs, while a tap on
 * one cell opens a viewer that counts over all twelve. The test hosts a three-column RecyclerView
 * with the adapter in a plain activity. It idles the main looper so that layout and the click's
 * work run, then reads the viewer's position text from the window.
 */
package com.taltevo.android.oa.associates.view.adapter;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.taltevo.android.vendor.main.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The thumbnail grid shows nine pictures at most; the viewer pages through all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureViewAdapterTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void showsNineCellsAndOpensTheViewerOverEveryPicture() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>();
        // Twelve copies of one inline image URL, so the list is three longer than the nine-cell
        // cap.
        for (int i = 0; i < 12; i++) {
            urls.add("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        }
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(new PictureViewAdapter(activity, urls, 90));
        activity.setContentView(grid, new FrameLayout.LayoutParams(300, 600));
        // Idling runs the layout pass; without it the RecyclerView has no child views to count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(9, grid.getChildCount());

        ((PictureViewAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(2)).mImageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 2 is the third cell, so the viewer reads 3/12: a one-based index over
        // the full list of twelve.
        assertTrue(texts(activity.getWindow().getDecorView()).toString(), texts(activity.getWindow().getDecorView()).contains("3/12"));
    }
}
