package com.Lanberex.OEJavaLib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;

/**
 * Hosts the game surface and keeps the screen bright while resumed. Events for native code go
 * through the surface's event queue.
 */
public class OEJavaActivity extends Activity {
    private GameSurfaceView surface;
    private PowerManager.WakeLock wakeLock;

    public final void iapProductChanged(String productID, int newState) {
        if (surface != null) {
            // Dropped when the surface has not been created yet.
            surface.queueEvent(new IapProductStateEvent(surface, productID, newState));
        }
    }

    public final void iapError(String productID, int error, int otherError) {
        if (surface != null) {
            surface.queueEvent(new IapErrorEvent(surface, productID, error, otherError));
        }
    }

    @Override
    public void onBackPressed() {
        // surface is set only in onCreate, so this relies on onCreate having run.
        surface.queueEvent(new BackPressedEvent(surface));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Published before the view exists so engine code can reach the activity. Cleared in
        // onDestroy and in OEJavaEngine.resetAll.
        OEJavaEngine.activity = this;

        // set a GL view to display our OpenGL ES rendering
        surface = new GameSurfaceView(this);
        setContentView(surface);

        EulaDialog.checkEulaAccepted(this);

        surface.queueEvent(new ActivityCreateTask(surface));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OEJavaEngine.activity = null;
        // Usually already null here, because onPause releases the lock.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onPause() {
        // release wake lock so display can be dimmed
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        // clear display focus flag so next resume will restart rendering
        if (OEJavaEngine.windowFocused) {
            // windowFocused is shared with onResume and onWindowFocusChanged. Each pair of stop
            // and restart runs once per pause or focus change.
            surface.stopRendering();
            OEJavaEngine.windowFocused = false;
        }

        super.onPause();
        surface.onPause();
    }

    @Override
    protected void onResume() {
        // prevent the display from dimming
        if (wakeLock == null) {
            PowerManager power = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Created only when none is held, so repeated resumes never hold two locks at once.
            wakeLock = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "OETag");
            wakeLock.acquire();
        }

        super.onResume();
        surface.onResume();

        // if the window already has the focus, restart the renderer here
        if (!OEJavaEngine.windowFocused && hasWindowFocus()) {
            surface.restartRendering();
            OEJavaEngine.windowFocused = true;
        }

        if (OEJavaEngine.inAppPurchase != null) {
            OEJavaEngine.inAppPurchase.resume();
        }

        if (OEJavaEngine.licensing != null) {
            OEJavaEngine.licensing.resume();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // pass the window focus change event to the native part of the application
        surface.queueEvent(new WindowFocusEvent(surface, hasFocus));

        // ensure the default handler is still called
        super.onWindowFocusChanged(hasFocus);

        // if the window is receiving the focus then make sure that the renderer is active
        if (!OEJavaEngine.windowFocused && hasFocus) {
            // The flag check keeps repeated focus events from restarting the renderer twice.
            surface.restartRendering();
            OEJavaEngine.windowFocused = true;
        }

        // if the window is losing the focus then stop the rendering
        if (OEJavaEngine.windowFocused && !hasFocus) {
            surface.stopRendering();
            OEJavaEngine.windowFocused = false;
        }
    }
}
