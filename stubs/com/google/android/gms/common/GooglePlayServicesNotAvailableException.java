// Stand-in for a Google Play services exception: services not available.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
