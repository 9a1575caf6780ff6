/*
 * Stand-in for WebRTC's org.webrtc.Camera2Enumerator (org.webrtc:google-webrtc), whose native media
 * engine can't load on the JVM: the cameras come from the platform's CameraManager; the capturers
 * it makes open no camera and deliver no frames.
 */
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2Enumerator implements CameraEnumerator {

    private final CameraManager cameraManager;

    public Camera2Enumerator(Context context) {
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException | RuntimeException e) {
            Logging.d("Camera2Enumerator", "Camera access exception: " + e);
            return new String[] {};
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new Camera2Capturer(this, deviceName, eventsHandler);
    }

    /**
     * A capturer for one of the enumerator's cameras. Starting and stopping report to the events
     * handler and the source's observer as the real capturer does; no camera is opened.
     */
    static class Camera2Capturer implements CameraVideoCapturer {
        private final Camera2Enumerator enumerator;
        private final CameraEventsHandler eventsHandler;
        private String cameraName;
        private CapturerObserver capturerObserver;
        private boolean capturing;

        Camera2Capturer(Camera2Enumerator enumerator, String cameraName, CameraEventsHandler eventsHandler) {
            this.enumerator = enumerator;
            this.cameraName = cameraName;
            this.eventsHandler = eventsHandler;
        }

        /**
         * Keeps only the observer, where the library's capturer also keeps the texture helper and
         * context that camera frames are rendered into.
         */
        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
            this.capturerObserver = capturerObserver;
        }

        /**
         * Runs on the caller's thread and reports opening, start and first frame at once, with no
         * frames after them; the library's capturer opens the camera on its own thread and reports
         * each step when it actually happens.
         */
        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (capturerObserver == null) {
                throw new RuntimeException("CameraCapturer must be initialized before calling startCapture.");
            }
            if (capturing) {
                return;
            }
            capturing = true;
            if (eventsHandler != null) {
                eventsHandler.onCameraOpening(cameraName);
            }
            capturerObserver.onCapturerStarted(true);
            if (eventsHandler != null) {
                eventsHandler.onFirstFrameAvailable();
            }
        }

        @Override
        public synchronized void stopCapture() throws InterruptedException {
            if (!capturing) {
                return;
            }
            capturing = false;
            capturerObserver.onCapturerStopped();
            if (eventsHandler != null) {
                eventsHandler.onCameraClosed();
            }
        }

        @Override
        public void dispose() {
            try {
                stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        /** Moves to the next camera the enumerator lists, as the real capturer does. */
        @Override
        public synchronized void switchCamera(CameraSwitchHandler switchEventsHandler) {
            String[] deviceNames = enumerator.getDeviceNames();
            if (deviceNames.length < 2) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError("No camera to switch to.");
                }
                return;
            }
            int index = 0;
            for (int i = 0; i < deviceNames.length; i++) {
                if (deviceNames[i].equals(cameraName)) {
                    index = i;
                }
            }
            cameraName = deviceNames[(index + 1) % deviceNames.length];
            if (switchEventsHandler != null) {
                switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
            }
        }
    }
}
