/*
 * Global-layout listener that infers soft keyboard visibility from how much of the root view's
 * height lies below the visible window frame.
 */
package com.alvolio.putong.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public abstract class WatchKeyboardState implements ViewTreeObserver.OnGlobalLayoutListener {
    private View rootView;

    public WatchKeyboardState(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        final int rootInvisibleHeight = rootView.getRootView().getHeight()
                - rect.bottom;
        // The threshold is in pixels; e.g. root height 1920 with frame bottom 1100 gives 820, so
        // show is called with 820 and the frame.
        if (rootInvisibleHeight > 100) {
            show(rootInvisibleHeight,rect);
        } else {
            hide();
        }
    }

    public abstract void show(int rootInvisibleHeight, Rect rect);
    public abstract void hide();
}
