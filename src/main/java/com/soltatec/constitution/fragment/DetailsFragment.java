/*
 * Shows one HTML file in a WebView. The file name comes from the "file" key of the JSON string
 * passed in the "content" argument; onInitiate configures the WebView and onUpdateUI then reads
 * the file with ConstitutionUtil.openRawFile and loads it.
 */
package com.soltatec.constitution.fragment;

import android.graphics.Color;
import android.util.Log;
import android.webkit.WebView;

import com.soltatec.constitution.R;
import com.soltatec.constitution.util.ConstitutionUtil;

import org.json.JSONObject;

public class DetailsFragment extends BaseFragment{

    @Override
    protected void setupRootView() {
        setRootViewId(R.layout.fragment_details);
    }

    @Override
    protected void onInitiate() {
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().setBackgroundColor(Color.TRANSPARENT);
        // getDimension gives the dimension in pixels as a float; the cast drops the fraction.
        getWebView().getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.size_18px));
    }

    @Override
    protected void onUpdateUI() {
        try {
            String content=getArguments().getString("content");
            String filename=new JSONObject(content).getString("file");
            content= ConstitutionUtil.openRawFile(getContext(),filename);
            // The asset base URL lets relative links and images in the HTML resolve against the
            // app's assets folder.
            getWebView().loadDataWithBaseURL("file:///android_asset", content, "text/html", "UTF-8", null);
        } catch (Exception ex) {
            // A missing argument, bad JSON or unreadable file is only logged, leaving the WebView
            // empty.
            Log.d(getClass().getSimpleName(),"Error while reading summary file",ex);
        }
    }

    private WebView getWebView(){
        return getRootView().findViewById(R.id.fragment_details_webView);
    }

}
