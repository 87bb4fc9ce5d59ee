/*
 * A base view holder that calls setupItemView from its constructor, before any subclass field
 * initializers run.
 */
package com.soltatec.constitution.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ListHolder extends RecyclerView.ViewHolder {
    public ListHolder(View itemView) {
        super(itemView);
        setupItemView(itemView);
    }

    protected abstract void setupItemView(View itemView);
}
