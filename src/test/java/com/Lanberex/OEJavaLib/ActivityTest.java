/*
 * Builds OEJavaActivity under Robolectric and checks, through the lines NativeLog collects, what
 * reaches native code: lifecycle calls in order, touch pointers, renderer callbacks and the EULA
 * dialog's outcomes. Every check is an ordered search over all lines logged since the last clear.
 * clearLog runs after each test so that old lines cannot satisfy the next one.
 */
package com.Lanberex.OEJavaLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    @After
    public void clearLog() {
        NativeLog.clear();
    }

    private static GameSurfaceView surfaceOf(OEJavaActivity activity) {
        // Assumes the game surface is the first child of the content frame; with another layout
        // this cast throws or returns the wrong view.
        return (GameSurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void lifecycleReachesNativeThroughTheSurfaceQueue() throws Exception {
        ActivityController<OEJavaActivity> controller = Robolectric.buildActivity(OEJavaActivity.class).setup();
        // setup runs create, start and resume, so both the activity's creation and the surface's
        // resume must be logged, in that order.
        assertTrue(NativeLog.waitFor("JNIActivityOnCreate", "JNISurfaceResume"));
        // The latest wake lock is the activity's; it must be held while the activity is resumed
        // and released after pause.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());

        controller.windowFocusChanged(true);
        controller.pause();
        assertTrue(NativeLog.waitFor("JNIActivityWindowFocusChanged true", "JNIActivityBeforePause", "JNISurfacePause"));
        assertFalse(lock.isHeld());

        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // seen still holds the earlier lines, so this search starts at the pause logged above and
        // proves that surface resume, then activity resume, come after it.
        assertTrue(NativeLog.waitFor("JNISurfacePause", "JNISurfaceResume", "JNIActivityResume"));

        controller.get().onBackPressed();
        assertTrue(NativeLog.waitFor("JNIActivityHardwareBackPressed"));
        GameSurfaceView surface = surfaceOf(controller.get());
        // The surface is destroyed by calling the callback directly with the view's own holder.
        surface.surfaceDestroyed(surface.getHolder());
        assertTrue(NativeLog.waitFor("JNISurfaceDestroyed"));
    }

    /**
     * idXY holds one (id, x, y) triple per pointer; touch(ACTION_MOVE, 4, 11, 21, 7, 31, 41)
     * builds pointer id 4 at (11, 21) and id 7 at (31, 41). Values left over after the last full
     * triple are dropped.
     */
    private static MotionEvent touch(int action, float... idXY) {
        int count = idXY.length / 3;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int p = 0; p < count; p++) {
            properties[p] = new MotionEvent.PointerProperties();
            properties[p].id = (int) idXY[p * 3];
            coords[p] = new MotionEvent.PointerCoords();
            coords[p].x = idXY[p * 3 + 1];
            coords[p].y = idXY[p * 3 + 2];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; the trailing arguments set meta state, button state,
        // device, edge flags, source and flags to 0 and both precisions to 1.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchPassesPointerIdsAndPositions() throws Exception {
        GameSurfaceView surface = surfaceOf(Robolectric.buildActivity(OEJavaActivity.class).setup().get());
        surface.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 4, 10, 20));
        // POINTER_2 actions name pointer index 1, so only id 7 is added here and only id 7 is
        // removed at its up event, at that event's (32, 42), while a move reports every pointer.
        surface.onTouchEvent(touch(MotionEvent.ACTION_POINTER_2_DOWN, 4, 10, 20, 7, 30, 40));
        surface.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 4, 11, 21, 7, 31, 41));
        surface.onTouchEvent(touch(MotionEvent.ACTION_POINTER_2_UP, 4, 11, 21, 7, 32, 42));
        surface.onTouchEvent(touch(MotionEvent.ACTION_UP, 4, 12, 22));
        assertTrue(NativeLog.waitFor("JNISurfaceOnTouchAdd 4 10.0 20.0", "JNISurfaceOnTouchAdd 7 30.0 40.0",
                "JNISurfaceOnTouchMove 4 11.0 21.0", "JNISurfaceOnTouchMove 7 31.0 41.0",
                "JNISurfaceOnTouchRemove 7 32.0 42.0", "JNISurfaceOnTouchRemove 4 12.0 22.0"));
    }

    @Test
    public void rendererCallbacksReachNative() throws Exception {
        // The GL arguments are null, so this test holds only while these callbacks leave them
        // unused.
        OEGLRenderer renderer = new OEGLRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 480);
        renderer.onDrawFrame(null);
        assertTrue(NativeLog.waitFor("JNIRendererOnCreate", "JNIRendererOnSurfaceChanged 640 480", "JNIRendererOnDrawFrame"));
    }

    @Test
    public void eulaShownUntilAccepted() throws Exception {
        OEJavaActivity activity = Robolectric.buildActivity(OEJavaActivity.class).setup().get();
        // The first launch shows the EULA; its message must equal the whole of EULA.txt, which the
        // \A delimiter reads as a single token.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("End User License Agreement", shadowOf(dialog).getTitle().toString());
        assertEquals("Accept", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Decline", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        try (InputStream in = activity.getAssets().open("EULA.txt")) {
            assertEquals(new Scanner(in).useDelimiter("\\A").next(), shadowOf(dialog).getMessage().toString());
        }

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // After reset, getLatestAlertDialog sees only dialogs made later, so null proves that a
        // second activity shows none once the EULA was accepted.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(OEJavaActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eulaDeclinedOrCancelledFinishesActivity() throws Exception {
        OEJavaActivity declined = Robolectric.buildActivity(OEJavaActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(declined.isFinishing());

        OEJavaActivity cancelled = Robolectric.buildActivity(OEJavaActivity.class).setup().get();
        // Cancelling the dialog counts as declining it.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
    }
}
