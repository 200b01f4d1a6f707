// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (Google Play
// services), a small stand-in written for this project.
package com.google.android.gms.maps.model;

/** A marker image, named by its drawable resource id. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
