/*
 * Shows each JSON entry as an HTML snippet in a WebView row. An article becomes a bold heading
 * followed by its text; a chapter, section or subsection becomes a bold label and title. Rows are
 * read from ListAdapter's filtered list, so they follow the current search.
 */
package com.soltatec.constitution.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltatec.constitution.R;

import java.util.List;

import org.json.JSONObject;

public class FullyAdapter extends ListAdapter {
    public FullyAdapter(List<JSONObject> objectList) {
        super(objectList);
    }

    @Override
    public FullyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.size_8dp), 0, 0);
        // Because the layout is inflated without a parent, its own params are dropped, so full
        // width, wrapped height and an 8dp top margin are set by hand. getDimension returns
        // pixels, and the cast drops the fraction.
        View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_fully_item, null, false);
        contentView.setLayoutParams(params);
        return new FullyHolder(contentView);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        FullyHolder fullyHolder = (FullyHolder) holder;

        try{
            // Positions refer to the filtered list, which is the one getItemCount counts.
            JSONObject object = getFilteredObjectList().get(position);
            StringBuilder stringBuilder = new StringBuilder();

            // Keys are tried in the order article, chapter, section, subsection, and only the
            // first one present is used. An object with none of them loads an empty page.
            if(object.has("article")) {
                String articleContent = object.getString("file");
                stringBuilder.append("<b>");
                stringBuilder.append(object.getString("article"));

                // With a title the result is "<b>Article 1: Title</b><br/>" followed by the body.
                // The regex removes from the first <header> to the last </header>; the file's lines
                // were joined into one when it was read, so they need not share a line there.
                if(object.getString("title").trim().length() > 0) {
                    stringBuilder.append(": ");
                    stringBuilder.append(object.getString("title"));
                    stringBuilder.append("</b>");
                    stringBuilder.append("<br/>");
                    stringBuilder.append(articleContent.replaceAll("<header>.*</header>", ""));
                } else {
                    stringBuilder.append("</b>");
                    stringBuilder.append("<br/>");
                    stringBuilder.append("<br/>");
                    stringBuilder.append(articleContent);
                }

            } else if(object.has("chapter")){
                stringBuilder.append("<b>");
                stringBuilder.append(object.getString("chapter"));
                stringBuilder.append(": ");
                stringBuilder.append(object.getString("title"));
                stringBuilder.append("</b>");
            } else if(object.has("section")){
                stringBuilder.append("<b>");
                stringBuilder.append(object.getString("section"));
                stringBuilder.append(": ");
                stringBuilder.append(object.getString("title"));
                stringBuilder.append("</b>");
            } else if(object.has("subsection")){
                stringBuilder.append("<b>");
                stringBuilder.append(object.getString("subsection"));
                stringBuilder.append(": ");
                stringBuilder.append(object.getString("title"));
                stringBuilder.append("</b>");
            }

            // The asset base URL lets relative references in the HTML resolve to the app's assets
            // folder.
            fullyHolder.getWebView().loadDataWithBaseURL("file:///android_asset", stringBuilder.toString(), "text/html", "UTF-8", null);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error while reading json object", e);
        }
    }
}
