/*
 * Runs OEGLRenderer.surfaceDestroyed on the GL thread when the view's surface is destroyed.
 */
package com.Lanberex.OEJavaLib;

final class RendererSurfaceDestroyedTask implements Runnable
{
	private GameSurfaceView surface;
	
	RendererSurfaceDestroyedTask(GameSurfaceView gameSurfaceView)
	{
		this.surface = gameSurfaceView;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.surfaceDestroyed();
	}
}
