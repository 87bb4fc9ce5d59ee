/*
 * Lists the results of a SearchEngine run for the "keyword" argument, showing a progress dialog
 * from the start of loading until the search-finished callback.
 */
package com.soltatec.constitution.fragment;

import com.soltatec.constitution.callback.OnSearchListener;
import com.soltatec.constitution.dialog.ProgressDialog;
import com.soltatec.constitution.task.SearchEngine;

public class SearchFragment extends SummaryFragment implements OnSearchListener {
    private ProgressDialog progressDialog;

    @Override
    protected void onInitiate() {
        super.onInitiate();
        // Created here because onInitiate runs before onUpdateUI starts the engine, so the dialog
        // exists when loading starts.
        progressDialog=new ProgressDialog();
    }

    @Override
    protected void startLoaderEngine() {
        String keyword=getArguments().getString("keyword");
        SearchEngine mSearchEngine=new SearchEngine(keyword,this);
        mSearchEngine.execute(getContext());
    }

    @Override
    public void onSummaryLoadingStarted() {
        super.onSummaryLoadingStarted();
        progressDialog.show(getFragmentManager(),ProgressDialog.class.getSimpleName());
    }

    @Override
    public void onSearchingFinished() {
        progressDialog.dismiss();
    }
}
