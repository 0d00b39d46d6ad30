package com.taltevo.android.vendor.module.aclink.customization.fragment;

import android.os.Bundle;

import com.taltevo.android.vendor.module.aclink.customization.ui.qr.QRFragment;

/**
 * The QR tab for Lingling builds; the keys come from the same server list as QRFragment's.
 */
public class QrAccessFragment extends QRFragment {

    public static QrAccessFragment newInstance(int displayType, int highlight) {
        QrAccessFragment fragment = new QrAccessFragment();
        Bundle args = new Bundle();
        args.putInt("displayType", displayType);
        args.putInt("highlight", highlight);
        fragment.setArguments(args);
        return fragment;
    }
}
