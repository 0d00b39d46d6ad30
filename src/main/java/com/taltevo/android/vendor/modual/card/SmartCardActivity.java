package com.taltevo.android.vendor.modual.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.vendor.module.aclink.customization.ui.qr.QRFragment;

/**
 * The user's community e-card, shown when no card route is stored (CardPreferences): the signed-in
 * user's name over their QR door keys, fetched and drawn as the door-access home's QR tab does.
 */
@Router(value = {"smart-card/index"})
public class SmartCardActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SmartCardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A route opens the card too: it asks for sign-in as the home header's card button does.
        if (!AccessController.verify(this, Access.AUTH)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_smart_card);
        ((TextView) findViewById(R.id.tv_name)).setText(UserCacheSupport.get(this).getNickName());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.card_container, new QRFragment()).commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The QR tab titles the screen after itself as it shows.
        setTitle("一卡通");
    }
}
