/*
 * Stand-in for Play services' API token (play-services-base), passed to GoogleApiClient.Builder.
 */
package com.google.android.gms.common.api;

public final class Api {
}
