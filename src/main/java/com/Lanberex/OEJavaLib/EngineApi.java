/*
 * Lists the audio, settings, event and data-pack calls that the engine side provides. Sounds,
 * music tracks and textures are referred to by int ids, which the lookup methods resolve from
 * names. The registerDatapack parameters match the fields of DownloadInfo: name, description,
 * fileName, size and required. None of these methods is called or implemented by the other classes
 * here, so their effects depend on the implementing class.
 */
package com.Lanberex.OEJavaLib;

public interface EngineApi
{
	void unloadSound(int soundId);
	void setSoundVolume(int soundId, float volume);
	void setSoundLooping(int soundId, boolean looping);
	void playSound(int soundId);
	void pauseSound(int soundId);
	void stopSound(int soundId);
	boolean isSoundPlaying(int soundId);
	boolean isSoundPaused(int soundId);
	void playMusic();
	void pauseMusic();
	void resumeMusic();
	void stopMusic();
	void stopAll();
	int getSoundCount();
	boolean isMusicPlaying(int musicId);
	String getSoundName(int soundId);
	String getMusicName(int musicId);
	int getState();
	int getSoundDuration(int soundId);
	float getSoundProgress(int soundId);
	int lookupSoundId(String name);
	int lookupMusicId(String name);
	void selectSound(int soundId);
	void setMusicVolume(float volume);
	float getSoundVolume();
	void setTrackIndex(int trackIndex);
	boolean isEnabled();
	boolean isReady();
	void resetAll();
	void setMode(int mode);
	void setVolume(float volume);
	float getVolume();
	void setQuality(int quality);
	void setBooleanSetting(String name, boolean value);
	void setStringSetting(String name);
	boolean hasFlag(int shift);
	String getSettingName(int index);
	void reportEvent(int reason, int detail, String source);
	int lookupTextureId(String name);
	int registerDatapack(String name, String description, String fileName, int fileSize, boolean required);
}
