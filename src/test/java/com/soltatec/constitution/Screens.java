package com.soltatec.constitution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app as a user would: the loaders run on the main looper as soon as they start.
 */
final class Screens {

    static MainActivity startMain() {
        return (MainActivity) start(new Intent(Intent.ACTION_MAIN).setClassName("com.soltatec.constitution",
                MainActivity.class.getName()));
    }

    /** Starts the activity that the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs frames on the main looper until the condition holds, for work done on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    static void chooseInDrawer(Activity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static Fragment page(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.fragment_main_recyclerView);
    }

    /** The label and title of each row on screen, as "label / title". */
    static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView top = list.getChildAt(i).findViewById(R.id.fragment_main_item_top);
            TextView bottom = list.getChildAt(i).findViewById(R.id.fragment_main_item_bottom);
            rows.add(top.getText() + " / " + bottom.getText());
        }
        return rows;
    }

    static void tapRow(Activity activity, int position) {
        list(activity).getChildAt(position).performClick();
        idle();
    }
}
