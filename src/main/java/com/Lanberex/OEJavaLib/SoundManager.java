/*
 * Owns up to 64 sound-effect players and one music player, all built from app assets. A sound id
 * is simply the index of the player's slot, so each per-sound call first checks that the id is in
 * 0..63 and that the slot is occupied, and silently ignores bad ids. Sound-effect volume is the
 * sound's own volume scaled by the shared static masterVolume. Music has its own volume field that
 * is applied directly.
 */
package com.Lanberex.OEJavaLib;

import android.content.Context;

public final class SoundManager
{
	private SoundPlayer          music;
	/**
	 * A null slot is free; loadSound fills the lowest free one and unloadSound frees it again.
	 */
	private SoundPlayer[]        players = new SoundPlayer[64];
	private float                volume = 1.0f;
	/**
	 * Static, so the value is shared by every SoundManager and read by each SoundPlayer's
	 * applyVolume.
	 */
	public static float          masterVolume = 1.0f;
	
	public static float getMasterVolume()
	{
		return SoundManager.masterVolume;
	}
	
	/**
	 * Returns the first free slot, for example 2 when slots 0 and 1 are taken. It returns -1 when
	 * all 64 slots are full or the asset fails to load; a failed load frees its slot again.
	 */
	public final int loadSound(Context context, String assetPath)
	{
		int result = -1;
		
		for (int i = 0; i < 64; i++)
		{
			if (players[i] == null)
			{
				result = i;
				break;
			}
		}
		
		if (result >= 0)
		{
			players[result] = new SoundPlayer();
			if (!players[result].load(context, assetPath))
			{
				players[result].release();
				players[result] = null;
				
				result = -1;
			}
		}
		
		return result;
	}
	
	public final void releaseAll()
	{
		for (int i = 0; i < 64; i++)
		{
			if (players[i] != null)
			{
				players[i].release();
				players[i] = null;
			}
		}
		
		if (music != null)
		{
			music.release();
			music = null;
		}
	}
	
	/**
	 * Only the sound slots are re-applied; music is not in players, so this call does not change
	 * it.
	 */
	public final void setMasterVolume(float v)
	{
		SoundManager.masterVolume = v;
		
		for (int i = 0; i < 64; i++)
		{
			if (players[i] != null)
			{
				players[i].applyVolume();
			}
		}
	}
	
	public final void unloadSound(int soundId)
	{
		if (soundId >= 0 && soundId < 64 && players[soundId] != null)
		{
			players[soundId].release();
			players[soundId] = null;
		}
	}
	
	/**
	 * setVolume stores v and applyVolume then scales it by the master volume: with master 0.5 and
	 * v 0.8, the player gets 0.4.
	 */
	public final void setSoundVolume(int soundId, float v)
	{
		if (soundId >= 0 && soundId < 64 && players[soundId] != null)
		{
			players[soundId].setVolume(v);
			players[soundId].applyVolume();
		}
	}
	
	public final void setSoundLooping(int soundId, boolean looping)
	{
		if (soundId >= 0 && soundId < 64 && players[soundId] != null)
		{
			players[soundId].setLooping(looping);
		}
	}
	
	/**
	 * Any current music is released first, so only one track exists. A track that fails to load
	 * leaves music null, and the later music calls then do nothing.
	 */
	public final void playMusic(Context context, String assetPath, boolean looping)
	{
		if (this.music != null)
		{
			this.music.release();
			this.music = null;
		}
		
		this.music = new SoundPlayer();
		if (!this.music.load(context, assetPath))
		{
			this.music.release();
			this.music = null;
		}
		else
		{
			this.music.setLooping(looping);
			this.music.play();
			// Overrides the master-scaled volume that load applied, so music plays at this.volume
			// alone.
			this.music.setVolume(this.volume);
		}
	}
	
	/**
	 * Stored even when no music is loaded, so the next playMusic uses it.
	 */
	public final void setVolume(float v)
	{
		this.volume = v;
		if (this.music != null)
		{
			this.music.setVolume(this.volume);
		}
	}
	
	public final void playSound(int soundId)
	{
		if (soundId >= 0 && soundId < 64 && players[soundId] != null)
		{
			players[soundId].play();
		}
	}
	
	/**
	 * Releases the player rather than pausing it, so resumeMusic cannot restart the track
	 * afterwards; a new playMusic is needed.
	 */
	public final void stopMusic()
	{
		if (this.music != null)
		{
			this.music.release();
			this.music = null;
		}
	}
	
	public final void pauseSound(int soundId)
	{
		if (soundId >= 0 && soundId < 64 && players[soundId] != null)
		{
			players[soundId].pause();
		}
	}
	
	public final float getVolume()
	{
		return this.volume;
	}
	
	public final void stopSound(int soundId)
	{
		if (soundId >= 0 && soundId < 64 && players[soundId] != null)
		{
			players[soundId].stop();
		}
	}
	
	public final void pauseMusic()
	{
		if (this.music != null)
		{
			this.music.pause();
		}
	}
	
	public final boolean isSoundPlaying(int soundId)
	{
		return soundId >= 0 && soundId < 64 && players[soundId] != null ? players[soundId].isPlaying() : false;
	}
	
	public final void resumeMusic()
	{
		if (this.music != null)
		{
			this.music.play();
		}
	}
	
	/**
	 * True for any loaded sound that is not playing, including one that was never started or has
	 * finished. Out-of-range or empty ids give false.
	 */
	public final boolean isSoundPaused(int soundId)
	{
		return soundId >= 0 && soundId < 64 && players[soundId] != null ? players[soundId].isNotPlaying() : false;
	}
}
