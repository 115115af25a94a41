/*
 * Stand-in for AlertView's action callback (com.irozon.alertview, not served by a registry).
 */
package com.irozon.alertview.interfaces;

import com.irozon.alertview.objects.AlertAction;

public interface AlertActionListener {
    void onActionClick(AlertAction action);
}
