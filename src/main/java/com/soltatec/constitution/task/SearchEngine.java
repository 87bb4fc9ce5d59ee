/*
 * Searches the summary tree for a keyword, ignoring case and surrounding spaces. Plain values are
 * matched directly; "file" values are matched against the text of the raw resource they name. Each
 * object is published at most once, while its nested arrays are always searched, so both a parent
 * and its children can match. The listener gets a started callback, one progress callback per
 * matching object, and then a finished callback.
 */
package com.soltatec.constitution.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.soltatec.constitution.R;
import com.soltatec.constitution.callback.OnSearchListener;
import com.soltatec.constitution.util.ConstitutionUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchEngine extends AsyncTask<Context, JSONObject, Void> {

	private String keyword;
	private OnSearchListener onSearchListener;
	
	/**
	 * The keyword must not be null, because it is trimmed and lowercased on every comparison. For
	 * example, " Freedom " becomes "freedom" and matches a value such as "The Freedom of Speech".
	 */
	public SearchEngine(String keyword, OnSearchListener onSearchListener) {
		this.keyword = keyword;
		this.onSearchListener = onSearchListener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		onSearchListener.onSummaryLoadingStarted();
	}
	
	@Override
	protected Void doInBackground(Context... params) {
		try {
			Context context = params[0];
			String content = ConstitutionUtil.openRawFile(context, R.raw.summary);

			JSONObject jsonObject = new JSONObject(content);

			JSONArray jsonArray = jsonObject.getJSONArray("chapters");
			readArray(context, jsonArray);
				
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "Error while reading json object", e);
		}
		
		return null;
	}
	
	private void readArray(Context context, JSONArray jsonArray) {
		try {
			for(int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				Iterator<String> keys = jsonObject.keys();
				// Reset for each object, so the flag only stops repeat publishes of the same
				// object.
				boolean published = false;
				
				while(keys.hasNext()) {
					String key = keys.next();
					
					if(key.equals("sections") || key.equals("subsections") || key.equals("articles")) {
						// Runs whether or not the object already matched, so matches deeper in the
						// tree are still reported.
						readArray(context, jsonObject.getJSONArray(key));
					} else if(published) {
						// Once published, only the object's nested arrays are still read.
						continue;
					} else if(key.equals("file")) {
						// A file is only read while this object has no match yet. If a plain value
						// comes first in key order and matches, the file is never opened.
						String fileContent = ConstitutionUtil.openRawFile(context, jsonObject.getString(key));
						if(fileContent.trim().toLowerCase().contains(keyword.trim().toLowerCase())) {
							// Published at most once; the object's other keys are still read.
							publishProgress(jsonObject);
							published = true;
						}
					} else { 
						// Any other key, numbers included, is read as a string and tested the same
						// way.
						if(jsonObject.getString(key).trim().toLowerCase().contains(keyword.trim().toLowerCase())) {
							publishProgress(jsonObject);
							published = true;
						}
					}
					
				}

			}
		} catch (Exception ex) {
			Log.d(getClass().getSimpleName(), "Error while reading json object", ex);
		}
	}
	
	@Override
	protected void onProgressUpdate(JSONObject... values) {
		super.onProgressUpdate(values);
		onSearchListener.onSummaryLoadingProgress(values[0]);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Runs even after a caught error, so the listener always gets an end signal once the
		// background work returns.
		onSearchListener.onSearchingFinished();
	}

}
