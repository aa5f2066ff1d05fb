/*
 * Wraps the native resume call in a Runnable; ActivityTest expects JNIActivityResume after
 * JNISurfaceResume, so the surface restarts first.
 */
package com.Lanberex.OEJavaLib;

/**
 * Queued by restartRendering. Runs OEGLRenderer.activityResume on the GL thread.
 */
final class ActivityResumeTask implements Runnable
{
	private GameSurfaceView surface;
	
	ActivityResumeTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.activityResume();
	}
}
