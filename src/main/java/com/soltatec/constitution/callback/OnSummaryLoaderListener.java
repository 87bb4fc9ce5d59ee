/*
 * Callbacks for loaders: one start signal, then one call per loaded JSON item.
 */
package com.soltatec.constitution.callback;

import org.json.JSONObject;

public interface OnSummaryLoaderListener {
    void onSummaryLoadingStarted();
    void onSummaryLoadingProgress(JSONObject jsonObject);
}
