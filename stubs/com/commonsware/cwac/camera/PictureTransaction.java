// Stand-in for the CWAC camera library's com.commonsware.cwac.camera.PictureTransaction
// (CommonsWare), a small stand-in written for this project. The app's camera screens only record
// video, so a transaction names its host and nothing more.
package com.commonsware.cwac.camera;

public class PictureTransaction {
    private final CameraHost host;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }
}
