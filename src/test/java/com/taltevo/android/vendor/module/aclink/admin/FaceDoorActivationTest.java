/*
 * Runs the face-door management screen, the new-door form and the capture screen against
 * AdminTestServer, with organization "1" and a company name saved before each test. The form
 * collects a name and place and passes them to the scanner as a JSON string in the "data" extra.
 * The scanner pairs that JSON with the decoded code to activate, and a second activation of the
 * same serial keeps the scanner open behind a dialog. The gallery case encodes a QR into a PNG,
 * which needs native graphics mode so the bitmap has real pixels to decode.
 */
package com.taltevo.android.vendor.module.aclink.admin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taltevo.android.AppTestSupport;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.vendor.module.aclink.R;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Face (Moredian) doors: the management screen, the new-door form and the scanner that activates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceDoorActivationTest {

    @BeforeClass
    public static void startServer() {
        AdminTestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        AdminTestServer.stop();
    }

    @Before
    public void setUp() {
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), "workbench_org_id", "1");
        LocalPreferences.saveString(RuntimeEnvironment.getApplication(), "workbench_company_name", "泰尔科技有限公司");
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopApp();
    }

    @Test
    public void managementShowsTheIntroAndOpensTheFormAndTheConfigScanner() {
        // The intro loads asynchronously, so the test waits until the notice is shown. Clicking it
        // starts a page with a help link as its data.
        FaceManageActivity activity = Robolectric.buildActivity(FaceManageActivity.class).setup().get();
        TextView notice = activity.findViewById(R.id.tv_active_notice);
        AppTestSupport.waitFor(() -> notice.isShown());
        notice.performClick();
        assertEquals("https://help.taltevo.example/aclink/moredian-active.html", next(activity).getDataString());
        activity.findViewById(R.id.tv_scan_active).performClick();
        assertEquals(QRActiveActivity.class.getName(), next(activity).getComponent().getClassName());
        // The get-code button opens the scanner with isMoredian set and no data extra, so no form
        // JSON goes with it.
        activity.findViewById(R.id.tv_get_code).performClick();
        Intent scan = next(activity);
        assertTrue(scan.getBooleanExtra("isMoredian", false));
        assertFalse(scan.hasExtra("data"));
    }

    @Test
    public void theFormIsCompleteWithNameAndPlaceAndGoesToTheScannerAsJson() {
        QRActiveActivity activity = Robolectric.buildActivity(QRActiveActivity.class).setup().get();
        SubmitMaterialButton next = activity.findViewById(R.id.btn_next);
        // The company label is the workbench_company_name saved in setUp.
        assertEquals("泰尔科技有限公司", ((TextView) activity.findViewById(R.id.tv_relative_company)).getText().toString());
        ((TextView) activity.findViewById(R.id.et_name)).setText("前台人脸门禁");
        assertFalse(next.isEnabled());
        // The address chooser is started with chooseType 1. Its returned name, together with the
        // door name, enables next.
        activity.findViewById(R.id.company_address_container).performClick();
        Intent choose = next(activity);
        assertEquals(1, choose.getIntExtra("chooseType", 0));
        shadowOf(activity).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("name", "科技园A座 12层"));
        assertTrue(next.isEnabled());
        // The Address posted on the default EventBus reaches the form, and its text later appears
        // as the address field in the JSON.
        EventBus.getDefault().post(new Address("科技园路1号"));
        ((TextView) activity.findViewById(R.id.et_name)).setText("12345678901234567890");
        assertEquals(16, ((TextView) activity.findViewById(R.id.et_name)).length());

        // Next starts the scanner with the form as JSON, which carries the posted address and
        // doorType 8.
        next.performClick();
        Intent scan = next(activity);
        assertTrue(scan.getStringExtra("data").contains("\"address\":\"科技园路1号\""));
        assertTrue(scan.getStringExtra("data").contains("\"doorType\":8"));
    }

    @Test
    public void aMoredianCodeActivatesOnceAndOtherCodesGetTheirConfigCode() throws Exception {
        // The form JSON gives ownerType 1, ownerId 1, doorType 8 and the door name the success
        // screen repeats.
        AccessControlCaptureActivity scanner = scanner("{\"ownerType\":1,\"ownerId\":1,\"doorType\":8,\"name\":\"前台人脸门禁\"}");
        // handleDecode is called directly with a QR Result, with no bitmap. A link that passes
        // isMoredianUrl and names serial MD0001 activates the door, finishes the scanner and opens
        // the success screen.
        scanner.handleDecode(new Result("https://moredian.com/d?sn=MD0001", null, null, BarcodeFormat.QR_CODE), null);
        AppTestSupport.waitFor(scanner::isFinishing);
        Intent success = next(scanner);
        assertEquals(QRActiveSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("前台人脸门禁", success.getStringExtra("name"));

        // The same serial under another name is refused: a dialog appears and the scanner stays
        // open, so a serial activates only once on this server.
        AccessControlCaptureActivity again = scanner("{\"ownerType\":1,\"ownerId\":1,\"doorType\":8,\"name\":\"侧门\"}");
        again.handleDecode(new Result("https://moredian.com/d?sn=MD0001", null, null, BarcodeFormat.QR_CODE), null);
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(again.isFinishing());

        // From a picture in the gallery: a code without "moredian" asks for its config code.
        File png = File.createTempFile("door-qr", ".png");
        // Encoder draws the text into a 300-pixel QR bitmap. It is saved as PNG, a lossless format
        // that ignores the quality value of 100.
        Bitmap qr = Encoder.createQRCodeBitmap("MD-CONFIG-42", 300, 2, false, null, 0, false);
        try (FileOutputStream out = new FileOutputStream(png)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This scanner has no form data. The picture arrives by calling onActivityResult with
        // REQUEST_CODE_ALBUM and a "files" list of Image paths, without going through the picker.
        AccessControlCaptureActivity gallery = scanner(null);
        ArrayList<Image> files = new ArrayList<>();
        files.add(new Image(png.getAbsolutePath()));
        gallery.onActivityResult(AccessControlCaptureActivity.REQUEST_CODE_ALBUM, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("files", files));
        // The decoded text does not pass isMoredianUrl, so the scanner finishes and opens
        // ConfigCodeActivity with an eight-character code.
        AppTestSupport.waitFor(gallery::isFinishing);
        Intent code = next(gallery);
        assertEquals(ConfigCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals(8, code.getStringExtra("code").length());
    }

    @Test
    public void otherCodesOpenAsLinksOrAreRefused() {
        AccessControlCaptureActivity scanner = Robolectric.buildActivity(AccessControlCaptureActivity.class).setup().get();
        String link = "https://www.taltevo.example/a";
        // The scanner decodes the Base64 text, encoded with NO_WRAP, back to the https link and
        // starts a screen with that link as its data. Plain "hello" gets the unsupport_qrcode
        // toast instead.
        scanner.handleDecode(new Result(android.util.Base64.encodeToString(link.getBytes(), android.util.Base64.NO_WRAP),
                null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(link, next(scanner).getDataString());
        scanner.handleDecode(new Result("hello", null, null, BarcodeFormat.QR_CODE), null);
        assertEquals(scanner.getString(R.string.unsupport_qrcode), ShadowToast.getTextOfLatestToast());
        // The static checks: the zl scheme counts as a router URL, ftp is not a URL, null is not a
        // moredian URL, and a string with moredian in its middle is.
        assertTrue(AccessControlCaptureActivity.isRouterUrl("zl://x") && !AccessControlCaptureActivity.isUrl("ftp://x")
                && !AccessControlCaptureActivity.isMoredianUrl(null) && AccessControlCaptureActivity.isMoredianUrl("a.moredian.b"));
    }

    /**
     * Every scanner made here closes after a scan and has isMoredian set; data, when given, is the
     * form JSON.
     */
    private static AccessControlCaptureActivity scanner(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccessControlCaptureActivity.class)
                .putExtra(AccessControlCaptureActivity.KEY_IS_CLOSE_AFTER_SCAN, true).putExtra("isMoredian", true);
        if (data != null) {
            intent.putExtra("data", data);
        }
        return Robolectric.buildActivity(AccessControlCaptureActivity.class, intent).setup().get();
    }

    /**
     * Fails the test when nothing was started; otherwise it removes and returns the next started
     * intent.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
