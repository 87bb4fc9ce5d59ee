/*
 * Robolectric tests of reading the text: the table of contents that opens one level at a time, the
 * flat article list, the full-text page, and the paged reader with its share and read-aloud menu
 * items. Most tests reach the reader through openReaderAtArticle3, and the read-aloud tests go
 * through passTtsCheck, which answers the TTS data check and fires the engine's init by hand. The
 * last test counts stream closes through a wrapped Resources to show that reading one raw file
 * closes its stream.
 */
package com.soltatec.constitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.soltatec.constitution.fragment.PaginationFragment;
import com.soltatec.constitution.util.ConstitutionUtil;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    @Test
    public void tableOfContentsOpensOneLevelAtATime() {
        MainActivity main = Screens.startMain();

        // Row 1 is Chapter II, which holds a single section.
        Screens.tapRow(main, 1);
        assertEquals(Arrays.asList("Section 1 / Equality"), Screens.rows(main));
        // A section lists its own articles and its subsections on the same level.
        Screens.tapRow(main, 0);
        assertEquals(Arrays.asList("Article 3 / Equal before the law", "Subsection 1 / Freedoms"), Screens.rows(main));
        Screens.tapRow(main, 1);
        // Article 4 has an empty title, so its row ends in "/ " with nothing after it.
        assertEquals(Arrays.asList("Article 4 / ", "Article 5 / Freedom of expression"), Screens.rows(main));

        // Back returns one level, not to the chapters; idle lets the fragment change finish.
        main.onBackPressed();
        Screens.idle();
        assertEquals(Arrays.asList("Article 3 / Equal before the law", "Subsection 1 / Freedoms"), Screens.rows(main));
    }

    @Test
    public void articlesListHoldsEveryArticleInOrder() {
        MainActivity main = Screens.startMain();

        Screens.chooseInDrawer(main, R.id.main_drawer_articles);

        // The articles page flattens every level into one list and keeps the order of the text.
        assertEquals(Arrays.asList("Article 1 / Name of the State", "Article 2 / Official languages",
                "Article 3 / Equal before the law", "Article 4 / ", "Article 5 / Freedom of expression"),
                Screens.rows(main));
    }

    @Test
    public void fullTextShowsEveryHeadingAndArticleInOrder() {
        MainActivity main = Screens.startMain();

        Screens.chooseInDrawer(main, R.id.main_drawer_fully);

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < Screens.list(main).getChildCount(); i++) {
            // Each row is a WebView, and the shadow keeps the last HTML loaded into it with a base
            // URL.
            rows.add(shadowOf((WebView) Screens.list(main).getChildAt(i)).getLastLoadDataWithBaseURL().data);
        }
        // 9 rows: 2 chapters, 1 section, 1 subsection and 5 articles, so Chapter II is row 3,
        // Section 1 row 4, Article 3 row 5 and Article 4 row 7.
        assertEquals(9, rows.size());
        assertEquals("<b>Chapter I: The Sample State</b>", rows.get(0));
        assertEquals("<b>Section 1: Equality</b>", rows.get(4));
        assertEquals("<b>Subsection 1: Freedoms</b>", rows.get(6));
        // An article with a title drops the heading in its file for the bold one.
        assertTrue(rows.get(1).startsWith("<b>Article 1: Name of the State</b><br/><html>"));
        assertFalse(rows.get(1).contains("<header>"));
        assertTrue(rows.get(1).contains("the Sample Republic."));
        // An article with an empty title shows its label alone, then its file with its heading.
        assertTrue(rows.get(7).startsWith("<b>Article 4</b><br/><br/><html>"));
        assertTrue(rows.get(7).contains("<header><h3>Article 4</h3></header>"));
        // The lines of a file stay apart: "publish" ends one line of article_5 and "newspapers" starts the next.
        assertTrue(rows.get(8).contains("publish newspapers"));
    }

    @Test
    public void tappingAnArticleOpensTheReaderAtIt() {
        MainActivity main = openReaderAtArticle3();

        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_pagination_tab_content).getVisibility());
        // One tab per article: 5 articles, and Article 3 sits at index 2.
        assertEquals(5, tabs(main).getTabCount());
        assertEquals(2, tabs(main).getSelectedTabPosition());
        assertEquals(2, pager(main).getCurrentItem());
        // FragmentPagerAdapter tags each page with the pager's id and the page's position.
        WebView page = (WebView) Screens.page(main).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_pagination_viewPager + ":2").getView();
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Everyone is equal before the law"));

        // Selecting a tab moves the pager to the same index, here Article 5.
        tabs(main).getTabAt(4).select();
        assertEquals(4, pager(main).getCurrentItem());
    }

    @Test
    public void shareSendsTheArticleTextThroughAChooser() {
        MainActivity main = openReaderAtArticle3();

        // Fires the share item of the options menu as a tap would.
        shadowOf(main).clickMenuItem(R.id.fragment_details_share);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share the article with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent as a parcelable extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Article 3", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Article 3: Equal before the law"));
        assertTrue(text.contains("Everyone is equal before the law in this sample text."));
        // The text ends with the article label, then a line reading "Constitution (sample)".
        assertTrue(text.endsWith("Article 3\nConstitution (sample)"));
    }

    @Test
    public void readAloudSpeaksTheTitleThenTheBodyInTheAppLanguage() {
        // Tells the shadow engine that English is available; the toast test below leaves it out.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        MainActivity main = openReaderAtArticle3();

        ShadowTextToSpeech engine = passTtsCheck(main);

        // The engine is set to the app language, English here.
        assertEquals("en", engine.getCurrentLanguage().getLanguage());
        // The title is spoken first, then the body as the next item.
        assertEquals("Article 3", engine.getSpokenTextList().get(0));
        assertTrue(engine.getSpokenTextList().get(1).contains("Everyone is equal before the law"));

        // Each tap binds a new engine and releases the last; leaving the reader releases the current one.
        ShadowTextToSpeech next = passTtsCheck(main);
        // The second pass has bound a new engine, and the first one is shut down.
        assertTrue(engine.isShutdown());
        Screens.chooseInDrawer(main, R.id.main_drawer_chapters);
        // Leaving the reader for the chapters shuts the current engine down.
        assertTrue(next.isShutdown());
    }

    @Test
    public void readingARawFileClosesIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A one-element array, so the anonymous stream can bump the count while the local stays
        // effectively final.
        int[] closed = new int[1];
        // Built from the app's own assets, metrics and configuration, so it opens the same raw
        // files as the app.
        Resources counting = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                // Wraps each opened stream so that every close call is counted.
                return new FilterInputStream(super.openRawResource(id)) {
                    @Override
                    public void close() throws IOException {
                        closed[0]++;
                        super.close();
                    }
                };
            }
        };

        // A context that hands out the counting Resources, so openRawFile reads through them.
        ConstitutionUtil.openRawFile(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return counting;
            }
        }, "article_1");

        // Exactly one close for the one file opened.
        assertEquals(1, closed[0]);
    }

    @Test
    public void readAloudInALanguageTheEngineLacksShowsAToast() {
        // No language availability is added here, so the engine lacks English.
        MainActivity main = openReaderAtArticle3();

        ShadowTextToSpeech engine = passTtsCheck(main);

        // Nothing is spoken when the language is missing.
        assertTrue(engine.getSpokenTextList().isEmpty());
        assertEquals("Text to speech does not support English", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedTtsCheckOpensTheDataInstaller() {
        MainActivity main = openReaderAtArticle3();
        shadowOf(main).clickMenuItem(R.id.fragment_details_speech);
        // The speech item starts the TTS data check for a result; the test takes its intent to
        // answer it.
        Intent check = shadowOf(main).getNextStartedActivityForResult().intent;

        // Answers the check with a failure code and an empty result intent.
        shadowOf(main).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, new Intent());

        // A failed check leads to the install-data activity.
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(main).getNextStartedActivity().getAction());
    }

    private static MainActivity openReaderAtArticle3() {
        MainActivity main = Screens.startMain();
        Screens.chooseInDrawer(main, R.id.main_drawer_articles);
        Screens.tapRow(main, 2);
        assertTrue(Screens.page(main) instanceof PaginationFragment);
        return main;
    }

    /** Answers the speech item's TTS data check with a pass, and has the engine report ready. */
    private static ShadowTextToSpeech passTtsCheck(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.fragment_details_speech);
        Intent check = shadowOf(main).getNextStartedActivityForResult().intent;
        // The speech item must ask for the TTS data check before anything is spoken.
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadowOf(main).receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
        // The last instance created is the engine bound by this pass.
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Fires the engine's init callback by hand with SUCCESS; the language setting and speaking
        // checked by the callers follow from it.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return engine;
    }

    private static TabLayout tabs(MainActivity main) {
        return main.findViewById(R.id.fragment_pagination_tabLayout);
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.fragment_pagination_viewPager);
    }
}
