// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (Google Play services), a
// small stand-in written for this project.
package com.google.android.gms.maps.model;

/**
 * A marker on a map, made by GoogleMap.addMarker from the options given. Markers compare by
 * identity.
 */
public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean removed;

    public Marker(MarkerOptions options) {
        if (options.position == null) {
            throw new IllegalArgumentException("A marker needs a position.");
        }
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** Takes the marker off its map. */
    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
