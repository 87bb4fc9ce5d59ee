/*
 * Lists the children of a summary node by running a SummaryLoader on the "content" JSON string
 * from its arguments instead of a context.
 */
package com.soltatec.constitution.fragment;

import com.soltatec.constitution.callback.OnSummaryLoaderListener;
import com.soltatec.constitution.task.SummaryLoader;

public class SummaryFragment extends ListFragment implements OnSummaryLoaderListener {

    @Override
    protected void startLoaderEngine() {
        String content=getArguments().getString("content");
        SummaryLoader mSummaryLoader = new SummaryLoader(this);
        mSummaryLoader.execute(content);
    }

}
