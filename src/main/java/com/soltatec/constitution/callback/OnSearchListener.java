/*
 * Adds a search-finished signal to the summary loading callbacks.
 */
package com.soltatec.constitution.callback;

public interface OnSearchListener extends OnSummaryLoaderListener {
    void onSearchingFinished();
}
