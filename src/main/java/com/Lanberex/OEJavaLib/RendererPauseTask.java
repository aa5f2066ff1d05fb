/*
 * Runs OEGLRenderer.pauseSurface on the GL thread after the view has been paused.
 */
package com.Lanberex.OEJavaLib;

final class RendererPauseTask implements Runnable
{
	private GameSurfaceView surface;
	
	RendererPauseTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.pauseSurface();
	}
}
