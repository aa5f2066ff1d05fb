/*
 * Carries one pointer-down sample to the GL thread, where run passes the id and coordinates to
 * OEGLRenderer.touchAdd.
 */
package com.Lanberex.OEJavaLib;

final class PointerDownEvent implements Runnable
{
	private final int            pointerId;
	private final float          pointerX;
	private final float          pointerY;
	private GameSurfaceView      surface;
	
	PointerDownEvent(GameSurfaceView surface, int pointerId, float x, float y)
	{
		this.surface = surface;
		this.pointerId = pointerId;
		pointerX = x;
		pointerY = y;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.touchAdd(this.pointerId, this.pointerX, this.pointerY);
	}
}
