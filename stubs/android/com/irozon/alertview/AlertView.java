/*
 * Stand-in for AlertView (com.irozon.alertview, not served by a registry), an alert shown as a
 * bottom sheet or a dialog with one row per action. The rows and the dismiss row are wired with
 * the project's app.alert.click listeners, as the library's own sheet and dialog are.
 */
package com.irozon.alertview;

import androidx.appcompat.app.AppCompatActivity;

import com.irozon.alertview.fragments.BottomSheetFragment;
import com.irozon.alertview.fragments.DialogFragment;
import com.irozon.alertview.objects.AlertAction;

import java.util.ArrayList;
import java.util.List;

public class AlertView {
    private final String title;
    private final String message;
    private final AlertStyle style;
    private final List<AlertAction> actions = new ArrayList<>();

    public AlertView(String title, String message, AlertStyle style) {
        this.title = title;
        this.message = message;
        this.style = style;
    }

    public void addAction(AlertAction action) {
        actions.add(action);
    }

    public void show(AppCompatActivity activity) {
        if (style == AlertStyle.BOTTOM_SHEET) {
            new BottomSheetFragment(title, message, actions).show(activity.getSupportFragmentManager(), "alert_view");
        } else {
            new DialogFragment(title, message, actions).show(activity.getSupportFragmentManager(), "alert_view");
        }
    }
}
