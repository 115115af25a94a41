/*
 * Stand-in for AlertView's styles (com.irozon.alertview, not served by a registry).
 */
package com.irozon.alertview;

public enum AlertStyle {
    BOTTOM_SHEET, IOS, DIALOG
}
