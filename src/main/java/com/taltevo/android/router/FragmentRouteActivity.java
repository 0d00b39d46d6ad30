/*
 * Hosts one fragment chosen at run time. start packs the fragment's class name together with its
 * arguments into the intent. onCreate builds a bare container, instantiates that class through the
 * fragment factory and hands it the remaining extras. Router uses start for annotated screens that
 * are not activities.
 */
package com.taltevo.android.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/** Shows the fragment of a route that names a fragment, with the route's values as its arguments. */
public class FragmentRouteActivity extends BaseFragmentActivity {
    private static final String EXTRA_FRAGMENT = "router_fragment";

    public static void start(Context context, Class<?> fragment, Bundle args) {
        Intent intent = new Intent(context, FragmentRouteActivity.class).putExtras(args)
                .putExtra(EXTRA_FRAGMENT, fragment.getName());
        // A context that is not an activity has no task to join, so the new activity needs a task
        // of its own.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it and the fragment can
        // be put back in it on recreation.
        container.setId(R.id.fragment_route_container);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = new Bundle(getIntent().getExtras());
            // The class name is removed so the fragment's arguments hold only the route values.
            args.remove(EXTRA_FRAGMENT);
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
        }
    }
}
