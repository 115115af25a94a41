/*
 * Part of the AlertView stand-in: the alert as a bottom sheet.
 */
package com.irozon.alertview.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.irozon.alertview.objects.AlertAction;

import java.util.List;

import app.alert.click.BottomSheetActionListener;
import app.alert.click.BottomSheetDismissListener;

public class BottomSheetFragment extends BottomSheetDialogFragment {
    private final String title;
    private final String message;
    private final List<AlertAction> actions;

    public BottomSheetFragment(String title, String message, List<AlertAction> actions) {
        this.title = title;
        this.message = message;
        this.actions = actions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return AlertLayout.build(inflater.getContext(), title, message, actions, new AlertLayout.RowListeners() {
            @Override
            public View.OnClickListener forAction(AlertAction action) {
                return new BottomSheetActionListener(BottomSheetFragment.this, action);
            }

            @Override
            public View.OnClickListener forCancel() {
                return new BottomSheetDismissListener(BottomSheetFragment.this);
            }
        });
    }
}
