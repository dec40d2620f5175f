// Stand-in for a Google Play services exception (services need repair), under the name the code uses.
package com.google.android.gms.common;

public class d_2 extends Exception {
}
