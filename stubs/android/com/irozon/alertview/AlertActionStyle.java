/*
 * Stand-in for AlertView's action styles (com.irozon.alertview, not served by a registry).
 */
package com.irozon.alertview;

public enum AlertActionStyle {
    POSITIVE, NEGATIVE, DEFAULT
}
