/*
 * Replays a finished sound when its SoundPlayer is set to loop; otherwise it clears the player's
 * playing flag. Looping is done here, by restarting on completion, rather than through
 * MediaPlayer's own looping.
 */
package com.Lanberex.OEJavaLib;

import android.media.MediaPlayer;

final class LoopCompletionListener implements MediaPlayer.OnCompletionListener
{
	private SoundPlayer soundPlayer;
	
	LoopCompletionListener(SoundPlayer soundPlayer)
	{
		this.soundPlayer = soundPlayer;
	}
	
	@Override
	public final void onCompletion(MediaPlayer player)
	{
		if (this.soundPlayer.looping)
		{
			player.start();
		}
		else
		{
			this.soundPlayer.playing = false;
		}
	}
}
