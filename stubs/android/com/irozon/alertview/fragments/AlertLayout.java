/*
 * Part of the AlertView stand-in: the views of its sheet and dialog, built in code (title,
 * message, one row per action, and a Cancel row).
 */
package com.irozon.alertview.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.objects.AlertAction;

import java.util.List;

final class AlertLayout {
    interface RowListeners {
        View.OnClickListener forAction(AlertAction action);

        View.OnClickListener forCancel();
    }

    static LinearLayout build(Context context, String title, String message, List<AlertAction> actions, RowListeners listeners) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(text(context, title, Color.BLACK, true));
        layout.addView(text(context, message, Color.DKGRAY, false));
        for (AlertAction action : actions) {
            int color = action.style == AlertActionStyle.NEGATIVE ? Color.rgb(0xD3, 0x2F, 0x2F) : Color.rgb(0x15, 0x65, 0xC0);
            TextView row = text(context, action.title, color, action.style == AlertActionStyle.POSITIVE);
            row.setOnClickListener(listeners.forAction(action));
            layout.addView(row);
        }
        TextView cancel = text(context, "Cancel", Color.DKGRAY, false);
        cancel.setOnClickListener(listeners.forCancel());
        layout.addView(cancel);
        return layout;
    }

    private static TextView text(Context context, String value, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(32, 28, 32, 28);
        view.setTextSize(16);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }
}
