/*
 * Wraps one native lifecycle call in a Runnable; ActivityTest expects its JNIActivityBeforePause
 * line after any focus change and before JNISurfacePause.
 */
package com.Lanberex.OEJavaLib;

/**
 * Queued by stopRendering. Runs OEGLRenderer.activityBeforePause on the GL thread.
 */
final class ActivityBeforePauseTask implements Runnable
{
	private GameSurfaceView surface;
	
	ActivityBeforePauseTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.activityBeforePause();
	}
}
