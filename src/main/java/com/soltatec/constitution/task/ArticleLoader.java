/*
 * Reads the bundled summary JSON on a background thread, walks its "chapters" tree depth-first,
 * and hands each object that has an "article" key to the listener on the UI thread. The listener
 * first gets a started callback, then one progress callback per article object in document order.
 * If it also implements OnSearchListener, it finally gets a finished callback. Parse or read
 * errors are only logged.
 */
package com.soltatec.constitution.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.soltatec.constitution.R;
import com.soltatec.constitution.callback.OnSearchListener;
import com.soltatec.constitution.callback.OnSummaryLoaderListener;
import com.soltatec.constitution.util.ConstitutionUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleLoader extends AsyncTask<Context, JSONObject, Void> {

	private OnSummaryLoaderListener onSummaryLoaderListener;

	public ArticleLoader(OnSummaryLoaderListener onSummaryLoaderListener) {
		this.onSummaryLoaderListener = onSummaryLoaderListener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		onSummaryLoaderListener.onSummaryLoadingStarted();
	}
	
	@Override
	protected Void doInBackground(Context... params) {
		try {
			// params[0] must be a Context. Calling execute() with no argument throws here; the
			// error is caught below, and the listener only ever sees the started callback.
			String content = ConstitutionUtil.openRawFile(params[0], R.raw.summary);

			JSONObject jsonObject = new JSONObject(content);

			JSONArray jsonArray = jsonObject.getJSONArray("chapters");
			readArray(jsonArray);
				
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error while reading json object", e);
		}
		
		return null;
	}
	
	private void readArray(JSONArray jsonArray) {
		try {
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				Iterator<String> keys = jsonObject.keys();
				
				while(keys.hasNext()) {
					String key = keys.next();
					
					// Descends into nested arrays in key-iteration order. An object with both
					// "article" and nested arrays is published and also descended into.
					if(key.equals("sections") || key.equals("subsections") || key.equals("articles")) {
						readArray(jsonObject.getJSONArray(key));
					} else if(key.equals("article")) {
						publishProgress(jsonObject);
					}
					
				}

			}
		} catch (Exception ex) {
			// Each recursion level has its own catch, so a malformed element ends only the array
			// it sits in, and the caller's loop goes on with its next element.
			Log.d(getClass().getSimpleName(), "Error while reading json object", ex);
		}
	}
	
	@Override
	protected void onProgressUpdate(JSONObject... values) {
		super.onProgressUpdate(values);
		onSummaryLoaderListener.onSummaryLoadingProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
		// Plain summary listeners get no end signal; only listeners that also implement
		// OnSearchListener are told the walk is done.
		if(onSummaryLoaderListener instanceof OnSearchListener) {
			((OnSearchListener)onSummaryLoaderListener).onSearchingFinished();
		}
	}

}
