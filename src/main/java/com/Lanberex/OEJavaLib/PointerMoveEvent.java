/*
 * Carries one pointer-move sample to the GL thread, where run passes the id and coordinates to
 * OEGLRenderer.touchMove.
 */
package com.Lanberex.OEJavaLib;

final class PointerMoveEvent implements Runnable
{
	private final int            pointerId;
	private final float          pointerX;
	private final float          pointerY;
	private GameSurfaceView      surface;
	
	PointerMoveEvent(GameSurfaceView surface, int pointerId, float x, float y)
	{
		this.surface = surface;
		this.pointerId = pointerId;
		pointerX = x;
		pointerY = y;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.touchMove(this.pointerId, this.pointerX, this.pointerY);
	}
}
