/*
 * Robolectric tests of the main screen's search field: typing filters the rows shown, and
 * submitting runs a search with a progress dialog and lists what it found. The tests that watch
 * the dialog hold each task's background work in a list, check the dialog while it shows, then run
 * the held work and idle the main looper to deliver the results. A found article opens the paged
 * reader at its own tab.
 */
package com.soltatec.constitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SearchView;

import com.soltatec.constitution.fragment.PaginationFragment;
import com.soltatec.constitution.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingFiltersTheListAndTextThatMatchesNothingShowsItAll() throws InterruptedException {
        MainActivity main = Screens.startMain();

        // A query that is not submitted only filters; "  RIGHTS " still matches "Rights", so
        // spaces and case are ignored.
        searchField(main).setQuery("  RIGHTS ", false);
        // The filtered rows arrive from work off the main thread, so the test waits for the row
        // count.
        Screens.waitFor(() -> Screens.rows(main).size() == 1);
        assertEquals(Arrays.asList("Chapter II / Rights of the person"), Screens.rows(main));

        // "parliament" matches no heading, so typing it brings back the whole list rather than an
        // empty one.
        searchField(main).setQuery("parliament", false);
        Screens.waitFor(() -> Screens.rows(main).size() == 2);
        assertEquals(Arrays.asList("Chapter I / The Sample State", "Chapter II / Rights of the person"),
                Screens.rows(main));
    }

    @Test
    public void submittingAWordFoundOnlyInAnArticleTextListsThatArticle() {
        MainActivity main = Screens.startMain();
        // Holds the search's background work, so the progress dialog can be seen while it is open.
        List<Runnable> searches = holdSearches();

        // Opens the field first, so the check below shows that submitting collapses it again.
        searchField(main).setIconified(false);
        searchField(main).setQuery("Newspapers", true);
        Screens.idle();

        assertTrue(searchField(main).isIconified());
        assertTrue(Screens.page(main) instanceof SearchFragment);
        DialogFragment dialog = progressDialog(main);
        assertTrue(dialog.getDialog().isShowing());

        // Runs the held search, then idles so its result closes the dialog and fills the list.
        finish(searches);
        assertFalse(dialog.isAdded());
        // "Newspapers" appears only in the text of Article 5, not in any title.
        assertEquals(Arrays.asList("Article 5 / Freedom of expression"), Screens.rows(main));

        // Back to running work inline, so the reader's loaders finish within the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Screens.tapRow(main, 0);
        assertTrue(Screens.page(main) instanceof PaginationFragment);
        TabLayout tabs = main.findViewById(R.id.fragment_pagination_tabLayout);
        // Article 5 is the fifth of 5 articles, so its tab is index 4.
        assertEquals(4, tabs.getSelectedTabPosition());
    }

    @Test
    public void aSearchAlsoListsTheArticlesInsideAMatchingSection() {
        MainActivity main = Screens.startMain();

        searchField(main).setQuery("equal", true);
        Screens.idle();

        // "equal" matches "Equality", so the section is listed along with Article 3, which sits
        // inside it.
        assertEquals(Arrays.asList("Section 1 / Equality", "Article 3 / Equal before the law"), Screens.rows(main));
    }

    @Test
    public void aSearchThatFindsNothingStillDismissesTheProgressDialog() {
        MainActivity main = Screens.startMain();
        List<Runnable> searches = holdSearches();
        // Submitted, the same query that shows everything when typed finds nothing.
        searchField(main).setQuery("parliament", true);
        Screens.idle();
        DialogFragment dialog = progressDialog(main);

        finish(searches);

        assertFalse(dialog.isAdded());
        // A submitted search that finds nothing leaves the list empty and still closes the dialog.
        assertEquals(Collections.emptyList(), Screens.rows(main));
    }

    private static SearchView searchField(MainActivity main) {
        return (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.fragment_main_search).getActionView();
    }

    private static DialogFragment progressDialog(MainActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ProgressDialog");
    }

    /** Keeps the background work of the tasks started from now on until finish runs it. */
    private static List<Runnable> holdSearches() {
        List<Runnable> held = new ArrayList<>();
        // Each runnable handed to the executor is queued instead of run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    private static void finish(List<Runnable> held) {
        // Runs the queued work in order on the test thread; the idle after it delivers the results
        // on the main looper.
        for (Runnable work : held) {
            work.run();
        }
        Screens.idle();
    }
}
