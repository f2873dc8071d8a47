/*
 * Tile whose three setters write straight into the icon, title and profile views. This class never
 * looks those views up itself. The fields are package-private so code in the same package can
 * assign them, and they must be set before any setter is called.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A game entry tile on the game tab. GameItem_ inflates game_item into it and assigns the views.
 */
public class GameItem extends FrameLayout {

    ImageView iv_icon;
    TextView tv_title;
    TextView tv_profile;

    public GameItem(Context context) {
        super(context);
    }

    public GameItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout has this four-argument constructor only from API 21.
     */
    public GameItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setImageRes(int resId) {
        iv_icon.setImageResource(resId);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setProfile(String profile) {
        tv_profile.setText(profile);
    }
}
