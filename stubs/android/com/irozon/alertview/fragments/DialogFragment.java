/*
 * Part of the AlertView stand-in: the alert as a dialog.
 */
package com.irozon.alertview.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.irozon.alertview.objects.AlertAction;

import java.util.List;

import app.alert.click.DialogActionListener;

public class DialogFragment extends androidx.fragment.app.DialogFragment {
    private final String title;
    private final String message;
    private final List<AlertAction> actions;

    public DialogFragment(String title, String message, List<AlertAction> actions) {
        this.title = title;
        this.message = message;
        this.actions = actions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return AlertLayout.build(inflater.getContext(), title, message, actions, new AlertLayout.RowListeners() {
            @Override
            public View.OnClickListener forAction(AlertAction action) {
                return new DialogActionListener(DialogFragment.this, action);
            }

            @Override
            public View.OnClickListener forCancel() {
                return v -> dismiss();
            }
        });
    }
}
