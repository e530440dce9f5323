/*
 * Stand-in for Google Play services on the device (com.google.android.gms): the result code of a
 * check or a connection. Play services are present here, so SUCCESS is the only one given.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
