/*
 * Carries one pointer-up or cancel sample to the GL thread, where run passes the id and
 * coordinates to OEGLRenderer.touchRemove.
 */
package com.Lanberex.OEJavaLib;

final class PointerUpEvent implements Runnable 
{
	private final int            pointerId;
	private final float          pointerX;
	private final float          pointerY;
	private GameSurfaceView      surface;
	
	PointerUpEvent(GameSurfaceView surface, int pointerId, float x, float y)
	{
		this.surface = surface;
		this.pointerId = pointerId;
		pointerX = x;
		pointerY = y;
	}
	
	@Override
	public final void run()
	{
		OEGLRenderer.touchRemove(this.pointerId, this.pointerX, this.pointerY);		
	}
}
