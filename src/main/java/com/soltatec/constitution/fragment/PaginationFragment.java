/*
 * Shows the articles from an ArticleLoader as swipeable pages with a tab per article, and lets the
 * user share or hear the current page. onInitiate links the ViewPager and TabLayout both ways,
 * then onUpdateUI starts the loader, whose progress callbacks append an item and then add its tab.
 * The tab whose "file" matches the file in the "content" argument is selected as it is added.
 * Share and speech both read the current page's file and strip its head before turning the HTML
 * into text; speech first checks for text-to-speech data and builds a fresh engine each time.
 */
package com.soltatec.constitution.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.soltatec.constitution.R;
import com.soltatec.constitution.adapter.PaginationAdapter;
import com.soltatec.constitution.callback.OnSearchListener;
import com.soltatec.constitution.task.ArticleLoader;
import com.soltatec.constitution.util.ConstitutionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import rw.mobit.mobitlanguagelibrary.MobitLanguage;

public class PaginationFragment extends BaseFragment implements OnSearchListener, TabLayout.OnTabSelectedListener, TextToSpeech.OnInitListener{
    private List<JSONObject> articleList;
    private PaginationAdapter paginationAdapter;
    private TextToSpeech textToSpeech;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the speech and share menu to be created.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_details, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Speech and share are consumed here; other ids go to the base handling.
        boolean processed=true;
        switch (item.getItemId()){
            case R.id.fragment_details_speech:
                speak();
                break;
            case R.id.fragment_details_share:
                share();
                break;
            default:
                processed=super.onOptionsItemSelected(item);
        }
        return processed;
    }

    @Override
    protected void setupRootView() {
        setRootViewId(R.layout.fragment_pagination);
    }

    @Override
    protected void onInitiate() {
        articleList=new ArrayList<>();
        paginationAdapter=new PaginationAdapter(getChildFragmentManager(),articleList);
        getViewPager().setAdapter(paginationAdapter);
        // Swipes move the selected tab through this listener, and tab taps move the pager through
        // onTabSelected, keeping both in step.
        getViewPager().addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(getTabLayout()));
        getTabLayout().setOnTabSelectedListener(this);
    }

    @Override
    protected void onUpdateUI() {
        ArticleLoader mArticleLoader = new ArticleLoader(this);
        // onInitiate has run by now, so the list, adapter and tab listener exist before the first
        // callback.
        mArticleLoader.execute(getContext());
    }

    @Override
    public void onSummaryLoadingStarted() {
        articleList.clear();
        paginationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSummaryLoadingProgress(JSONObject jsonObject) {
        // The page is added and announced before its tab, so when addTab selects it, onTabSelected
        // moves the pager to a page that already exists.
        articleList.add(jsonObject);
        paginationAdapter.notifyDataSetChanged();
        try {
            String title = jsonObject.getString("article");
            TabLayout.Tab tab = getTabLayout().newTab();
            tab.setText(title);
            String content=getArguments().getString("content");
            String filename=new JSONObject(content).getString("file");
            // The tab is selected only when this article's file equals the opened item's file; for
            // example with ten articles where the seventh matches, the seventh tab is selected and
            // the pager moves to index 6.
            getTabLayout().addTab(tab, jsonObject.getString("file").equals(filename));
        } catch (Exception ex) {
            Log.d(getClass().getSimpleName(),"Error while reading json object",ex);
        }
    }

    @Override
    public void onSearchingFinished() {
        getTabContent().setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getViewPager().setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private ViewPager getViewPager(){
        return getRootView().findViewById(R.id.fragment_pagination_viewPager);
    }

    protected TabLayout getTabLayout(){
        return getRootView().findViewById(R.id.fragment_pagination_tabLayout);
    }

    protected View getTabContent(){
        return getRootView().findViewById(R.id.fragment_pagination_tab_content);
    }

    private void share(){
        Intent mIntent=new Intent(Intent.ACTION_SEND);
        mIntent.setType("text/plain");
        try {
            // The pager's current index picks the article, relying on list order matching page
            // order.
            JSONObject jsonObject=articleList.get(getViewPager().getCurrentItem());
            String filename=jsonObject.getString("file");
            String body=ConstitutionUtil.openRawFile(getContext(),filename);
            String title=jsonObject.getString("article");
            // Head content is stripped before converting to plain text; openRawFile joins the file's
            // lines into one, so a head written over several lines goes too. The title and the app
            // name are appended after the body.
            body = Html.fromHtml(body.replaceAll("<head>.*</head>","")+"<br/>"+title + "<br/>"+getString(R.string.content_name)).toString();
            mIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            mIntent.putExtra(Intent.EXTRA_TEXT, body);
            startActivity(Intent.createChooser(mIntent, getString(R.string.share_chooser)));
        } catch (Exception ex) {
            Log.e(getClass().getCanonicalName(),"Error while parsing Json Object",ex);
        }
    }

    private void speak(){
        // A new check starts only when no engine exists or the current one is silent, so a tap
        // during speech is ignored.
        if (textToSpeech==null || !textToSpeech.isSpeaking()) {
            Intent checkIntent = new Intent();
            checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            // Request code 0; the result arrives in onActivityResult.
            startActivityForResult(checkIntent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            // Speaking happens in onInit once the engine reports ready. The last engine is
            // released first.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            textToSpeech = new TextToSpeech(getContext(), this);
        } else {
            // Without voice data the user is sent to install it; speaking then needs another tap.
            Intent installIntent = new Intent();
            installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installIntent);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the engine's resources along with the fragment.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        // Other statuses leave the engine idle without a message.
        if (status == TextToSpeech.SUCCESS) {
            // 1.0 is normal speed, so 0.9 reads slightly slower.
            textToSpeech.setSpeechRate(0.9f);
            Locale locale = new Locale(MobitLanguage.getDefaultLanguage(getActivity()));
            // Any result other than not supported counts as usable.
            if (textToSpeech.isLanguageAvailable(locale) != TextToSpeech.LANG_NOT_SUPPORTED) {
                textToSpeech.setLanguage(locale);
                try {
                    JSONObject jsonObject=articleList.get(getViewPager().getCurrentItem());
                    String filename=jsonObject.getString("file");
                    String body=ConstitutionUtil.openRawFile(getContext(),filename);
                    String title=jsonObject.getString("article");
                    // The title is not appended here because it is spoken on its own before the
                    // body.
                    body = Html.fromHtml(body.replaceAll("<head>.*</head>","")).toString();
                    // API 21 and later take an utterance id; older releases use the map-based
                    // overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // QUEUE_FLUSH drops anything still queued, then the body is queued after
                        // the title, so the listener hears the title and then the body.
                        textToSpeech.speak(title, TextToSpeech.QUEUE_FLUSH, null, "End of the title");
                        textToSpeech.speak(body, TextToSpeech.QUEUE_ADD, null, "End of the body");
                    } else {
                        textToSpeech.speak(title, TextToSpeech.QUEUE_FLUSH, null);
                        textToSpeech.speak(body, TextToSpeech.QUEUE_ADD, null);
                    }
                } catch (Exception ex) {
                    Log.e(getClass().getCanonicalName(),"Error while parsing Json Object",ex);
                  }
            } else {
                // Shown when the device has no voice for the language; the message names the app's
                // language.
                Toast.makeText(getContext(), getResources().getString(R.string.tts_language_not_supported,getString(R.string.app_language)),Toast.LENGTH_LONG).show();
            }
        }
    }
}
