/*
 * Stand-in for an obfuscated enum of Google Analytics for Firebase (play-services-measurement):
 * no served artifact matches. The operations whose arguments zzh checks.
 */
package com.google.android.gms.internal.measurement;

public enum zzbl {
    ADD, AND, APPLY, ASSIGN, EQUALS, GET, SUBTRACT
}
