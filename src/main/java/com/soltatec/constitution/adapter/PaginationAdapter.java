/*
 * Pages one DetailsFragment per JSON object, handing over the whole object as JSON text under
 * "content".
 */
package com.soltatec.constitution.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltatec.constitution.fragment.DetailsFragment;

import java.util.List;

import org.json.JSONObject;

public class PaginationAdapter extends FragmentPagerAdapter {
    private List<JSONObject> articleList;

    public PaginationAdapter(FragmentManager fm, List<JSONObject> articleList) {
        super(fm);
        this.articleList = articleList;
    }

    @Override
    public Fragment getItem(int position) {
        JSONObject object = articleList.get(position);
        DetailsFragment fragment = new DetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", object.toString());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return articleList.size();
    }
}
