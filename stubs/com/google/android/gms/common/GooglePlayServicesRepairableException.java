// Stand-in for a Google Play services exception: services need repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
