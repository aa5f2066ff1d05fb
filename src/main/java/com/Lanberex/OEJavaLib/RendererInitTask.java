package com.Lanberex.OEJavaLib;

/**
 * Queued by resetRenderer. Runs OEGLRenderer.activityBeforePause on the GL thread.
 */
final class RendererInitTask implements Runnable
{
	private GameSurfaceView surface;
	
	RendererInitTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.activityBeforePause();
	}
}
