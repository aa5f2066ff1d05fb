/*
 * Takes a product id and two error codes when built and hands them to OEGLRenderer.iapError when
 * run. The fields are final and set once, so run passes the values given at construction, however
 * late the event is run.
 */
package com.Lanberex.OEJavaLib;

/**
 * Passes the product id and both error codes to OEGLRenderer.iapError on the GL thread.
 */
final class IapErrorEvent implements Runnable
{
	private final String productId;
	private final int    error;
	private final int    otherError;
	private GameSurfaceView      surface;
	
	IapErrorEvent(GameSurfaceView surface, String productId, int error, int otherError)
	{
		this.surface = surface;
		this.productId = productId;
		this.error = error;
		this.otherError = otherError;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.iapError(this.productId, this.error, this.otherError);
	}
}
