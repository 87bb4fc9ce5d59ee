/*
 * Holds the WebView of a full-text row, set up once in setupItemView, which ListHolder's
 * constructor calls. The font size comes from a dimension, and the transparent background lets the
 * row show through.
 */
package com.soltatec.constitution.adapter;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.soltatec.constitution.R;

public class FullyHolder extends ListHolder {
    private WebView webView;

    public FullyHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setupItemView(View itemView) {
        webView = itemView.findViewById(R.id.fragment_fully_item_webView);
        // getDimension returns pixels, which become the WebView's default font size.
        webView.getSettings().setDefaultFontSize((int) itemView.getContext().getResources().getDimension(R.dimen.size_18px));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public WebView getWebView() {
        return webView;
    }
}
