package com.alvolio.putong.listener;

import android.view.MotionEvent;
import android.view.View;

public abstract class DirectionScrollListener implements View.OnTouchListener {
    private float lastPostionY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_MOVE){
            float curYPostion = event.getY();

            if (curYPostion - lastPostionY > 0) {
                dirction(DIRECTION.DOWN);
            } else {
                dirction(DIRECTION.UP);
            }
            lastPostionY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_DOWN){
            lastPostionY = event.getY();
        }

        return false;
    }

    public enum DIRECTION{
        UP, DOWN
    }

    public abstract void dirction(DIRECTION action);
}
