/*
 * Wraps one MediaPlayer built from an asset file and tracks whether it is playing in its own flag.
 * That flag, not MediaPlayer's state, guards play, pause and stop, so repeated calls do nothing.
 * Looping is done by LoopCompletionListener restarting the player. The effective volume is this
 * player's volume times SoundManager.masterVolume.
 */
package com.Lanberex.OEJavaLib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

public final class SoundPlayer
{
	private MediaPlayer player;
	private String      assetPath;
	
	/**
	 * Package-visible so LoopCompletionListener can read looping and clear playing when a
	 * non-looping sound ends.
	 */
	boolean             playing = false;
	boolean             looping = false;
	
	/**
	 * Kept separately so applyVolume can rescale it after the master volume changes.
	 */
	private float       volume = 1.0f;
	
	public final void release()
	{
		if (this.player != null)
		{
			this.player.release();
			this.player = null;
			this.playing = false;
		}
	}
	
	/**
	 * Sets the raw volume, not scaled by the master volume. The value is stored only while a
	 * player exists, so a call before load or after release is lost.
	 */
	public final void setVolume(float v)
	{
		if (this.player != null)
		{
			this.volume = v;
			
			this.player.setVolume(v, v);
		}
	}
	
	public final void setLooping(boolean looping)
	{
		this.looping = looping;
	}
	
	public final boolean load(Context context, String assetPath)
	{
		// Releasing first lets a player be reloaded with a new asset. Each failure step releases
		// the MediaPlayer and nulls it, which the later null checks rely on.
		this.release();
		
		this.assetPath = assetPath;
		
		this.player = new MediaPlayer();
		AssetManager asset = context.getAssets();
		try
		{
			AssetFileDescriptor file = asset.openFd(assetPath);
			try
			{
				this.player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				
				this.player.release();
				this.player = null;
			}
			
			file.close();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
			this.player.release();
			this.player = null;
		}
		
		if (this.player != null)
		{
			try
			{
				this.player.prepare();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				
				this.player.release();
				this.player = null;
			}
		}
		
		if (this.player != null)
		{
			// Only a prepared player gets the completion listener that provides looping.
			this.player.setOnCompletionListener(new LoopCompletionListener(this));
		}
		
		// Applies the master-scaled volume at once, so a fresh sound starts at master times 1.0.
		this.applyVolume();
		
		return this.player != null;
	}
	
	/**
	 * Calling play on a sound that is already playing does nothing; it does not restart the sound.
	 */
	public final synchronized void play()
	{
		if (!this.playing && this.player != null)
		{
			this.playing = true;
			this.player.start();
		}
	}
	
	public final synchronized void pause()
	{
		if (this.playing && this.player != null)
		{
			this.playing = false;
			this.player.pause();
		}
	}
	
	public final synchronized void stop()
	{
		if (this.playing && this.player != null)
		{
			this.playing = false;
			// pause and rewind rather than MediaPlayer.stop, after which start fails without a
			// new prepare: a stopped sound plays again from its start
			this.player.pause();
			this.player.seekTo(0);
		}
	}
	
	public final void applyVolume()
	{
		if (this.player != null)
		{
			// Both channels get the same product, for example master 0.5 times volume 0.6 equals
			// 0.3.
			this.player.setVolume(SoundManager.masterVolume * this.volume, SoundManager.masterVolume * this.volume);
		}
	}
	
	public final boolean isPlaying()
	{
		return this.playing;
	}
	
	public final boolean isNotPlaying()
	{
		return !this.playing;
	}
}
