/*
 * Shows two game entries and opens the matching game's activity when one is tapped.
 */
package com.alvolio.putong.fragment;

import android.content.Intent;
import android.view.View;

import com.alvolio.putong.R;
import com.alvolio.putong.app.MoemashActivity_;
import com.alvolio.putong.app.OneDayHeroHomeActivity_;
import com.alvolio.putong.base.ui.BaseFragment;
import com.alvolio.putong.widget.GameItem;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_game)
public class GameFragment extends BaseFragment {

    @ViewById(R.id.onedayhero) GameItem onedayhero;
    @ViewById(R.id.moemash) GameItem moemash;

    @Override
    public void afterViews() {
        super.afterViews();
        moemash.setImageRes(R.drawable.moemash_enter_icon);
        moemash.setTitle("Moemash");
        moemash.setProfile("每日二次元萌图大PK");
        onedayhero.setImageRes(R.drawable.onedaybraver_enter_icon);
        onedayhero.setTitle("一日の勇者");
        onedayhero.setProfile("勇闯邪恶之地，讨伐BOSS");
    }

    /**
     * One handler serves both entries; comparing the clicked view by identity chooses the
     * activity.
     */
    @Click({R.id.onedayhero, R.id.moemash})
    public void itemClick(View view) {
        if (view == onedayhero) {
            startActivity(new Intent(getActivity(), OneDayHeroHomeActivity_.class));
        } else if (view == moemash) {
            startActivity(new Intent(getActivity(), MoemashActivity_.class));
        }
    }

}
