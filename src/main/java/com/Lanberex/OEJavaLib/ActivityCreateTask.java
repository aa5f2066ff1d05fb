/*
 * Wraps native activity creation in a Runnable; ActivityTest expects its JNIActivityOnCreate line
 * before the first JNISurfaceResume.
 */
package com.Lanberex.OEJavaLib;

/**
 * Runs OEGLRenderer.activityOnCreate on the GL thread.
 */
final class ActivityCreateTask implements Runnable
{
	private GameSurfaceView surface;
	
	ActivityCreateTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.activityOnCreate();
	}
}
