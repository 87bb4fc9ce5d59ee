/*
 * Walks the same summary tree as the article loader but publishes every object, not just articles.
 * Before an object is published, a "file" value holding a raw resource name is replaced by that
 * resource's text. Objects reach the listener parent first, then their children. The listener is
 * told when loading starts, but no finished callback is sent.
 */
package com.soltatec.constitution.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.soltatec.constitution.R;
import com.soltatec.constitution.callback.OnSummaryLoaderListener;
import com.soltatec.constitution.util.ConstitutionUtil;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullyLoader extends AsyncTask<Context, JSONObject, Void> {

	private OnSummaryLoaderListener onSummaryLoaderListener;

	public FullyLoader(OnSummaryLoaderListener onSummaryLoaderListener) {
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
				
				if(jsonObject.has("file")) {
					// Goes through name lookup. An unknown name throws a not-found error, which is
					// caught below and ends the rest of this array.
					String fileContent = ConstitutionUtil.openRawFile(context, jsonObject.getString("file"));
					// Mutates the parsed tree in place, so the published object carries the file
					// text rather than the resource name.
					jsonObject.put("file", fileContent);
				}
				
				// Published before its nested arrays are read, which keeps every parent ahead of
				// its descendants in the progress stream.
				publishProgress(jsonObject);
				
				Iterator<String> keys = jsonObject.keys();
				
				while(keys.hasNext()) {
					String key = keys.next();
					
					if(key.equals("sections") || key.equals("subsections") || key.equals("articles")) {
						readArray(context, jsonObject.getJSONArray(key));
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
		onSummaryLoaderListener.onSummaryLoadingProgress(values[0]);
	}

}
