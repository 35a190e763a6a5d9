// Stand-in for Play services (not served by any registry here): names an API a client asks for.
package com.google.android.gms.common.api;

public final class Api {
}
