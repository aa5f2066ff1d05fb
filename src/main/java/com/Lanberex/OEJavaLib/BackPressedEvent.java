/*
 * Runnable that forwards a hardware back press to native code through OEGLRenderer when it runs.
 */
package com.Lanberex.OEJavaLib;

final class BackPressedEvent implements Runnable {
    private GameSurfaceView surface;

    BackPressedEvent(GameSurfaceView v) {
        surface = v;
    }

    @Override
    public final void run() {
        OEGLRenderer.hardwareBackPressed();
    }
}
