// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (Google Play services),
// a small stand-in written for this project.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
