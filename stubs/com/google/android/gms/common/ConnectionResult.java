// Stand-in for Play services (not served by any registry here): the connection status codes.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
