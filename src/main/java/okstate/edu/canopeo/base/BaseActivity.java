/*
 * Common base of the app's activities. onCreate sets the layout from getLayoutResource, which
 * subclasses override, and then binds its views with ButterKnife; onDestroy releases that binding.
 * addFragmentToContainer swaps fragments into R.id.container. The options menu opens settings, and
 * the home button acts as back.
 */
package okstate.edu.canopeo.base;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.SettingsActivity;

/**
 * Base of every screen: sets the layout, binds its views, and holds the settings menu, which is
 * shown only when signed in.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * This is the simple name of the runtime subclass, so each screen logs under its own tag.
     */
    protected final String LOG_TAG = getClass().getSimpleName();
    protected Context context;
    /**
     * It is read only in onCreateOptionsMenu, so a later change shows or hides settings only once
     * the menu is built again.
     */
    protected boolean isLoggedIn = false;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before binding, because ButterKnife finds the views inside it.
        setContentView(getLayoutResource());
        mUnbinder = ButterKnife.bind(this);
    }

    protected int getLayoutResource() {
        return R.layout.activity_base;
    }

    protected void enableBackNav() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void addFragmentToContainer(Fragment fragment, String tag) {
        // replace first removes any fragment the container holds. commit is asynchronous and
        // throws if it is called after the activity has saved its state.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    protected void setStatusBarColor(int colorRes) {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(colorRes));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.setGroupVisible(R.id.settings_group, isLoggedIn);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key, so it returns to the previous screen rather
            // than to a parent activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
