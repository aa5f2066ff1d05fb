/*
 * Ties the engine's lifetime to the application's: each onCreate builds a new engine and
 * onTerminate shuts down the current one, which tests use as a restart.
 */
package com.Lanberex.OEJavaLib;

import android.app.Application;

/**
 * Android creates this application from the manifest. It loads the game's native
 * library and creates the engine, which signals JNIApplicationOnCreate; onTerminate shuts the
 * engine down, which signals JNIApplicationOnTerminate.
 */
public class OEJavaApplication extends Application {
    private OEJavaEngine engine = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loaded before the engine is built, since building it already calls native code.
        System.loadLibrary("OEGame");
        // the data packs are downloaded from this base URL, which a game overrides in its resources
        engine = new OEJavaEngine(this, getString(R.string.oe_data_base_url));
    }

    @Override
    public void onTerminate() {
        engine.shutdown();
        super.onTerminate();
    }
}
