package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.taltevo.android.AppTestSupport;
import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageChooserActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home scanner: a picture chosen from the gallery (there is no camera here) opens the app's code in it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void aPictureOfAnAppCodeOpensItsScreenAndOneWithoutACodeIsRefused() throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A freshly created ARGB_8888 bitmap is all transparent and holds no code, so decoding
        // fails and the refusal toast shows.
        choose(scanner, Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        AppTestSupport.waitFor(() -> "未能扫描到二维码/条码".equals(ShadowToast.getTextOfLatestToast()));

        choose(scanner, Encoder.createQRCodeBitmap("zl://workflow/tasks", 300, 2, false, null, 0, false));
        AppTestSupport.waitFor(scanner::isFinishing);
        assertEquals(TaskManageActivity.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedAddressAuthenticationClosesTheScanner() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        EventBus.getDefault().post(new AuthFinishEvent());
        // No looper idle is needed here: isFinishing is already true right after the post.
        assertTrue(scanner.isFinishing());
    }

    /** Taps 相册 (2 s after the last menu tap, as the screen takes them) and picks a picture holding bitmap. */
    private static void choose(CaptureActivity scanner, Bitmap bitmap) throws Exception {
        // Advancing the clock before each tap lets the second call's tap pass instead of falling
        // inside the window of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(scanner).clickMenuItem(R.id.menu_qrcode_from_gallery));
        ShadowActivity.IntentForResult chooser = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(ImageChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // Each call writes a fresh file, so the second pick cannot reuse the first picture's path.
        File png = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality value, so the code's pixels reach the
            // scanner exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> files = new ArrayList<>();
        files.add(new Image(png.getAbsolutePath()));
        // The result carries an ArrayList of Image parcelables under files, the key under which
        // the scanner reads the picked path.
        shadowOf(scanner).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("files", files));
    }
}
