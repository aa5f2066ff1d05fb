/*
 * Sets up the Java side of the engine and carries out requests from the native game. The
 * constructor stores the application context, registers this object as the OEJavaNative listener
 * and resolves a writable external folder. It then creates the download and sound managers and
 * passes the APK path, version name, save path and external path to native code. Finally it reads
 * the requested permissions to decide whether to create the purchase and licensing managers. Each
 * EngineApi method hands its request to SoundManager, the download manager, the purchase or
 * licensing manager, or the static event listener. The names of the EngineApi methods often do not
 * describe what they call, so follow the call each one makes. The static fields are shared with
 * OEJavaActivity, which reads and changes windowFocused, activity, inAppPurchase and licensing.
 */
package com.Lanberex.OEJavaLib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.Lanberex.OEJavaLib.InAppPurchase.InAppPurchaseManager;
import com.Lanberex.OEJavaLib.InAppPurchase.PurchaseState;
import com.Lanberex.OEJavaLib.licensing.LicenseManager;
import com.Lanberex.OEJavaLib.licensing.LicenseState;

import java.io.File;

public class OEJavaEngine implements EngineApi {
    /**
     * Set by the constructor; lookupSoundId and setBooleanSetting pass it to SoundManager.
     */
    public static Context context = null;
    /**
     * Set in OEJavaActivity.onCreate and cleared in its onDestroy or by resetAll.
     */
    public static OEJavaActivity activity = null;
    /**
     * Starts true, so the first onResume does not call restartRendering. A restart happens only
     * after a pause or a focus loss.
     */
    public static boolean windowFocused = true;
    /**
     * Created only when the app requests the BILLING permission, otherwise null. Every use in this
     * class and in OEJavaActivity checks for null first.
     */
    public static InAppPurchaseManager inAppPurchase = null;
    /**
     * Created only when CHECK_LICENSE is requested. getState, shutdown and OEJavaActivity.onResume
     * all check it for null.
     */
    public static LicenseManager licensing = null;
    /**
     * Static, so setListener works before or after construction; each event method does nothing
     * while it is null.
     */
    private static SoundEventListener listener = null;
    private OEJavaDataDownloadManager downloadManager = null;
    /**
     * shutdown sets this to null, so sound methods are valid only before shutdown.
     */
    private SoundManager soundManager = null;

    /**
     * JNIApplicationOnCreate runs before the APK path, version and data paths are passed, so
     * native creation code cannot rely on them yet.
     */
    public OEJavaEngine(Context appContext, String baseUrl) {
        // store the application context
        context = appContext;

        // setup the callback used by native code and implemented in this class
        OEJavaNative.setApplicationEventListener(this);

        // get handles to the directories where the app can save the data
        File externalPath = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) // the external path is only available from SDK version 8
        {
            externalPath = context.getExternalFilesDir(null);
        }
        // Falls back to a private app directory when getExternalFilesDir returns null or was not
        // called because the SDK is too old, so externalPath is never null below.
        if (externalPath == null) {
            externalPath = context.getDir("OEAppExternalData", Context.MODE_PRIVATE);
        }
        // The trailing slash lets the download manager append file names directly, as in "<dir>/"
        // + "pack1.dat".
        String externalPathSl = externalPath.getAbsolutePath() + "/";

        // setup the download manager used to install data packs
        downloadManager = new OEJavaDataDownloadManager(externalPathSl, baseUrl);

        // create the sound manager object
        soundManager = new SoundManager();

        // signal event to the native part of the game
        JNIApplicationOnCreate();

        boolean useIAP = false;
        boolean useLicensing = false;
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        String pkg = context.getPackageName();

