/*
 * Maps drawer progress to how the menu looks: transparent and at 80% size when closed, opaque and
 * at full size when open. For example, percent 0.5 gives alpha 0.5 and scale 0.9.
 */
package com.alvolio.putong.listener;

import android.view.View;

import com.alvolio.putong.widget.DragLayout;

/**
 * Fades and grows the drawer menu as the content slides open.
 */
public class DragListsner implements DragLayout.DragListener {

    @Override
    public void onDrag(View menu, float percent) {
        menu.setAlpha(percent);
        float scale = 0.8f + 0.2f * percent;
        menu.setScaleX(scale);
        menu.setScaleY(scale);
    }
}
