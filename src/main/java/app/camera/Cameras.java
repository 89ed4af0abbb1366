/*
 * Lists the device's cameras, each with whether it faces front. getCameras asks
 * android.hardware.Camera for the count and then for each camera's info. The ids are the indexes 0
 * to count minus 1, which is the form Camera.open takes.
 */
package app.camera;

import android.hardware.Camera.CameraInfo;

public final class Cameras {
    public static class Camera {
        public int id;
        public boolean frontFacing;
    }

    /** The device's cameras, as android.hardware.Camera reports them. */
    public static Camera[] getCameras() {
        // A device with no camera gives an empty array.
        Camera[] cameras = new Camera[android.hardware.Camera.getNumberOfCameras()];
        for (int i = 0; i < cameras.length; i++) {
            CameraInfo info = new CameraInfo();
            android.hardware.Camera.getCameraInfo(i, info);
            cameras[i] = new Camera();
            cameras[i].id = i;
            cameras[i].frontFacing = info.facing == CameraInfo.CAMERA_FACING_FRONT;
        }
        return cameras;
    }
}
