/*
 * launch puts the fragment's class name and its argument bundle in the intent, and onCreate reads
 * both back, builds the fragment and adds it to the screen's content.
 */
package com.taltevo.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Shows a fragment as a screen of its own: the fragment, named by its class, fills a host
 * activity whose title is the arguments' "title".
 */
public class FragmentLaunch extends BaseFragmentActivity {
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_ARGS = "args";

    public static void launch(Context context, String fragmentClassName, Bundle args) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClassName);
        intent.putExtra(EXTRA_ARGS, args);
        // A start from a context that is not an activity needs a new task, or Android refuses to
        // start the activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
        // This runs after super.onCreate, so a "title" argument replaces any title set from the
        // "displayName" extra.
        if (args != null && args.getString("title") != null) {
            setTitle(args.getString("title"));
        }
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
