// Stand-in for the CWAC camera library's com.commonsware.cwac.camera.CameraHostProvider
// (CommonsWare), a small stand-in written for this project.
package com.commonsware.cwac.camera;

/** Implemented by the activity that holds a CameraView: gives the view its host. */
public interface CameraHostProvider {
    CameraHost getCameraHost();
}
