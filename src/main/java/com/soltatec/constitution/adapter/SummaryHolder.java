/*
 * Finds the two text views of a summary row once, in setupItemView, which ListHolder's constructor
 * calls. The fields have no initializers, because those would run after super() and reset them to
 * null.
 */
package com.soltatec.constitution.adapter;

import android.view.View;
import android.widget.TextView;

import com.soltatec.constitution.R;

public class SummaryHolder extends ListHolder {
    private TextView topView;
    private TextView bottomView;

    public SummaryHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void setupItemView(View itemView) {
        topView = itemView.findViewById(R.id.fragment_main_item_top);
        bottomView = itemView.findViewById(R.id.fragment_main_item_bottom);
    }

    public TextView getTopView() {
        return topView;
    }

    public TextView getBottomView() {
        return bottomView;
    }
}
