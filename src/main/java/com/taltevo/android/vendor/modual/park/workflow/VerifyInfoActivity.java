/*
 * Shows the attachments of a parking card request, received as a JSON string, as thumbnails
 * grouped by document type, and opens a full-size preview when a filled thumbnail is tapped.
 * onCreate inflates the layout, binds the seven image views, attaches one shared click listener,
 * then parses the intent extra and fills the views. Binding must come before loadData, because
 * loadData writes into those fields. Each filled thumbnail keeps its content URL as its view tag,
 * which the click listener reads back to choose what to preview. The business-license section is
 * set visible when such an attachment exists, while the ID, vehicle and driver sections are hidden
 * when they have none.
 */
package com.taltevo.android.vendor.modual.park.workflow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.RoundedNetworkImageView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingAttachmentDTO;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingRequestContentType;

import org.apache.commons.collections4.CollectionUtils;

public class VerifyInfoActivity extends BaseFragmentActivity {

    /**
     * Key for the JSON form of a ParkingCardRequestDTO; loadData reads it back and returns without
     * filling anything if it is absent or blank.
     */
    public static final String INTENT_DATA = "data";

    public static void actionActivity(Context context, String jsonData) {
        Intent intent = new Intent(context, VerifyInfoActivity.class);
        intent.putExtra(INTENT_DATA, jsonData);

        context.startActivity(intent);
    }

    /**
     * The business license has a single slot, so only the first attachment of that type is
     * displayed; any further ones are only counted.
     */
    public RoundedNetworkImageView mFirstBizImg;

    /**
     * ID card, vehicle license and driving license each get a first and second slot, filled in the
     * order the attachments arrive.
     */
    public RoundedNetworkImageView mFirstIdImg;
    public RoundedNetworkImageView mSecondIdImg;

    public RoundedNetworkImageView mFirstVlImg;
    public RoundedNetworkImageView mSecondVlImg;

    public RoundedNetworkImageView mFirstDlImg;
    public RoundedNetworkImageView mSecondDlImg;

    private void initView() {
        mFirstBizImg = (RoundedNetworkImageView) findViewById(R.id.img_biz_first);

        mFirstIdImg = (RoundedNetworkImageView) findViewById(R.id.img_id_first);
        mSecondIdImg = (RoundedNetworkImageView) findViewById(R.id.img_id_second);

        mFirstVlImg = (RoundedNetworkImageView) findViewById(R.id.img_vl_first);
        mSecondVlImg = (RoundedNetworkImageView) findViewById(R.id.img_vl_second);

        mFirstDlImg = (RoundedNetworkImageView) findViewById(R.id.img_dl_first);
        mSecondDlImg = (RoundedNetworkImageView) findViewById(R.id.img_dl_second);
    }

    public MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // The tag is the content URL that loadData stored; a thumbnail that loadData never
            // filled has no tag, so url is null here.
            String url = (String) v.getTag();
            if (v.getId() == R.id.img_biz_first
                    || v.getId() == R.id.img_id_first
                    || v.getId() == R.id.img_id_second
                    || v.getId() == R.id.img_vl_first
                    || v.getId() == R.id.img_vl_second
                    || v.getId() == R.id.img_dl_first
                    || v.getId() == R.id.img_dl_second) {
                // A thumbnail without a URL has nothing to preview, so the tap is ignored.
                if (Utils.isNullString(url))
                    return;

                AlbumPreviewActivity.activeActivity(VerifyInfoActivity.this, url);
                return;
            }

