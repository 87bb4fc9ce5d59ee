/*
 * The main screen shows one page at a time, and a drawer lists both the pages and the languages.
 * On first creation it applies and checks the stored language, then shows the stored startup page.
 * Tapping a page replaces the content through switchFragment and saves that page as the startup
 * page. Tapping a language stores it and restarts the activity. Check marks are set by hand: each
 * switch makes only its own menu group checkable and unchecks the other two items of that group.
 */
package com.soltatec.constitution;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;

import com.soltatec.constitution.fragment.ArticleFragment;
import com.soltatec.constitution.fragment.FullyFragment;
import com.soltatec.constitution.fragment.SummaryFragment;
import com.soltatec.constitution.util.ConstitutionPreference;
import com.soltatec.constitution.util.ConstitutionUtil;

import rw.mobit.mobitlanguagelibrary.MobitLanguage;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language call runs before setContentView, so the layout and the toolbar title below
        // are inflated only after it has been applied.
        MobitLanguage.changeLanguage(this, MobitLanguage.getDefaultLanguage(this));

        // Asks for a 32-bit RGBA surface for the window.
        getWindow().setFormat(PixelFormat.RGBA_8888);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState makes the drawer indicator match the drawer's current open or closed state.
        toggle.syncState();

        // Fixing menu icons color
        getNavigationView().setItemIconTintList(null);
        // Every drawer tap is routed to onNavigationItemSelected.
        getNavigationView().setNavigationItemSelectedListener(this);

        // On recreation the fragment manager restores the current page, so the page and the
        // checked items are only set up on first creation.
        if(savedInstanceState == null) {
            // Only one language item gets checked: the rw or en item when the stored code matches,
            // and the fr item for any other stored code.
            if(MobitLanguage.getDefaultLanguage(this).equals(getString(R.string.language_rw_iso))) {
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_rw).setChecked(true);
            } else if(MobitLanguage.getDefaultLanguage(this).equals(getString(R.string.language_en_iso))) {
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_en).setChecked(true);
            } else {
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_fr).setChecked(true);
            }

            // The stored startup page is the page id saved by onNavigationItemSelected the last
            // time a page was chosen.
            switchFragment(ConstitutionPreference.getDefaultStartup(this));
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Back first closes an open drawer, and only reaches the default handling when the drawer
        // is already closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem menuItem) {
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);

        // Items in the content group switch the page and become the startup page; an item from any
        // other group is treated as a language choice.
        if(menuItem.getGroupId() == R.id.main_drawer_content_table) {
            switchFragment(menuItem.getItemId());
            ConstitutionPreference.setDefaultStartup(this, menuItem.getItemId());
        } else {
            switchLanguage(menuItem.getItemId());
        }

        // Returning false stops NavigationView from marking the item itself; switchFragment and
        // switchLanguage set the check marks instead.
        return false;
    }

    private void switchLanguage(int id) {
        // From here only the language group shows checks, one at a time, and the page items lose
        // theirs.
        getNavigationView().getMenu().setGroupCheckable(R.id.language, true, true);
        getNavigationView().getMenu().setGroupCheckable(R.id.main_drawer_content_table, false, true);

        // Each case stores its language code and unchecks the other two languages; any other id
        // stores nothing but still restarts the activity.
        switch (id) {
            case R.id.main_drawer_language_rw:
                MobitLanguage.setDefaultLanguage(this, getString(R.string.language_rw_iso));
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_en).setChecked(false);
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_fr).setChecked(false);
                break;
            case R.id.main_drawer_language_en:
                MobitLanguage.setDefaultLanguage(this, getString(R.string.language_en_iso));
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_rw).setChecked(false);
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_fr).setChecked(false);
                break;
            case R.id.main_drawer_language_fr:
                MobitLanguage.setDefaultLanguage(this, getString(R.string.language_fr_iso));
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_rw).setChecked(false);
                getNavigationView().getMenu().findItem(R.id.main_drawer_language_en).setChecked(false);
                break;
        }

        // The new instance runs onCreate, which applies the newly stored language and re-inflates
        // the views; this one finishes, so Back does not return to the old language.
        startActivity(new Intent(MainActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        finish();
    }

    private void switchFragment(int id) {
        // Pops the back stack down to and including the entry with id 0, so pages opened from the
        // previous page are dropped before the new one is added.
        getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // This is the reverse of switchLanguage: page items become checkable and exclusive, and
        // language items lose their checks.
        getNavigationView().getMenu().setGroupCheckable(R.id.language, false, true);
        getNavigationView().getMenu().setGroupCheckable(R.id.main_drawer_content_table, true, true);

        switch (id) {
            case R.id.main_drawer_chapters:
                try {
                    // The chapter list is read whole from a raw resource and passed to
                    // SummaryFragment as a string argument under "content". If the read fails, the
                    // error is logged and no page is added.
                    String content = ConstitutionUtil.openRawFile(this, R.raw.summary);
                    SummaryFragment fragment = new SummaryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    fragment.setArguments(bundle);

                    ConstitutionUtil.addFragment(this, fragment, R.id.content_main, false);

                    getNavigationView().getMenu().findItem(R.id.main_drawer_articles).setChecked(false);
                    getNavigationView().getMenu().findItem(R.id.main_drawer_fully).setChecked(false);
                } catch (Exception e) {
                    Log.d(getClass().getSimpleName(), "Error while reading summary file", e);
                }
                break;
            case R.id.main_drawer_articles:
                ConstitutionUtil.addFragment(this, new ArticleFragment(), R.id.content_main, false);

                getNavigationView().getMenu().findItem(R.id.main_drawer_chapters).setChecked(false);
                getNavigationView().getMenu().findItem(R.id.main_drawer_fully).setChecked(false);
                break;
            case R.id.main_drawer_fully:
                ConstitutionUtil.addFragment(this, new FullyFragment(), R.id.content_main, false);

                getNavigationView().getMenu().findItem(R.id.main_drawer_articles).setChecked(false);
                getNavigationView().getMenu().findItem(R.id.main_drawer_chapters).setChecked(false);
                break;
        }

        // This runs for every id, including a failed summary load, so the chosen item is checked
        // even when its page did not appear.
        getNavigationView().getMenu().findItem(id).setChecked(true);
    }

    private NavigationView getNavigationView() {
        // The view is looked up on every call instead of being cached in a field.
        return findViewById(R.id.nav_view);
    }
}
