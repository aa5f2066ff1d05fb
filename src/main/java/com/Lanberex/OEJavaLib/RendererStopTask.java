package com.Lanberex.OEJavaLib;

/**
 * Runs OEGLRenderer.activityOnCreate on the GL thread.
 */
final class RendererStopTask implements Runnable
{
	private GameSurfaceView surface;
	
	RendererStopTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.activityOnCreate();
	}
}
