/*
 * Runnable that holds a product id and its new purchase state and hands both to
 * OEGLRenderer.iapProductChanged when it runs.
 */
package com.Lanberex.OEJavaLib;

final class IapProductStateEvent implements Runnable {
    private GameSurfaceView surface;
    private final String productId;
    private final int state;

    IapProductStateEvent(GameSurfaceView view, String id, int newState) {
        surface = view;
        productId = id;
        state = newState;
    }

    @Override
    public final void run() {
        OEGLRenderer.iapProductChanged(productId, state);
    }
}
