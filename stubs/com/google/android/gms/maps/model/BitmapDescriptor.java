// Stand-in for Maps' BitmapDescriptor: a marker's icon.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
