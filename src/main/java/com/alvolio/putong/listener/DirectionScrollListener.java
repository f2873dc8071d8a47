/*
 * Touch listener that reports vertical drag direction: each move compares finger y with the
 * previous sample and calls direction, and it returns false so the view still handles the touch.
 */
package com.alvolio.putong.listener;

import android.view.MotionEvent;
import android.view.View;

public abstract class DirectionScrollListener implements View.OnTouchListener {
    private float lastPositionY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            float curPositionY = event.getY();

            // Rising y means the finger moved down the screen; zero movement counts as UP.
            if (curPositionY - lastPositionY > 0) {
                direction(DIRECTION.DOWN);
            } else {
                direction(DIRECTION.UP);
            }
            lastPositionY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN){
            // A new press resets the baseline, so the first move isn't compared with the previous
            // gesture's end.
            lastPositionY = event.getY();
        }

        return false;
    }

    public enum DIRECTION{
        UP, DOWN
    }

    public abstract void direction(DIRECTION action);
}
