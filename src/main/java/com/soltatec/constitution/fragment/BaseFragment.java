/*
 * Fixes the order of three subclass hooks on the standard fragment lifecycle. setupRootView runs
 * first in onCreateView and must set the layout id that is then inflated and kept. onInitiate runs
 * in onViewCreated, once that view exists, to wire widgets, and onUpdateUI runs later in
 * onActivityCreated to fill them. Subclasses reach their widgets through getRootView.
 */
package com.soltatec.constitution.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private int mRootViewId;
    private View rootView;

    protected abstract void setupRootView();
    protected abstract void onInitiate();
    protected abstract void onUpdateUI();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupRootView();
        rootView = inflater.inflate(getRootViewId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitiate();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onUpdateUI();
    }

    private int getRootViewId(){
        return mRootViewId;
    }

    protected void setRootViewId(int mRootViewId){
        this.mRootViewId=mRootViewId;
    }

    /**
     * The cast needs the layout's root element to be a ViewGroup.
     */
    protected ViewGroup getRootView(){
        return (ViewGroup) rootView;
    }

}
