/*
 * Parses the JSON text passed as the first argument and publishes the direct elements of each
 * top-level "chapters", "sections", "subsections" or "articles" array. It goes one level deep
 * only, with no recursion and no file loading. The listener gets a started callback, then one
 * progress callback per element, and no finished callback.
 */
package com.soltatec.constitution.task;

import android.os.AsyncTask;
import android.util.Log;

import com.soltatec.constitution.callback.OnSummaryLoaderListener;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SummaryLoader extends AsyncTask<String, JSONObject, Void> {

	private OnSummaryLoaderListener onSummaryLoaderListener;

	public SummaryLoader(OnSummaryLoaderListener onSummaryLoaderListener) {
		this.onSummaryLoaderListener = onSummaryLoaderListener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		onSummaryLoaderListener.onSummaryLoadingStarted();
	}
	
	@Override
	protected Void doInBackground(String... params) {
		try {
			// Create JSON object from content
			String content = params[0];
			// Invalid or missing text throws here; the error is logged and nothing is published.
			JSONObject object = new JSONObject(content);
			
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (key.equals("chapters") || key.equals("sections")
						|| key.equals("subsections") || key.equals("articles")) {
					// Keys are visited in iteration order, so when several arrays are present
					// their elements arrive grouped by array.
					readArray(object.getJSONArray(key));
				}
			}
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error while reading json object", ex);
		}
		
		return null;
	}
	
	private void readArray(JSONArray array) {
		try {
			for(int i = 0; i < array.length(); i++) {
				// Publish each JSON object of the array
				JSONObject obj = array.getJSONObject(i);
				publishProgress(obj);
			}
		} catch (Exception ex) {
			// An element that is not an object stops the rest of its array, but the outer loop
			// still goes on to the next top-level key.
			Log.d(getClass().getSimpleName(), "Error while reading json object", ex);
		}
	}
	
	@Override
	protected void onProgressUpdate(JSONObject... values) {
		super.onProgressUpdate(values);
		onSummaryLoaderListener.onSummaryLoadingProgress(values[0]);
	}

}
