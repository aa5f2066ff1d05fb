/*
 * Callback for a sound's start, percentage progress, completion and failure by sound id.
 */
package com.Lanberex.OEJavaLib;

public interface SoundEventListener
{
	void onStarted();
	void onProgress(int percent);
	void onFinished(int percent, int duration, String assetPath);
	void onFailed(int soundId);
}
