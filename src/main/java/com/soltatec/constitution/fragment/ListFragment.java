/*
 * Base for the list screens: a RecyclerView fed by a loader whose callbacks clear and then append
 * JSON items, plus a toolbar search. Subclasses choose the loader in startLoaderEngine, which
 * onUpdateUI calls after onInitiate has created the list and adapter. Typing filters the shown
 * list, while submitting opens a SearchFragment with the query. Tapping an item opens a
 * PaginationFragment when it has a "file" key, otherwise a nested SummaryFragment given the item
 * as its content.
 */
package com.soltatec.constitution.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.soltatec.constitution.R;
import com.soltatec.constitution.adapter.FullyAdapter;
import com.soltatec.constitution.adapter.ListAdapter;
import com.soltatec.constitution.adapter.SummaryAdapter;
import com.soltatec.constitution.callback.OnSummaryLoaderListener;
import com.soltatec.constitution.util.ConstitutionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class ListFragment extends BaseFragment implements SearchView.OnQueryTextListener, View.OnClickListener, OnSummaryLoaderListener {
    /**
     * The same list instance goes to the adapter, so it is only cleared and appended, never
     * replaced, and each change is followed by a notify.
     */
    private List<JSONObject> objectList;
    private ListAdapter listAdapter;
    private SearchView searchView;

    protected abstract void startLoaderEngine();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called and no search view
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_main, menu);
        MenuItem menuItem=menu.findItem(R.id.fragment_main_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setQueryHint(getString(R.string.menu_search_hint));
        searchView.setSubmitButtonEnabled(true);
        SearchManager mSearchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        // Ties the search view to the host activity's searchable configuration.
        searchView.setSearchableInfo(mSearchManager.getSearchableInfo(getActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void setupRootView() {
        setRootViewId(R.layout.fragment_main);
    }

    @Override
    protected void onInitiate() {
        objectList=new ArrayList<>();

        // Summary, article and search fragments pass this check and get a SummaryAdapter that is
        // handed this fragment, which is also a click listener; the full list's adapter gets only
        // the list.
        if (this instanceof SummaryFragment){
            listAdapter=new SummaryAdapter(objectList,this);
        }else {
            listAdapter=new FullyAdapter(objectList);
        }

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getRecyclerView().setLayoutManager(linearLayoutManager);
        getRecyclerView().setAdapter(listAdapter);
    }

    @Override
    public void onSummaryLoadingStarted() {
        objectList.clear();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSummaryLoadingProgress(JSONObject jsonObject) {
        objectList.add(jsonObject);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onUpdateUI() {
        startLoaderEngine();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke; surrounding spaces are trimmed, so "  art " filters the same as
        // "art".
        listAdapter.getFilter().filter(newText.trim());
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Collapses and empties the search view before opening results; the false flag sets the
        // empty query without submitting it again.
        searchView.onActionViewCollapsed();
        searchView.clearFocus();
        searchView.setQuery("",false);
        startSearchEngine(query);
        return true;
    }

    @Override
    public void onClick(View v) {
        // The position is the row's place in the adapter, which is the index getItem is asked for.
        int position=getRecyclerView().getChildAdapterPosition(v);
        JSONObject jsonObject=listAdapter.getItem(position);
        String content=jsonObject.toString();
        Bundle bundle=new Bundle();
        bundle.putString("content",content);
        // Items with a "file" key open as pages; other items are treated as summary nodes and the
        // whole item is passed down as the next list's content.
        if (jsonObject.has("file")) {
            PaginationFragment mPaginationFragment=new PaginationFragment();
            mPaginationFragment.setArguments(bundle);
            ConstitutionUtil.addFragment(getActivity(),mPaginationFragment,R.id.content_main,true);
        }else{
            SummaryFragment mSummaryFragment=new SummaryFragment();
            mSummaryFragment.setArguments(bundle);
            ConstitutionUtil.addFragment(getActivity(),mSummaryFragment,R.id.content_main,true);
        }

    }

    private void startSearchEngine(String query){
        Bundle bundle=new Bundle();
        bundle.putString("keyword",query);
        SearchFragment mSearchFragment=new SearchFragment();
        mSearchFragment.setArguments(bundle);
        ConstitutionUtil.addFragment(getActivity(),mSearchFragment,R.id.content_main,true);
    }

    protected RecyclerView getRecyclerView(){
        return getRootView().findViewById(R.id.fragment_main_recyclerView);
    }

}
