/*
 * Follows the whole launch chain: the splash on the first start, setup, a second splash, then the
 * main screen, and finally a later launch that skips setup. Each activity is started from the
 * intent the previous one recorded, the way the system would.
 */
package com.soltatec.constitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher, as a device does: the README's start command runs this.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchOpensSetupThenEveryLaunchOpensMainActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // The manifest's launcher intent, which names the splash.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Activity splash = Screens.start(launcher);
        assertTrue(splash.isFinishing());
        // On the first launch the splash finishes and points to setup.
        SetupActivity setup = (SetupActivity) Screens.start(shadowOf(splash).getNextStartedActivity());

        // Ticking English ends setup and starts the splash again.
        setup.getENRadioButton().performClick();
        Activity secondSplash = Screens.start(shadowOf(setup).getNextStartedActivity());
        MainActivity main = (MainActivity) Screens.start(shadowOf(secondSplash).getNextStartedActivity());
        // Prints the chain of activities with the main screen's title and rows, so a run shows
        // what started.
        System.out.println("Started " + splash.getLocalClassName() + ", " + setup.getLocalClassName() + ", "
                + secondSplash.getLocalClassName() + ", " + main.getLocalClassName() + ": "
                + main.getSupportActionBar().getTitle() + ", " + Screens.rows(main));

        // With a language now stored, a later launch goes straight to the main screen.
        Activity laterSplash = Screens.start(launcher);
        assertEquals(MainActivity.class.getName(),
                shadowOf(laterSplash).getNextStartedActivity().getComponent().getClassName());
    }
}
