package com.Lanberex.OEJavaLib;

/**
 * Queued by finishRendering. Runs OEGLRenderer.activityResume on the GL thread.
 */
final class RendererStartTask implements Runnable
{
	private GameSurfaceView surface;
	
	RendererStartTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.activityResume();
	}
}
