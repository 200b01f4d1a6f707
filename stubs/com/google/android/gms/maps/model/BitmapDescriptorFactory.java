// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play
// services), a small stand-in written for this project.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
