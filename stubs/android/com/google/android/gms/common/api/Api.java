/*
 * Stand-in for Google Play services on the device (com.google.android.gms): names an API a client
 * is built for. The stand-in serves only the location API, so the name carries nothing more.
 */
package com.google.android.gms.common.api;

public final class Api {
}
