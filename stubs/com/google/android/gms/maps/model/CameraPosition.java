// Stand-in for Google Maps' com.google.android.gms.maps.model.CameraPosition (Google Play
// services), a small stand-in written for this project.
package com.google.android.gms.maps.model;

/** Where the camera of a map points: the centre and the zoom level. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
