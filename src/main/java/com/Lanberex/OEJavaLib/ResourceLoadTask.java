package com.Lanberex.OEJavaLib;

/**
 * Passes the path, resource id and slot to OEGLRenderer.iapError on the GL thread.
 */
final class ResourceLoadTask implements Runnable
{
	private final String path;
	private final int    resourceId;
	private final int    slot;
	private GameSurfaceView      surface;
	
	ResourceLoadTask(GameSurfaceView surface, String path, int resourceId, int slot)
	{
		this.surface = surface;
		this.path = path;
		this.resourceId = resourceId;
		this.slot = slot;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.iapError(this.path, this.resourceId, this.slot);
	}
}
