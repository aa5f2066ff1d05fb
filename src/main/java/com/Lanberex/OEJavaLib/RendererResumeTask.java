/*
 * Runs OEGLRenderer.resumeSurface on the GL thread after the view has been resumed.
 */
package com.Lanberex.OEJavaLib;

final class RendererResumeTask implements Runnable
{
	private GameSurfaceView surface;

	RendererResumeTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}

	@Override
	public final void run()
	{
		OEGLRenderer.resumeSurface();
	}
}
