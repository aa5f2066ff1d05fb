/*
 * Forwards requests to the one EngineApi listener set through setApplicationEventListener;
 * OEJavaEngine registers itself in its constructor. Each private static method calls one listener
 * method. When no listener is set, it returns a fixed default instead: -1, 0, 0.0, false, "",
 * CANCELED or LICENSE_MODULE_MISSING. The listener method names often differ from these method
 * names, for example PlayMusic calls setBooleanSetting and DDLStartPackDownload calls setQuality,
 * so follow each call when tracing a request.
 */
package com.Lanberex.OEJavaLib;

import com.Lanberex.OEJavaLib.InAppPurchase.PurchaseState;
import com.Lanberex.OEJavaLib.licensing.LicenseState;

public class OEJavaNative {
    /**
     * Only one listener is kept: a later call replaces it, and passing null turns off all
     * forwarding.
     */
    private static EngineApi listener = null;

    public static void setApplicationEventListener(EngineApi callback) {
        listener = callback;
    }

    /**
     * Returns -1 when no listener is registered.
     */
    private static int CreateSound(String path) {
        return (listener != null) ? listener.lookupSoundId(path) : -1;
    }

    private static void DestroySound(int id) {
        if (listener != null) {
            listener.unloadSound(id);
        }
    }

    private static boolean IAPIsStoreAvailable() {
        return (listener != null) ? listener.isReady() : false;
    }

    /**
     * Without a listener every product reads as CANCELED, the same as OEJavaEngine without IAP.
     */
    private static int IAPGetProductPurchaseState(String productName) {
        return (listener != null) ? listener.lookupTextureId(productName) : PurchaseState.CANCELED.ordinal();
    }

    private static void IAPActivatePurchase(String productID) {
        if (listener != null) {
            listener.setStringSetting(productID);
        }
    }

    /**
     * The default matches what OEJavaEngine returns when licensing is off.
     */
    private static int LicensingGetState() {
        return (listener != null) ? listener.getState() : LicenseState.LICENSE_MODULE_MISSING.ordinal();
    }

    private static float GetMusicVolume() {
        return (listener != null) ? listener.getSoundVolume() : 0.0f;
    }

    private static void SetMusicVolume(float volume) {
        if (listener != null) {
            listener.setMusicVolume(volume);
        }
    }

    /**
     * OEJavaEngine turns setBooleanSetting into SoundManager.playMusic.
     */
    private static void PlayMusic(String fileName, boolean loop) {
        if (listener != null) {
            listener.setBooleanSetting(fileName, loop);
        }
    }

    /**
     * OEJavaEngine's stopMusic pauses the music.
     */
    private static void PauseMusic() {
        if (listener != null) {
            listener.stopMusic();
        }
    }

    /**
     * OEJavaEngine's pauseMusic resumes the music.
     */
    private static void ResumeMusic() {
        if (listener != null) {
            listener.pauseMusic();
        }
    }

    /**
     * OEJavaEngine's playMusic stops the music.
     */
    private static void StopMusic() {
        if (listener != null) {
            listener.playMusic();
        }
    }

    private static void PlaySound(int id) {
        if (listener != null) {
            listener.playSound(id);
        }
    }

    private static void SetSoundLoop(int id, boolean loop) {
        if (listener != null) {
            listener.setSoundLooping(id, loop);
        }
    }

    private static void SetSoundPitch(int id, float pitch) {
        // pitch changes are ignored
    }

    private static void SetSoundVolume(int id, float volume) {
        if (listener != null) {
            listener.setSoundVolume(id, volume);
        }
    }

    private static void StopSound(int id) {
        if (listener != null) {
            listener.stopSound(id);
        }
    }

    private static void PauseSound(int id) {
        if (listener != null) {
            listener.pauseSound(id);
        }
    }

    private static boolean IsSoundPlaying(int id) {
        return (listener != null) ? listener.isSoundPlaying(id) : false;
    }

