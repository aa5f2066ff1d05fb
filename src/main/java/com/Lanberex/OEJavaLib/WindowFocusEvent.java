/*
 * Runnable that passes a focus gain or loss, captured when it was created, to native code through
 * OEGLRenderer.
 */
package com.Lanberex.OEJavaLib;

final class WindowFocusEvent implements Runnable
{
	private GameSurfaceView surface;
	private final boolean hasFocus;

	WindowFocusEvent(GameSurfaceView view, boolean focused)
	{
		surface=view;
		hasFocus=focused;
	}

	@Override
    public final void run()
	{
		OEGLRenderer.windowFocusChanged(hasFocus);
	}
}
