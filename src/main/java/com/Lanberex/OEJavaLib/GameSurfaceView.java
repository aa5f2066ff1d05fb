/*
 * Hosts the OpenGL surface and forwards lifecycle and touch input to OEGLRenderer. Each input is
 * wrapped in a small Runnable and passed to queueEvent, so the renderer's static methods run on
 * the GL thread rather than the UI thread. Touches are split into down, up and move events keyed
 * by pointer id. Pause, resume and surface destruction each also queue a matching renderer task.
 */
package com.Lanberex.OEJavaLib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

final class GameSurfaceView extends GLSurfaceView
{
    private OEGLRenderer renderer;
    
    public GameSurfaceView(Context context)
    {
        super(context);
        
        this.renderer = new OEGLRenderer();
        // setRenderer also starts the GL thread that runs every task queued by the methods below.
        this.setRenderer(this.renderer);
    }
    
    /**
     * Queues ActivityBeforePauseTask on the GL thread; restartRendering below queues
     * ActivityResumeTask the same way.
     */
    public final void stopRendering()
    {
    	this.queueEvent(new ActivityBeforePauseTask(this));
    }
    
    public final void restartRendering()
    {
    	this.queueEvent(new ActivityResumeTask(this));
    }
    
    @Override
    public final void onPause()
    {
    	// The superclass call comes first; the renderer's pause hook is then queued for the GL
    	// thread.
    	super.onPause();
    	
    	this.queueEvent(new RendererPauseTask(this));
    }
    
    @Override
    public final void onResume()
    {
    	super.onResume();
    	
    	this.queueEvent(new RendererResumeTask(this));
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
    	// getAction is not masked, so the pointer index stays in the upper bits; that is why it is
    	// compared with the per-pointer constants. A fourth pointer's down or up matches no branch
    	// and is dropped.
    	int action = event.getAction();
    	int count = event.getPointerCount();
    	
    	// Only the first three pointers are tracked; the pointer index is encoded in the action value
    	if (action == MotionEvent.ACTION_DOWN ||
			action == MotionEvent.ACTION_POINTER_DOWN ||
			action == MotionEvent.ACTION_POINTER_2_DOWN ||
			action == MotionEvent.ACTION_POINTER_3_DOWN)
    	{
    		// The index comes from the action constant, not from getActionIndex; ACTION_DOWN and
    		// ACTION_POINTER_DOWN both name index 0.
    		int idx = 0;
    		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
    		{
    			idx = 0;
    		}
    		else if (action == MotionEvent.ACTION_POINTER_2_DOWN)
    		{
    			idx = 1;
    		}
    		else if (action == MotionEvent.ACTION_POINTER_3_DOWN)
    		{
    			idx = 2;
    		}
    		
    		// Coordinates are copied into the event object because the Runnable runs later on the
    		// GL thread.
    		int pointerId = event.getPointerId(idx);
    		float x = event.getX(idx);
    		float y = event.getY(idx);
    		
    		this.queueEvent(new PointerDownEvent(this, pointerId, x, y));
    	}
    	else if (action == MotionEvent.ACTION_UP ||
    			 action == MotionEvent.ACTION_CANCEL ||
    			 action == MotionEvent.ACTION_POINTER_UP ||
    			 action == MotionEvent.ACTION_POINTER_2_UP ||
    			 action == MotionEvent.ACTION_POINTER_3_UP)
    	{
    		int idx = 0;
    		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)
    		{
    			idx = 0;
    		}
    		else if (action == MotionEvent.ACTION_POINTER_2_UP)
    		{
    			idx = 1;
    		}
    		else if (action == MotionEvent.ACTION_POINTER_3_UP)
    		{
    			idx = 2;
    		}
    		
    		int pointerId = event.getPointerId(idx);
    		float x = event.getX(idx);
    		float y = event.getY(idx);
    		
    		this.queueEvent(new PointerUpEvent(this, pointerId, x, y));
    	}
    	else if (action == MotionEvent.ACTION_MOVE)
    	{
    		// A move event carries no single pointer, so every active pointer is reported, each
    		// with its own id.
    		for (int c = 0;c < count;c++)
    		{
    			int pointerId = event.getPointerId(c);
    			float x = event.getX(c);
    			float y = event.getY(c);
    			
    			this.queueEvent(new PointerMoveEvent(this, pointerId, x, y));
    		}
    	}
    	
    	// Returning true consumes every event, so the view keeps receiving the rest of the
    	// gesture.
    	return true;
    }
    
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
    	// Queued before the superclass handles the destruction, so the task is in the GL queue
    	// before the surface goes away.
    	this.queueEvent(new RendererSurfaceDestroyedTask(this));
    	
    	super.surfaceDestroyed(holder);
    }
}
