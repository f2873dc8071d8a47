/*
 * Home screen of the game section: each of three buttons opens another screen with a plain intent
 * and no extras, and nothing comes back to this screen.
 */
package com.alvolio.putong.app;

import android.content.Intent;

import com.alvolio.putong.R;
import com.alvolio.putong.base.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_onedayherohome)
public class OneDayHeroHomeActivity extends BaseActivity {
    @Click(R.id.tv_startgame)
    public void startGame() {
        startActivity(new Intent(this, BraveTripActivity_.class));
    }

    @Click(R.id.tv_mytraps)
    public void traps() {
        startActivity(new Intent(this, MyQuestionOverView_.class));
    }

    @Click(R.id.tv_noticeboard)
    public void board() {
        startActivity(new Intent(this, GameNoticeActivity_.class));
    }
}
