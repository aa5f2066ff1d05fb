/*
 * Connects Android to native code in two directions. As a GLSurfaceView.Renderer it passes surface
 * creation, size changes and each frame draw straight to native functions. Its static methods give
 * the activity, the surface and the queued event runnables one Java entry point for each native
 * call. It keeps no state, so the thread and order of each native call are those of its caller.
 * The GL10 and EGLConfig arguments are never passed on; native code gets only the width and
 * height.
 */
package com.Lanberex.OEJavaLib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class OEGLRenderer implements GLSurfaceView.Renderer {

    // GLSurfaceView.Renderer methods
    @Override
    public void onDrawFrame(final GL10 gl) {
        // GLSurfaceView calls this once per frame on its rendering thread, and all drawing is done
        // natively.
        JNIRendererOnDrawFrame();
    }

    @Override
    public void onSurfaceChanged(final GL10 gl, final int width, final int height) {
        // Called after creation and again on every resize; only the new pixel size reaches native
        // code.
        JNIRendererOnSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
        // GLSurfaceView can call this again when the EGL context is recreated, so the native setup
        // must cope with running more than once.
        JNIRendererOnCreate();
    }

    // Calls into native code:
    public static void activityBeforePause() {
        JNIActivityBeforePause();
    }

    public static void activityOnCreate() {
        JNIActivityOnCreate();
    }

    public static void activityResume() {
        JNIActivityResume();
    }

    public static void iapError(final String productID, int error, int otherError) {
        // Both error codes pass through unchanged as ints.
        JNIActivityIAPError(productID, error, otherError);
    }

    public static void iapProductChanged(final String productID, int newState) {
        JNIActivityIAPProductChangedState(productID, newState);
    }

    public static void hardwareBackPressed() {
        JNIActivityHardwareBackPressed();
    }

    public static void pauseSurface() {
        JNISurfacePause();
    }

    public static void resumeSurface() {
        JNISurfaceResume();
    }

    public static void surfaceDestroyed() {
        JNISurfaceDestroyed();
    }

    /**
     * The id is the pointer id, so the add, move and remove calls for one finger share it.
     */
    public static void touchAdd(int id, float x, float y) {
        JNISurfaceOnTouchAdd(id, x, y);
    }

    public static void touchMove(int id, float x, float y) {
        JNISurfaceOnTouchMove(id, x, y);
    }

    public static void touchRemove(int id, float x, float y) {
        JNISurfaceOnTouchRemove(id, x, y);
    }

    public static void windowFocusChanged(boolean focused) {
        JNIActivityWindowFocusChanged(focused);
    }

    // Native code functions:
    private static native void JNIActivityBeforePause();

    private static native void JNIActivityOnCreate();

    private static native void JNIActivityResume();

    private static native void JNIActivityIAPError(String productID, int error, int otherError);

    private static native void JNIActivityIAPProductChangedState(String productID, int newState);

    private static native void JNIActivityHardwareBackPressed();

    private static native void JNIActivityWindowFocusChanged(boolean focused);

    private static native void JNIRendererOnCreate();

    private static native void JNIRendererOnDrawFrame();

    private static native void JNIRendererOnSurfaceChanged(int width, int height);

    private static native void JNISurfacePause();

    private static native void JNISurfaceResume();

    private static native void JNISurfaceDestroyed();

    private static native void JNISurfaceOnTouchAdd(int id, float x, float y);

    private static native void JNISurfaceOnTouchMove(int id, float x, float y);

    private static native void JNISurfaceOnTouchRemove(int id, float x, float y);
}