            // The complete button only closes this screen; it sends nothing back.
            if (v.getId() == R.id.btn_complete) {
                finish();
                return;
            }
        }
    };

    private void initListener() {
        mFirstBizImg.setOnClickListener(mMildClickListener);

        mFirstIdImg.setOnClickListener(mMildClickListener);
        mSecondIdImg.setOnClickListener(mMildClickListener);

        mFirstVlImg.setOnClickListener(mMildClickListener);
        mSecondVlImg.setOnClickListener(mMildClickListener);

        mFirstDlImg.setOnClickListener(mMildClickListener);
        mSecondDlImg.setOnClickListener(mMildClickListener);

        findViewById(R.id.btn_complete).setOnClickListener(mMildClickListener);
    }

    /**
     * Each early return leaves the layout in its inflated state, with no images and no visibility
     * changes.
     */
    private void loadData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null)
            return;

        String jsonData = extras.getString(INTENT_DATA);
        if (Utils.isNullString(jsonData))
            return;

        ParkingCardRequestDTO dto = GsonHelper.fromJson(jsonData, ParkingCardRequestDTO.class);
        if (dto == null)
            return;

        if (CollectionUtils.isNotEmpty(dto.getAttachments())) {
            // Per-type counters: index 0 business license, 1 ID card, 2 travel license, 3 driving
            // license. Each counter also selects the slot. For two ID cards, the first fills
            // mFirstIdImg (count[1] goes 0 to 1) and the second fills mSecondIdImg (1 to 2). A
            // third would also take the else branch and replace the second slot's image and tag.
            int[] count = new int[]{0,0,0,0,0};

            ParkingRequestContentType type;

            for (ParkingAttachmentDTO a: dto.getAttachments()) {
                // Attachments without an information type are skipped before fromCode is reached.
                if (a.getInformationType() == null)
                    continue;

                Byte infoType = a.getInformationType();
                String u = a.getContentUrl();

                // Types other than the four handled cases match no branch and are left out of
                // every counter.
                type = ParkingRequestContentType.fromCode(infoType);
                switch (type) {
                    case BUSINESS_LICENSE:
                        if (count[0] == 0) {
                            RequestManager.applyPortrait(mFirstBizImg, R.color.sdk_color_003, u);
                            mFirstBizImg.setTag(u);
                        }

                        count[0]++;
                        break;
                    case ID_CARD:
                        if (count[1] == 0) {
                            RequestManager.applyPortrait(mFirstIdImg, R.color.sdk_color_003, u);
                            mFirstIdImg.setTag(u);
                        } else {
                            RequestManager.applyPortrait(mSecondIdImg, R.color.sdk_color_003, u);
                            mSecondIdImg.setTag(u);
                        }

                        count[1]++;
                        break;

                    case TRAVEL_LICENSE:
                        if (count[2] == 0) {
                            RequestManager.applyPortrait(mFirstVlImg, R.color.sdk_color_003, u);
                            mFirstVlImg.setTag(u);
                        } else {
                            RequestManager.applyPortrait(mSecondVlImg, R.color.sdk_color_003, u);
                            mSecondVlImg.setTag(u);
                        }

                        count[2]++;
                        break;

                    case DRIVING_LICENSE:
                        if (count[3] == 0) {
                            RequestManager.applyPortrait(mFirstDlImg, R.color.sdk_color_003, u);
                            mFirstDlImg.setTag(u);
                        } else {
                            RequestManager.applyPortrait(mSecondDlImg, R.color.sdk_color_003, u);
                            mSecondDlImg.setTag(u);
                        }

                        count[3]++;
                        break;
                }
            }

            // Visibility is decided only after the loop, once the counters hold the final totals
            // for each type.
            if (count[0] != 0) {
                findViewById(R.id.tv_biz_license).setVisibility(View.VISIBLE);
                findViewById(R.id.biz_container).setVisibility(View.VISIBLE);
            }

            if (count[1] == 0) {
                findViewById(R.id.tv_id_license).setVisibility(View.GONE);
                findViewById(R.id.id_container).setVisibility(View.GONE);
            }

            if (count[2] == 0) {
                findViewById(R.id.tv_vehicle_license).setVisibility(View.GONE);
                findViewById(R.id.vehicle_container).setVisibility(View.GONE);
            }

            if (count[3] == 0) {
                findViewById(R.id.tv_driver_license).setVisibility(View.GONE);
                findViewById(R.id.driver_container).setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because findViewById looks up views in the
        // content that setContentView installed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_info);

        initView();
        initListener();

        loadData();
    }
}
