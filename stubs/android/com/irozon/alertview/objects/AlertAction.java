/*
 * Stand-in for AlertView's action (com.irozon.alertview, not served by a registry): a title, a
 * style and what a tap runs.
 */
package com.irozon.alertview.objects;

import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.interfaces.AlertActionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AlertAction {
    public final String title;
    public final AlertActionStyle style;
    public Function1<AlertAction, Unit> action;
    public AlertActionListener actionListener;

    public AlertAction(String title, AlertActionStyle style, Function1<AlertAction, Unit> action) {
        this.title = title;
        this.style = style;
        this.action = action;
    }
}
