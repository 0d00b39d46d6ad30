/*
 * Shows one door-access QR key as a gallery page. onCreate parses the key from JSON arguments.
 * onViewCreated lays out the card, then parseData copies the DTO into qrKey and showQR draws qrKey
 * as an image, picking the encoding by driver code and door type. Refresh has one path: the
 * refresh container's click listener fetches a new DTO and initData reruns parseData and showQR. A
 * Timer started in onStart posts message 1 to mHandler every QR_REFRESH_INTERVAL, and the handler
 * clicks that container, so timed and manual refresh behave the same; onStop cancels the timer.
 */
package com.taltevo.android.vendor.module.aclink.customization.ui.qr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.taltevo.aclink.rest.aclink.DoorAccessDriverType;
import com.taltevo.aclink.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessType;
import com.taltevo.aclink.rest.aclink.DoorAuthType;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewResponse;
import com.taltevo.aclink.rest.aclink.ListDoorAccessQRKeyNewRestResponse;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.Resource;
import com.taltevo.android.vendor.module.aclink.customization.model.QrKey;
import com.taltevo.android.vendor.module.aclink.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.customization.utils.QrCodeUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public final class QRGalleryItemFragment extends BaseFragment {
	public static final Companion Companion = new Companion();

	public static final class Companion {
		/**
		 * Packs position and the key JSON under the "position" and "data" argument keys, which
		 * onCreate reads back by the same names.
		 */
		public final QRGalleryItemFragment newInstance(int position, String data) {
			QRGalleryItemFragment qrGalleryItemFragment = new QRGalleryItemFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putString("data", data);
			qrGalleryItemFragment.setArguments(args);
			return qrGalleryItemFragment;
		}

		private Companion() {
		}

	}

	/**
	 * Static entry point that forwards to Companion.newInstance, so callers can use either form.
	 */
	public static final QRGalleryItemFragment newInstance(int position, String data) {
		return Companion.newInstance(position, data);
	}

	/**
	 * Refresh period in milliseconds (60000 ms is one minute). It is also the default image
	 * timeout in parseData and the period passed to the time-based encoders in showQR.
	 */
	public static final long QR_REFRESH_INTERVAL = 60000;

	/**
	 * Gallery index from the arguments; onViewCreated uses 0 to 3 to pick the card background
	 * colour.
	 */
	private int position;
	/**
	 * Current key. It must be set in onCreate before onViewCreated reads it, and each successful
	 * refresh replaces it.
	 */
	private DoorAccessQRKeyDTO mDoorAccessQRKeyDTO;
	/**
	 * Created on the first tap of the name label and reused on later taps.
	 */
	private OneInAllBottomSheetDialogFragment mDialogFragment;

	private QRViewModel mQRViewModel;
	/**
	 * Starts as an empty QrKey. parseData replaces it only when the DTO has a non-empty driver
	 * code, so otherwise showQR reads the previous value.
	 */
	private QrKey qrKey = new QrKey();

	private int count;
	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Uses the no-argument constructor, so it is bound to the looper of the thread that creates
	 * the fragment. Timer-thread messages therefore run the click on that thread.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				case 1:
					// Message code 1 is the one shared with the TimerTask in onStart and
					// removeMessages in onStop.
					getView().findViewById(R.id.refresh_container).performClick();
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aclink_gallery_qr, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ImageView iv_QR = getView().findViewById(R.id.iv_QR);
		ViewGroup.LayoutParams layoutParams = iv_QR.getLayoutParams();
		// Makes the QR image a square whose side is one third of the display height, e.g. 1920 px
		// tall gives a 640 x 640 image.
		layoutParams.height = DensityUtils.displayHeight(getContext()) / 3;
		layoutParams.width = DensityUtils.displayHeight(getContext()) / 3;
		iv_QR.setLayoutParams(layoutParams);

		// Both union door types get a tinted tag icon, a label that opens the bottom sheet, a
		// hidden owner name and a visible list button. They differ only in the label text.
		if (mDoorAccessQRKeyDTO.getDoorType() != null &&
				mDoorAccessQRKeyDTO.getDoorType() == DoorAccessType.WEIGEN_UNION.getCode()) {
			//(一码通)
			TextView tv_ac_name = getView().findViewById(R.id.tv_ac_name);
			tv_ac_name.setText(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ?
					mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());

			Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.all_in_one_tag);
			if (drawable != null) {
				drawable.mutate();//防止多个ImageView共享Drawable时，一个设置了alpha,其他的也会受影响
			}
			Drawable drawableRight = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_white));
			((TextView) getView().findViewById(R.id.tv_ac_name)).setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
			((TextView) getView().findViewById(R.id.tv_ac_name)).setOnClickListener(v -> {
				if (mDialogFragment == null){
					mDialogFragment = new OneInAllBottomSheetDialogFragment();
				}
				mDialogFragment.show(getChildFragmentManager(), "dialog");
			});

			TextView tv_owner_name1 = getView().findViewById(R.id.tv_owner_name);
			// INVISIBLE rather than GONE keeps the owner line's space, so the card height stays
			// the same.
			tv_owner_name1.setVisibility(View.INVISIBLE);
			MaterialButton btn_way_list1 = getView().findViewById(R.id.btn_view);
			btn_way_list1.setVisibility(View.VISIBLE);
			btn_way_list1.setOnClickListener(new MildClickListener() {
				@Override
				public void onMildClick(View view) {
					// Passes the whole current DTO to the list screen as JSON.
					AccessControlQRListActivity.Companion.actionActivity(getContext(), GsonHelper.toJson(mDoorAccessQRKeyDTO));
				}
			});
		} else if (mDoorAccessQRKeyDTO.getDoorType() != null &&
				mDoorAccessQRKeyDTO.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
			//门禁(一码通)
			TextView tv_ac_name = getView().findViewById(R.id.tv_ac_name);
			tv_ac_name.setText("一码通");
			Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.all_in_one_tag);
			if (drawable != null) {
				drawable.mutate();//防止多个ImageView共享Drawable时，一个设置了alpha,其他的也会受影响
			}
			Drawable drawableRight = TintUtils.tintDrawable(drawable, ContextCompat.getColor(getContext(), R.color.sdk_color_white));
			((TextView) getView().findViewById(R.id.tv_ac_name)).setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
			((TextView) getView().findViewById(R.id.tv_ac_name)).setOnClickListener(v -> {
				if (mDialogFragment == null){
					mDialogFragment = new OneInAllBottomSheetDialogFragment();
				}
				mDialogFragment.show(getChildFragmentManager(), "dialog");
			});

			TextView tv_owner_name1 = getView().findViewById(R.id.tv_owner_name);
			tv_owner_name1.setVisibility(View.INVISIBLE);
			MaterialButton btn_way_list1 = getView().findViewById(R.id.btn_view);
			btn_way_list1.setVisibility(View.VISIBLE);

			btn_way_list1.setOnClickListener(new MildClickListener() {
				@Override
				public void onMildClick(View view) {
					AccessControlQRListActivity.Companion.actionActivity(getContext(), GsonHelper.toJson(mDoorAccessQRKeyDTO));
				}
			});

		} else {
			TextView tv_ac_name = getView().findViewById(R.id.tv_ac_name);
			tv_ac_name.setText(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ?
					mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
			TextView tv_owner_name1 = getView().findViewById(R.id.tv_owner_name);
			// A null owner becomes an empty string, so the old text is cleared.
			tv_owner_name1.setText(mDoorAccessQRKeyDTO.getOwnerName() == null ? "" : mDoorAccessQRKeyDTO.getOwnerName());
			MaterialButton btn_way_list1 = getView().findViewById(R.id.btn_view);
			// Non-union keys have no list to open, so the button is hidden.
			btn_way_list1.setVisibility(View.INVISIBLE);
		}

		//授权类型，目前只有体温需求,返回为空则不展示
        if (mDoorAccessQRKeyDTO.getAuthType() != null &&
                mDoorAccessQRKeyDTO.getAuthType() == DoorAuthType.TEMPERATE.getCode()) {
			// The auth-type label shows only for the temperature auth type. A null or any other
			// type removes it from the layout.
			TextView typeTextView = getView().findViewById(R.id.tv_auth_type);
			typeTextView.setVisibility(View.VISIBLE);

        } else {
			TextView typeTextView = getView().findViewById(R.id.tv_auth_type);
			typeTextView.setVisibility(View.GONE);
		}


		LinearLayout refreshLinearLayout = getView().findViewById(R.id.refresh_container);
		refreshLinearLayout.setOnClickListener(new MildClickListener() {
			@Override
			public void onMildClick(View view) {
				//刷新按钮
				ImageView iv_refresh = getView().findViewById(R.id.iv_refresh);
				// 719 degrees over 800 ms is just under two full turns at constant speed. initData
				// spins the icon again when new data arrives.
				iv_refresh.animate().rotationBy(719).setDuration(800).setInterpolator(new LinearInterpolator()).start();

				// Same door-type test as the layout branches above: the union types refresh from
				// the full key list and every other type refreshes by its id.
				if (mDoorAccessQRKeyDTO.getDoorType() != null &&
						mDoorAccessQRKeyDTO.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {
					refreshAllInOne();
				} else if (mDoorAccessQRKeyDTO.getDoorType() != null &&
						mDoorAccessQRKeyDTO.getDoorType() == DoorAccessType.WEIGEN_UNION.getCode()) {
					refreshWeiGenAllInOne();
				} else {
					refresh();
				}
			}
		});
		// Positions outside 0 to 3 keep the layout's default background.
		switch (position) {
			case 0:
				LinearLayout container = getView().findViewById(R.id.container);
				container.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_green_flat_with_shadow);
				break;
			case 1:
				container = getView().findViewById(R.id.container);
				container.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_blue_flat_with_shadow);
				break;
			case 2:
				container = getView().findViewById(R.id.container);
				container.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_purple_flat_with_shadow);
				break;
			case 3:
				LinearLayout container1 = getView().findViewById(R.id.container);
				container1.setBackgroundResource(R.drawable.ac_bg_bluetooth_item_orange_flat_with_shadow);
				break;
			default:
				break;
		}
		// parseData must run before showQR, because showQR reads qrKey and not the DTO's fields.
		parseData();
		showQR();
	}

	/**
	 * Rebuilds qrKey from mDoorAccessQRKeyDTO. A null id or door type becomes 0, and the display
	 * name falls back to the door name when it is empty. A null or empty driver code leaves qrKey
	 * as it was.
	 */
	private void parseData() {
		String qrDriver = mDoorAccessQRKeyDTO.getQrDriver();
		if (qrDriver != null && !qrDriver.isEmpty()) {
			DoorAccessDriverType driverType = DoorAccessDriverType.fromCode(qrDriver);
			if (driverType != null) {
				switch (driverType) {
					case ZUOLIN:
					case HUARUN_ANGUAN:
					case DAOER:
					case UCLBRT:
					case DINGXIN:
					case VANZHIHUI:
					case DASHI:
					case HAIKANGWEISHI:
					case HUAKE:
						qrKey = new QrKey();
						qrKey.setId(mDoorAccessQRKeyDTO.getId() == null ? 0 : mDoorAccessQRKeyDTO.getId());
						qrKey.setQrDriver(qrDriver);
						qrKey.setDoorName(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ?
								mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
						qrKey.setQrCodeKey(mDoorAccessQRKeyDTO.getQrCodeKey());
						qrKey.setDoorType(mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType());
						break;
					// Only this case copies the time fields. Missing values fall back in a chain:
					// a null image timeout becomes QR_REFRESH_INTERVAL, and a null expiry then
					// takes that timeout. With both null, expiry is 60000.
					case ZUOLIN_V2:
						qrKey = new QrKey();
						qrKey.setId(mDoorAccessQRKeyDTO.getId() == null ? 0 : mDoorAccessQRKeyDTO.getId());
						qrKey.setQrDriver(qrDriver);
						qrKey.setDoorName(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ?
								mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
						qrKey.setQrCodeKey(mDoorAccessQRKeyDTO.getQrCodeKey());
						qrKey.setCurrentTime(mDoorAccessQRKeyDTO.getCurrentTime() == null ? 0 : mDoorAccessQRKeyDTO.getCurrentTime());
						qrKey.setQrImageTimeout(mDoorAccessQRKeyDTO.getQrImageTimeout() == null ? QR_REFRESH_INTERVAL : mDoorAccessQRKeyDTO.getQrImageTimeout());
						qrKey.setExpireTimeMs(mDoorAccessQRKeyDTO.getExpireTimeMs() == null ? qrKey.getQrImageTimeout() : mDoorAccessQRKeyDTO.getExpireTimeMs());
						qrKey.setDoorType(mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType());
						break;
					default:
						qrKey = new QrKey();
						qrKey.setId(mDoorAccessQRKeyDTO.getId() == null ? 0 : mDoorAccessQRKeyDTO.getId());
						qrKey.setQrDriver(qrDriver);
						qrKey.setDoorName(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ?
								mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
						qrKey.setQrCodeKey(mDoorAccessQRKeyDTO.getQrCodeKey());
						qrKey.setDoorType(mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType());
						break;
				}
			} else {
				qrKey = new QrKey();
				qrKey.setId(mDoorAccessQRKeyDTO.getId() == null ? 0 : mDoorAccessQRKeyDTO.getId());
				qrKey.setQrDriver(qrDriver);
				qrKey.setDoorName(Utils.isNullString(mDoorAccessQRKeyDTO.getDoorDisplayName()) ?
						mDoorAccessQRKeyDTO.getDoorName() : mDoorAccessQRKeyDTO.getDoorDisplayName());
				qrKey.setQrCodeKey(mDoorAccessQRKeyDTO.getQrCodeKey());
				qrKey.setDoorType(mDoorAccessQRKeyDTO.getDoorType() == null ? 0 : mDoorAccessQRKeyDTO.getDoorType());
			}
		}
	}

	/**
	 * Re-fetches the full key list with no filter and keeps only the mixed key. Non-success
	 * statuses and a missing mixed key leave the current QR unchanged.
	 */
	private void refreshAllInOne() {
		//这个是刷新所有钥匙
		mQRViewModel.listDoorAccessQRKeyNew(getContext(), null).observe(this, new Observer<Resource<? extends RestResponseBase>>() {
			@Override
			public void onChanged(Resource<? extends RestResponseBase> resource) {
				if (resource != null) {
					switch (resource.getStatus()) {
						case SUCCESS:
							ListDoorAccessQRKeyNewRestResponse response = (ListDoorAccessQRKeyNewRestResponse) resource.getData();
							if (response != null && response.getResponse() != null) {
								if (response.getResponse().getMixKey() != null) {
									mDoorAccessQRKeyDTO = response.getResponse().getMixKey();
									initData();
								}
							}
							break;
					}
				}
			}
		});
	}

	/**
	 * Same flow as refreshAllInOne, but it takes the list response's WG mixed key.
	 */
	private void refreshWeiGenAllInOne() {
		//这个是刷新所有钥匙
		mQRViewModel.listDoorAccessQRKeyNew(getContext(), null).observe(this, new Observer<Resource<? extends RestResponseBase>>() {
			@Override
			public void onChanged(Resource<? extends RestResponseBase> resource) {
				if (resource != null) {
					switch (resource.getStatus()) {
						case SUCCESS:
							ListDoorAccessQRKeyNewRestResponse response = (ListDoorAccessQRKeyNewRestResponse) resource.getData();
							if (response != null && response.getResponse() != null) {
								if (response.getResponse().getWgMixKey() != null) {
									mDoorAccessQRKeyDTO = response.getResponse().getWgMixKey();
									initData();
								}
							}
							break;
					}
				}
			}
		});
	}

	/**
	 * A key without an id cannot be queried, so nothing happens and the current QR stays.
	 */
	private void refresh() {
		if (mDoorAccessQRKeyDTO.getId() == null) {
			return;
		}
		GetUserKeyInfoCommand cmd = new GetUserKeyInfoCommand();
		cmd.setAuthId(mDoorAccessQRKeyDTO.getId());
		mQRViewModel.getUserKeyInfo(getContext(), cmd).observe(this, new Observer<Resource<? extends RestResponseBase>>() {
			@Override
			public void onChanged(Resource<? extends RestResponseBase> resource) {
				if (resource != null) {
					switch (resource.getStatus()) {
						case SUCCESS:
							GetUserKeyInfoRestResponse response = (GetUserKeyInfoRestResponse) resource.getData();
							// On success, the returned QR info replaces the DTO only when every
							// level of the response is non-null.
							if (response != null && response.getResponse() != null && response.getResponse().getQrInfo() != null) {
								mDoorAccessQRKeyDTO = response.getResponse().getQrInfo();
								initData();
							}
							break;
						case ERROR:
							//读取缓存更新二维码
							ListDoorAccessQRKeyNewRestResponse responseBase = CacheAccessControl.loadCacheQRRestResponseBase(getContext());
							if (responseBase != null && responseBase.getResponse() != null) {
								ListDoorAccessQRKeyNewResponse response2 = responseBase.getResponse();
								List<DoorAccessQRKeyDTO> doorAccessDrivers = response2.getKeys();
								if (doorAccessDrivers != null && !doorAccessDrivers.isEmpty()) {
									DoorAccessQRKeyDTO first = null;
									for (DoorAccessQRKeyDTO dto : doorAccessDrivers) {
										if (Objects.equals(dto.getId(), cmd.getAuthId())) {
											first = dto;
											break;
										}
									}
									if (first != null) {
										mDoorAccessQRKeyDTO = first;
										initData();
									}
								}
							}
							break;
						case QUIT:
							//读取缓存更新二维码
							ListDoorAccessQRKeyNewRestResponse responseBase1 = CacheAccessControl.loadCacheQRRestResponseBase(getContext());
							if (responseBase1 != null && responseBase1.getResponse() != null) {
								ListDoorAccessQRKeyNewResponse response2 = responseBase1.getResponse();
								List<DoorAccessQRKeyDTO> doorAccessDrivers = response2.getKeys();
								if (doorAccessDrivers != null && !doorAccessDrivers.isEmpty()) {
									DoorAccessQRKeyDTO first = null;
									for (DoorAccessQRKeyDTO dto : doorAccessDrivers) {
										if (Objects.equals(dto.getId(), mDoorAccessQRKeyDTO.getId())) {
											first = dto;
											break;
										}
									}
									if (first != null) {
										mDoorAccessQRKeyDTO = first;
										initData();
									}
								}
							}
							break;
						default:
							break;
					}
				}
			}
		});
	}

	/**
	 * Runs after a refresh has replaced the DTO. It updates only the spinner and the QR image; the
	 * name, owner and button set in onViewCreated keep their first values.
	 */
	private void initData() {
		ImageView iv_refresh = getView().findViewById(R.id.iv_refresh);
		iv_refresh.animate().rotationBy(719).setDuration(800).setInterpolator(new LinearInterpolator()).start();
		parseData();
		showQR();
	}

	/**
	 * Encodes the text as a QR bitmap. Empty or null text clears the image. A null bitmap or any
	 * exception, which is only logged, leaves the previous image in place.
	 */
	private void displayQrImage(ImageView mQrImage, String qrKey) {
		try {
			if (qrKey != null && !qrKey.isEmpty()) {
				Bitmap qrBitmap = Encoder.createQRCodeBitmap(qrKey, 400, 10, false, null, 0, false);
				if (qrBitmap != null) {
					mQrImage.setImageBitmap(qrBitmap);
				}
			} else {
				mQrImage.setImageBitmap(null);
			}
		} catch (Exception e) {
			ELog.i("displayQrImage", "displayQrImage.." +e);
		}
	}

	/**
	 * For drivers whose key is already a Base64 image. The key is decoded with NO_WRAP, so it must
	 * have no line breaks. Invalid Base64 throws and is logged. Bytes that are not an image give a
	 * null bitmap and leave the old image.
	 */
	private void displayQrImageBase64(ImageView mQrImage, String qrKey) {
		try {
			if (qrKey != null && !qrKey.isEmpty()) {
				byte[] imageByte = Base64.decode(qrKey, Base64.NO_WRAP);
				Bitmap decodeByte = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
				if (decodeByte != null) {
					BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), decodeByte);
					mQrImage.setImageDrawable(bitmapDrawable);
				}
			} else {
				mQrImage.setImageDrawable(null);
			}
		} catch (Exception e) {
			ELog.i("displayQrImageBase64", "displayQrImageBase64.." +e);
		}
	}

	/**
	 * The first check decides the path: a driver code that fromCode cannot map is shown as plain
	 * text. Within a driver case, a door type matching no branch leaves the image unchanged.
	 */
	private void showQR() {
		//展示二维码
		if (DoorAccessDriverType.fromCode(mDoorAccessQRKeyDTO.getQrDriver()) != null) {
			switch (DoorAccessDriverType.fromCode(mDoorAccessQRKeyDTO.getQrDriver())) {
				case ZUOLIN:
					// These door types wrap the key with createZlQrCode first. The next branch's
					// types are shown as the raw key.
					if (qrKey.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode()
							|| qrKey.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
							|| qrKey.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
						ImageView iv_QR = getView().findViewById(R.id.iv_QR);
						displayQrImage(iv_QR, QrCodeUtil.createZlQrCode(qrKey.getQrCodeKey()));
					} else if (qrKey.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() ||
							qrKey.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode() ||
							qrKey.getDoorType() == DoorAccessType.WEIGEN.getCode()) {//一码通，走门禁二维码这里不需要计算
						ImageView iv_QR = getView().findViewById(R.id.iv_QR);
						displayQrImage(iv_QR, qrKey.getQrCodeKey());
					}
					break;
				case ZUOLIN_V2:
					if (qrKey.getDoorType() == DoorAccessType.ZLACLINK_WIFI.getCode()
							|| qrKey.getDoorType() == DoorAccessType.ZLACLINK_NOWIFI.getCode()
							|| qrKey.getDoorType() == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
						ImageView iv_QR = getView().findViewById(R.id.iv_QR);
						// Time-based encodings use the server's current time from qrKey and the
						// fixed QR_REFRESH_INTERVAL, not qrKey's image timeout.
						displayQrImage(iv_QR, QrCodeUtil.createZlQrCodeForFlapDoor(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), QR_REFRESH_INTERVAL));
					} else if (qrKey.getDoorType() == DoorAccessType.ZUOLIN_V3.getCode() ||
							qrKey.getDoorType() == DoorAccessType.ZLACLINK_UNION.getCode()) {//一码通，走门禁二维码这里需要计算
						ImageView iv_QR = getView().findViewById(R.id.iv_QR);
						displayQrImage(iv_QR, QrCodeUtil.createZlQrCodeForFlapDoorNew(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), QR_REFRESH_INTERVAL));
					} else if (qrKey.getDoorType() == DoorAccessType.WEIGEN.getCode() ||
							qrKey.getDoorType() == DoorAccessType.WEIGEN_UNION.getCode()) {
						ImageView iv_QR = getView().findViewById(R.id.iv_QR);
						// The WG types use the key's own expiry, which parseData defaults to the
						// image timeout.
						displayQrImage(iv_QR, QrCodeUtil.createWeiGenV2QrCode(qrKey.getQrCodeKey(), qrKey.getCurrentTime(), qrKey.getExpireTimeMs()));
					}
					break;
				case VANZHIHUI:
					// Appends the last four decimal digits of the clock without zero padding, e.g.
					// a time ending in 12345678 gives 5678, and one ending in 0042 gives 42. The
					// QR therefore changes on each render.
					int xxxx = (int) (System.currentTimeMillis() % 10000);
					ImageView iv_QR2 = getView().findViewById(R.id.iv_QR);
					displayQrImage(iv_QR2, qrKey.getQrCodeKey() + xxxx);
					break;
				case DASHI:
				case HAIKANGWEISHI:
				case HUAKE:
					ImageView iv_QR = getView().findViewById(R.id.iv_QR);
					displayQrImage(iv_QR, qrKey.getQrCodeKey());
					break;
				case DAOER:
				case UCLBRT:
					ImageView iv_QR1 = getView().findViewById(R.id.iv_QR);
					// These keys are Base64 images, so they are decoded and not encoded.
					displayQrImageBase64(iv_QR1, qrKey.getQrCodeKey());
					break;
				default:
					ImageView iv_QR2_ = getView().findViewById(R.id.iv_QR);
					displayQrImage(iv_QR2_, qrKey.getQrCodeKey());
					break;
			}
		} else {
			ImageView iv_QR = getView().findViewById(R.id.iv_QR);
			displayQrImage(iv_QR, qrKey.getQrCodeKey());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the arguments written by newInstance. A missing position defaults to 0.
		position = getArguments().getInt("position", 0);
		mDoorAccessQRKeyDTO =  (DoorAccessQRKeyDTO) GsonHelper.fromJson(getArguments().getString("data"), DoorAccessQRKeyDTO.class);
		// The ViewModel comes from the parent fragment, so this fragment must be hosted inside
		// one, and all gallery pages share the ViewModel.
		mQRViewModel = ViewModelProviders.of(getParentFragment()).get(QRViewModel.class);
	}
	@Override
	public void onStart() {
		super.onStart();
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				mHandler.sendMessage(message);
			}
		};
		if (null != mTimer) {
			// A zero delay triggers a refresh as soon as the fragment starts, then one every
			// QR_REFRESH_INTERVAL at a fixed rate.
			mTimer.scheduleAtFixedRate(mTimerTask, 0, QR_REFRESH_INTERVAL);
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		// Cancels the task and timer and clears their fields, so the next onStart builds new ones.
		if (mTimerTask != null) {
			if (mTimerTask != null) {
				mTimerTask.cancel();
			}
			mTimerTask = null;
		}
		if(mTimer != null){
			if(mTimer != null){
				mTimer.cancel();
			}
			mTimer = null;
		}
		// Drops any tick already queued, so no refresh click runs after the fragment stops.
		mHandler.removeMessages(1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
