/*
 * Checks what the engine tells native code when the application starts and when an activity is
 * created. Also checks that TerminateApp ends the activity, that onTerminate ends the engine, and
 * which OF calls reach the game's listener.
 */
package com.Lanberex.OEJavaLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    @After
    public void clearLog() {
        // The listener is static on OEJavaEngine, so it is reset here to keep one test's listener
        // from seeing later events.
        OEJavaEngine.setListener(null);
        NativeLog.clear();
    }

    @Test
    public void startPassesPathsAndVersionToNativeThenCreatesActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String apk = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).sourceDir;
        // The application, and so the engine, started before the test, so these lines are awaited
        // rather than triggered; the external data path arrives with a trailing slash.
        assertTrue(NativeLog.waitFor("JNIApplicationOnCreate", "JNIApplicationSetAPKPath " + apk,
                "JNIApplicationSetVersionString 1.0",
                "JNIApplicationSetSaveDataPath " + app.getDir("OEAppSaveData", 0).getAbsolutePath(),
                "JNIApplicationSetExternalDataPath " + app.getExternalFilesDir(null).getAbsolutePath() + "/"));

        Robolectric.buildActivity(OEJavaActivity.class).setup();
        // seen still holds the start-up lines, so the first expected line may match the one logged
        // at start; the search proves only that JNIActivityOnCreate follows it.
        assertTrue(NativeLog.waitFor("JNIApplicationSetExternalDataPath " + app.getExternalFilesDir(null).getAbsolutePath() + "/",
                "JNIActivityOnCreate"));
    }

    @Test
    public void terminateAppFinishesActivityAndShutdownReachesNative() throws Exception {
        OEJavaActivity activity = Robolectric.buildActivity(OEJavaActivity.class).setup().get();
        NativeLog.call("TerminateApp");
        // Checked without idling any looper, so TerminateApp must call finish before it returns.
        assertTrue(activity.isFinishing());

        Application app = RuntimeEnvironment.getApplication();
        app.onTerminate();
        assertTrue(NativeLog.waitFor("JNIApplicationOnTerminate"));
        assertNull(OEJavaEngine.inAppPurchase);
        assertNull(OEJavaEngine.licensing);
        app.onCreate(); // Robolectric terminates the application once more after the test
    }

    @Test
    public void scoreAndDashboardEventsReachTheGameListener() throws Exception {
        final List<String> events = new ArrayList<String>();
        // The listener's method names differ from what they receive: onStarted gets a dashboard
        // open, onProgress the highscore page number, onFinished a posted score's board, value and
        // display text, and onFailed an achievement id.
        OEJavaEngine.setListener(new SoundEventListener() {
            public void onStarted() { events.add("dashboard"); }
            public void onProgress(int percent) { events.add("highscores " + percent); }
            public void onFinished(int percent, int duration, String assetPath) { events.add("score " + percent + " " + duration + " " + assetPath); }
            public void onFailed(int soundId) { events.add("achievement " + soundId); }
        });

        NativeLog.call("OFInit");
        NativeLog.call("OFOpenDashboard");
        NativeLog.call("OFOpenDashboardWithHighscorePage", 3);
        NativeLog.call("OFAchievementUnlock", 7);
        NativeLog.call("OFHighScorePost", 2, 500, "500 pts", "user", new byte[0]);
        // OFInit adds no event, and a posted score's user name and bytes never reach the listener;
        // each event arrives before its call returns.
        assertEquals("[dashboard, highscores 3, achievement 7, score 2 500 500 pts]", events.toString());
    }
}
