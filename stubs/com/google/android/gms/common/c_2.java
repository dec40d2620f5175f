// Stand-in for a Google Play services exception (services not available), under the name the code uses.
package com.google.android.gms.common;

public class c_2 extends Exception {
}