        // pass the APK location to the native part of the game
        ApplicationInfo appInfo = null;
        // A missing package is fatal: construction fails instead of leaving native code without an
        // APK path.
        try {
            appInfo = packageManager.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            throw new RuntimeException("Unable to locate APK, aborting...");
        }
        JNIApplicationSetAPKPath(appInfo.sourceDir);

        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            packageInfo = packageManager.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            // The platform implementation heavily relies on packageInfo, make sure it's valid...
            throw new RuntimeException("Unable to get package info, aborting...");
        }
        JNIApplicationSetVersionString(packageInfo.versionName);
        JNIApplicationSetSaveDataPath(context.getDir("OEAppSaveData", Context.MODE_PRIVATE).getAbsolutePath());
        JNIApplicationSetExternalDataPath(externalPathSl);

        // determine if in-app purchase and licensing should be used for this module or not: check
        // the permissions requested by the game for BILLING and CHECK_LICENSE
        try {
            // requestedPermissions is null when the app requests no permissions. The exception
            // this causes is swallowed, and IAP and licensing both stay off.
            for (int i = 0; i < packageInfo.requestedPermissions.length; ++i) {
                if (packageInfo.requestedPermissions[i].equals("com.android.vending.CHECK_LICENSE")) {
                    useLicensing = true;
                }
                if (packageInfo.requestedPermissions[i].equals("com.android.vending.BILLING")) {
                    useIAP = true;
                }
            }
        } catch (Exception ignored) {
        }

        // This is the only place the purchase and licensing managers are created, so each exists
        // only if its permission was found.
        if (useIAP) {
            inAppPurchase = new InAppPurchaseManager(context);
        }

        if (useLicensing) {
            licensing = new LicenseManager();
        }
    }

    public static void setListener(SoundEventListener l) {
        listener = l;
    }

    @Override
    public final float getVolume() {
        return SoundManager.getMasterVolume();
    }

    @Override
    public final int lookupSoundId(String path) {
        return soundManager.loadSound(context, path);
    }

    @Override
    public final void setVolume(float volume) {
        soundManager.setMasterVolume(volume);
    }

    @Override
    public final void unloadSound(int id) {
        soundManager.unloadSound(id);
    }

    @Override
    public final void setSoundVolume(int id, float volume) {
        soundManager.setSoundVolume(id, volume);
    }

    @Override
    public final void reportEvent(int sheetId, int score, String displayScore) {
        if (listener != null)
            listener.onFinished(sheetId, score, displayScore);
    }

    @Override
    public final void setSoundLooping(int id, boolean enabled) {
        soundManager.setSoundLooping(id, enabled);
    }

    /**
     * Starts music: the file name and loop flag go to SoundManager.playMusic, and
     * OEJavaNative.PlayMusic calls this method.
     */
    @Override
    public final void setBooleanSetting(String fileName, boolean loop) {
        soundManager.playMusic(context, fileName, loop);
    }

    /**
     * Returns the slot of the pack registered under this name, or -1 if there is none.
     */
    @Override
    public final int lookupMusicId(String name) {
        return downloadManager.findSlotByName(name);
    }

    /**
     * Stops music through SoundManager.stopMusic and is called by OEJavaNative.StopMusic.
     */
    @Override
    public final void playMusic() {
        soundManager.stopMusic();
    }

    @Override
    public final void setMusicVolume(float volume) {
        soundManager.setVolume(volume);
    }

    @Override
    public final void playSound(int id) {
        soundManager.playSound(id);
    }

    @Override
    public final float getSoundVolume() {
        return soundManager.getVolume();
    }

    @Override
    public final void pauseSound(int id) {
        soundManager.pauseSound(id);
    }

    @Override
    public final void setStringSetting(String productId) {
        Log.i("OEJavaEngine", "Engine Received Purchase Activate for " + productId);
        if (inAppPurchase != null) {
            inAppPurchase.activate(productId);
        }
    }

    @Override
    public final int lookupTextureId(String productId) {
        // Returns a purchase state ordinal. Without IAP every product reads as CANCELED.
        return inAppPurchase != null ? inAppPurchase.getPurchaseState(productId) : PurchaseState.CANCELED.ordinal();
    }

    @Override
    public final void stopMusic() {
        // Pauses music and is called by OEJavaNative.PauseMusic.
        soundManager.pauseMusic();
    }

    @Override
    public final void stopSound(int id) {
        soundManager.stopSound(id);
    }

    @Override
    public final void pauseMusic() {
        // Resumes music and is called by OEJavaNative.ResumeMusic.
        soundManager.resumeMusic();
    }

    @Override
    public final boolean isSoundPlaying(int id) {
        return soundManager.isSoundPlaying(id);
    }

    @Override
    public synchronized final void resumeMusic() {
    }

    @Override
    public final boolean isSoundPaused(int id) {
        return soundManager.isSoundPaused(id);
    }

    /**
     * Sends onStarted to the listener and is called by OEJavaNative.OFOpenDashboard.
     */
    @Override
    public final void stopAll() {
        if (listener != null)
            listener.onStarted();
    }

    @Override
    public final void selectSound(int sheetId) {
        if (listener != null)
            listener.onProgress(sheetId);
    }

    /**
     * Finishes the activity and clears the static reference, so a second call does nothing.
     */
    @Override
    public final void resetAll() {
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }

    @Override
    public final void setTrackIndex(int achievementId) {
        if (listener != null)
            listener.onFailed(achievementId);
    }

    @Override
    public final int registerDatapack(String name, String description, String fileName, int fileSize, boolean required) {
        return downloadManager.registerDatapack(name, description, fileName, fileSize, required);
    }

    /**
     * Starts downloading the pack in this slot; a bad or empty slot is ignored.
     */
    @Override
    public final void setQuality(int slot) {
        downloadManager.startDownload(slot);
    }

    @Override
    public final boolean isEnabled() {
        return downloadManager.allRequiredInstalled();
    }

    @Override
    public final float getSoundProgress(int id) {
        return downloadManager.getDownloadProgress(id);
    }

    /**
     * Returns the first free slot index, which equals the number of registered packs because slots
     * fill in order; it returns 8 when all are full.
     */
    @Override
    public final int getSoundCount() {
        return downloadManager.findFreeSlot();
    }

    /**
     * Deletes the pack's file but leaves the pack registered.
     */
    @Override
    public final void setMode(int id) {
        downloadManager.deleteDatapack(id);
    }

    /**
     * Returns false whenever IAP was not set up; otherwise returns InAppPurchaseManager's store
     * availability.
     */
    @Override
    public final boolean isReady() {
        return (inAppPurchase != null) ? InAppPurchaseManager.isStoreAvailable() : false;
    }

    @Override
    public final int getState() {
        // Returns a licensing state ordinal, or LICENSE_MODULE_MISSING when licensing is off.
        if (licensing != null) {
            return licensing.getState().ordinal();
        } else {
            return LicenseState.LICENSE_MODULE_MISSING.ordinal();
        }
    }

    @Override
    public final String getSettingName(int id) {
        return downloadManager.getDatapackName(id);
    }

    @Override
    public final int getSoundDuration(int id) {
        return downloadManager.getFileSize(id);
    }

    /**
     * Native termination is signalled first. IAP and licensing are then released and their statics
     * cleared, so OEJavaActivity.onResume stops resuming them. All sounds are released last. Call
     * this only once, because soundManager is null afterwards.
     */
    public final void shutdown() {
        JNIApplicationOnTerminate();
        if (inAppPurchase != null) {
            inAppPurchase.release();
            inAppPurchase = null;
        }
        if (licensing != null) {
            licensing.release();
            licensing = null;
        }
        soundManager.releaseAll();
        soundManager = null;
    }

    @Override
    public final boolean hasFlag(int id) {
        return downloadManager.isRequired(id);
    }

    @Override
    public final String getSoundName(int id) {
        return downloadManager.getDescription(id);
    }

    @Override
    public final String getMusicName(int id) {
        return downloadManager.getFileName(id);
    }

    /**
     * Reports whether the pack in this slot is installed.
     */
    @Override
    public final boolean isMusicPlaying(int id) {
        return downloadManager.isSlotInstalled(id);
    }

    private static native void JNIApplicationOnCreate();

    private static native void JNIApplicationOnTerminate();

    private static native void JNIApplicationSetAPKPath(String APKPath);

    private static native void JNIApplicationSetExternalDataPath(String externalFilesPath);

    private static native void JNIApplicationSetSaveDataPath(String savePath);

    private static native void JNIApplicationSetVersionString(String versionStr);
}
