/*
 * Robolectric tests of the activity shells: the setup screen's language choice, and the main
 * screen's drawer, which swaps pages, stores the chosen page and switches language. Each test
 * starts an activity through the Screens helpers, so the loaders finish before the assertions.
 * Acting through the drawer menu and the back key, the tests check the results through the
 * fragment manager, the stored preferences and the intents each activity tries to start.
 */
package com.soltatec.constitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import com.soltatec.constitution.fragment.ArticleFragment;
import com.soltatec.constitution.fragment.FullyFragment;
import com.soltatec.constitution.fragment.SummaryFragment;
import com.soltatec.constitution.util.ConstitutionPreference;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import rw.mobit.mobitlanguagelibrary.MobitLanguage;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tickingALanguageStoresItAndOpensTheSplash() {
        // setup() runs the activity through create, start and resume, so its radio buttons exist
        // and take clicks.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();

        // One click stores the language, clears the first-launch flag and finishes setup with a
        // new splash start.
        setup.getFRRadioButton().performClick();

        assertEquals("fr", MobitLanguage.getDefaultLanguage(setup));
        assertFalse(ConstitutionPreference.isFirstLaunching(setup));
        assertTrue(setup.isFinishing());
        // Robolectric records the started intent instead of launching it, so the test can read its
        // target class.
        assertEquals(SplashActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerPageIsStoredAndOpensAtTheNextStart() {
        MainActivity main = Screens.startMain();
        // With nothing stored, the main screen opens on the chapter summary, which lists the
        // sample text's two chapters.
        assertTrue(Screens.page(main) instanceof SummaryFragment);
        assertEquals(Arrays.asList("Chapter I / The Sample State", "Chapter II / Rights of the person"),
                Screens.rows(main));

        Screens.chooseInDrawer(main, R.id.main_drawer_articles);
        assertTrue(Screens.page(main) instanceof ArticleFragment);
        Screens.chooseInDrawer(main, R.id.main_drawer_fully);
        assertTrue(Screens.page(main) instanceof FullyFragment);

        // A fresh start reads the stored page back, so it opens on the full text with that drawer
        // item checked.
        MainActivity next = Screens.startMain();
        assertTrue(Screens.page(next) instanceof FullyFragment);
        assertTrue(drawerMenu(next).findItem(R.id.main_drawer_fully).isChecked());
    }

    @Test
    public void backClosesTheOpenDrawerFirst() {
        MainActivity main = Screens.startMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        main.onBackPressed();
        // Robolectric draws no frames: each computeScroll stands for one, as the drawer slides shut.
        for (int frame = 0; frame < 60; frame++) {
            // Each step moves the drawer's slide forward and the clock on by 16 ms, so 60 steps
            // cover about one second.
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer takes the back press, so the activity keeps running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void drawerItemsStillWorkAfterTheActivityIsRecreated() {
        // Runs each task's background work at once on the calling thread, so the loaders finish
        // inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // recreate() destroys the activity and builds a new one, as a rotation does; the drawer
        // must still work afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        Screens.idle();

        Screens.chooseInDrawer(main, R.id.main_drawer_articles);

        assertTrue(Screens.page(main) instanceof ArticleFragment);
    }

    @Test
    public void choosingALanguageRestartsMainActivityInIt() {
        MainActivity main = Screens.startMain();

        // Choosing French stores "fr" and finishes this instance, which asks for a restart.
        Screens.chooseInDrawer(main, R.id.main_drawer_language_fr);

        assertEquals("fr", MobitLanguage.getDefaultLanguage(main));
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        // Starting the recorded intent by hand stands in for the system relaunching the activity.
        MainActivity french = (MainActivity) Screens.start(restart);
        // The French title shows that the new instance loaded its resources in the stored
        // language.
        assertEquals("Texte intégral", drawerMenu(french).findItem(R.id.main_drawer_fully).getTitle());
        assertTrue(drawerMenu(french).findItem(R.id.main_drawer_language_fr).isChecked());
    }

    private static Menu drawerMenu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }
}
