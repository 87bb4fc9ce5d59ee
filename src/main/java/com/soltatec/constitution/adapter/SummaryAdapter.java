/*
 * Builds two-line summary rows: the top line shows an entry's chapter, section, subsection or
 * article label, and the bottom line its title. A single click listener, supplied by the caller,
 * is attached to every row.
 */
package com.soltatec.constitution.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltatec.constitution.R;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class SummaryAdapter extends ListAdapter {
    private View.OnClickListener onClickListener;

    public SummaryAdapter(List<JSONObject> objectList, View.OnClickListener onClickListener) {
        super(objectList);
        this.onClickListener = onClickListener;
    }

    @Override
    public SummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflating against the parent without attaching it keeps the layout's own params.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_main_item, parent, false);
        // The same listener serves every row and receives the row view, so it must work out the
        // position itself.
        view.setOnClickListener(onClickListener);
        return new SummaryHolder(view);
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        SummaryHolder summaryHolder = (SummaryHolder) holder;

        try{
            JSONObject object = getFilteredObjectList().get(position);
            // Both lines are cleared first, so a recycled row does not keep old text when an
            // object lacks a key.
            summaryHolder.getTopView().setText(null);
            summaryHolder.getBottomView().setText(null);

            for (Iterator<String> iterator = object.keys(); iterator.hasNext();) {
                String key = iterator.next();

                // If an object has more than one label key, the last one met in key order wins.
                if (key.equals("chapter") || key.equals("section") || key.equals("subsection") || key.equals("article")) {
                    summaryHolder.getTopView().setText(object.getString(key));
                }

                if (key.equals("title")) {
                    summaryHolder.getBottomView().setText(object.getString(key));
                }
            }
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "Error while reading json object", e);
        }
    }
}
