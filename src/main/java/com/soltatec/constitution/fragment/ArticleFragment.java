/*
 * Lists articles by handing this fragment to an ArticleLoader as its listener and running it with
 * the context.
 */
package com.soltatec.constitution.fragment;

import com.soltatec.constitution.task.ArticleLoader;

public class ArticleFragment extends SummaryFragment {

    @Override
    protected void startLoaderEngine() {
        ArticleLoader mArticleLoader = new ArticleLoader(this);
        mArticleLoader.execute(getContext());
    }

}