    private static boolean IsSoundPaused(int id) {
        return (listener != null) ? listener.isSoundPaused(id) : false;
    }

    private static float GetSFXMasterVolume() {
        return (listener != null) ? listener.getVolume() : 0.0f;
    }

    private static void SetSFXMasterVolume(float volume) {
        if (listener != null) {
            listener.setVolume(volume);
        }
    }

    /**
     * OEJavaEngine's resumeMusic has an empty body, so with that listener this call has no effect.
     */
    private static void OFInit() {
        if (listener != null) {
            listener.resumeMusic();
        }
    }

    /**
     * OEJavaEngine passes this on as onStarted to its static listener.
     */
    private static void OFOpenDashboard() {
        if (listener != null) {
            listener.stopAll();
        }
    }

    /**
     * The sheet id reaches the static listener's onProgress through selectSound.
     */
    private static void OFOpenDashboardWithHighscorePage(int sheetID) {
        if (listener != null) {
            listener.selectSound(sheetID);
        }
    }

    /**
     * The achievement id reaches the static listener's onFailed through setTrackIndex.
     */
    private static void OFAchievementUnlock(int achievementID) {
        if (listener != null) {
            listener.setTrackIndex(achievementID);
        }
    }

    /**
     * Only the sheet id, score and display score are passed on; userData and arbitraryData are
     * dropped.
     */
    private static void OFHighScorePost(int sheetID, int score, String displayScore, String userData, byte[] arbitraryData) {
        if (listener != null) {
            listener.reportEvent(sheetID, score, displayScore);
        }
    }

    /**
     * With OEJavaEngine this finishes the activity.
     */
    private static void TerminateApp() {
        if (listener != null) {
            listener.resetAll();
        }
    }

    private static int DDLRegisterDatapack(String name, String description, String fileName, int fileSize, boolean required) {
        // Returns the pack's slot, or -1 when every slot is taken or there is no listener.
        return (listener != null) ? listener.registerDatapack(name, description, fileName, fileSize, required) : -1;
    }

    private static void DDLStartPackDownload(final int slot) {
        if (listener != null) {
            listener.setQuality(slot);
        }
    }

    private static float DDLGetPackDownloadProgress(int slot) {
        return (listener != null) ? listener.getSoundProgress(slot) : 0.0f;
    }

    private static void DDLDeleteDatapack(final int slot) {
        if (listener != null) {
            listener.setMode(slot);
        }
    }

    /**
     * Returns the number of registered packs, read as the first free slot index.
     */
    private static int DDLGetNumRegisteredPacks() {
        return (listener != null) ? listener.getSoundCount() : 0;
    }

    private static boolean DDLIsRequiredDataInstalled() {
        return (listener != null) ? listener.isEnabled() : false;
    }

    /**
     * Returns 0 without a listener, while OEJavaEngine returns -1 for an unknown name, so a
     * missing listener looks like slot 0.
     */
    private static int DDLGetDatapackID(String fileName) {
        return (listener != null) ? listener.lookupMusicId(fileName) : 0;
    }

    private static String DDLGetDatapackName(int id) {
        return (listener != null) ? listener.getSettingName(id) : "";
    }

    private static int DDLGetDatapackFileSize(int id) {
        return (listener != null) ? listener.getSoundDuration(id) : 0;
    }

    private static boolean DDLGetDatapackIsRequired(int id) {
        return (listener != null) ? listener.hasFlag(id) : false;
    }

    private static String DDLGetDatapackDescription(int id) {
        return (listener != null) ? listener.getSoundName(id) : "";
    }

    private static String DDLGetDatapackFileName(int id) {
        return (listener != null) ? listener.getMusicName(id) : "";
    }

    /**
     * Reports whether the pack is installed, through isMusicPlaying.
     */
    private static boolean DDLGetDatapackIsInstalled(int id) {
        return (listener != null) ? listener.isMusicPlaying(id) : false;
    }
}
