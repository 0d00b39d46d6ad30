package com.taltevo.android.vendor.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;

/**
 * The launcher: a toolbar over the main fragment, whose tabs hold the home pages. A page that draws its
 * own toolbar hides this one.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG_MAIN = "main";

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getMainFragment() == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, new StandardMainFragment(), TAG_MAIN)
                    .commitNow();
        }
    }

    public StandardMainFragment getMainFragment() {
        return (StandardMainFragment) getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
    }

    public void hideToolBar() {
        mToolbar.setVisibility(View.GONE);
    }
}
