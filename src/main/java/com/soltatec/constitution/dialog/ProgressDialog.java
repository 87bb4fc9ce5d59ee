/*
 * Supplies a bare indeterminate spinner as the dialog's whole view, with no layout file.
 */
package com.soltatec.constitution.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * An indeterminate spinner shown while a search runs.
 */
public class ProgressDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ProgressBar in its default style spins without any progress value.
        return new ProgressBar(getContext());
    }
}
