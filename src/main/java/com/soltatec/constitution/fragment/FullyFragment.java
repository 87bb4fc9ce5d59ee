/*
 * Lists entries from a FullyLoader; not being a SummaryFragment, it gets a FullyAdapter.
 */
package com.soltatec.constitution.fragment;

import com.soltatec.constitution.task.FullyLoader;

public class FullyFragment extends ListFragment {

    @Override
    protected void startLoaderEngine() {
        FullyLoader mFullyLoader=new FullyLoader(this);
        mFullyLoader.execute(getContext());
    }

}
