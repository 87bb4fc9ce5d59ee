/*
 * An adapter base that keeps the full list and the list currently shown. getItem, getItemCount and
 * subclasses all read the shown list, and getFilter replaces it with the objects whose values
 * contain the query, ignoring case. Results are published back on the main thread, which then
 * calls notifyDataSetChanged.
 */
package com.soltatec.constitution.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class ListAdapter extends RecyclerView.Adapter<ListHolder> implements Filterable {
    /**
     * This list is kept by reference, not copied, so later additions by the caller appear in it.
     */
    private List<JSONObject> objectList;
    /**
     * Holds either the same list as objectList or the last filter result; all positions index into
     * this list.
     */
    private List<JSONObject> filteredObjectList;

    public ListAdapter(List<JSONObject> objectList) {
        this.objectList = objectList;
        this.filteredObjectList = objectList;
    }

    public JSONObject getItem(int position) {
        return filteredObjectList.get(position);
    }

    @Override
    public int getItemCount() {
        return filteredObjectList.size();
    }

    protected List<JSONObject> getFilteredObjectList() {
        return filteredObjectList;
    }

    @Override
    public Filter getFilter() {
        // Filtering runs on a worker thread, so it reads a copy taken here, not the list the
        // loader is still filling.
        final List<JSONObject> snapshot = new ArrayList<>(objectList);
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A search with no matches, or an empty full list, shows the full list again
                // instead of an empty one.
                if(results.count == 0) {
                    filteredObjectList = objectList;
                    notifyDataSetChanged();
                } else {
                    filteredObjectList = (List<JSONObject>) results.values;
                    notifyDataSetChanged();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                // A null or empty query returns the full list itself.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = objectList.size();
                    filterResults.values = objectList;
                } else {
                    List<JSONObject> resultsList = new ArrayList<>();

                    for (JSONObject object: snapshot) {
                        // A match on any key's value adds the object once, and break skips its
                        // remaining keys. For example, "art" matches {"article":"Article 3"}
                        // because both sides are lowercased.
                        for (Iterator<String> iterator = object.keys(); iterator.hasNext();) {
                            String key = iterator.next();

                            try {
                                // getString turns non-string values into text; a value that throws
                                // is logged, and the next key is tried.
                                if(object.getString(key).toLowerCase().contains(constraint.toString().toLowerCase())) {
                                    resultsList.add(object);
                                    break;
                                }
                            } catch (Exception e) {
                                Log.d(getClass().getSimpleName(), "Error while reading json object", e);
                            }
                        }
                    }

                    filterResults.count = resultsList.size();
                    filterResults.values = resultsList;
                }

                return filterResults;
            }
        };
    }
}
