/*
 * Subclass of GameItem that inflates the game_item layout into itself and fills iv_icon, tv_title
 * and tv_profile from it. Each constructor registers the item as a listener on its own
 * OnViewChangedNotifier. onFinishInflate inflates once and then notifies, which runs onViewChanged
 * to look up the three views. The static build methods call onFinishInflate themselves, because an
 * instance created in code never gets that callback from layout inflation.
 */
package com.alvolio.putong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvolio.putong.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameItem_
    extends GameItem
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to one pass if onFinishInflate is called more than once, for example by
     * build and then again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GameItem_(Context context) {
        super(context);
        init_();
    }

    public GameItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public GameItem_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public GameItem_(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init_();
    }

    /**
     * Views created in code do not get onFinishInflate from the framework, so build calls it to
     * inflate the layout and fill the fields before returning.
     */
    public static GameItem build(Context context) {
        GameItem_ instance = new GameItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The layout is inflated and the notifier fired before super.onFinishInflate, so
        // GameItem's own handling finds the three fields already set.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.game_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current, so this one is swapped in for the
        // call and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static GameItem build(Context context, AttributeSet attrs) {
        GameItem_ instance = new GameItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static GameItem build(Context context, AttributeSet attrs, int defStyleAttr) {
        GameItem_ instance = new GameItem_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    public static GameItem build(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GameItem_ instance = new GameItem_(context, attrs, defStyleAttr, defStyleRes);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) this.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, after inflation; an id missing from game_item leaves its field null.
        iv_icon = ((ImageView) hasViews.internalFindViewById(R.id.iv_icon));
        tv_title = ((TextView) hasViews.internalFindViewById(R.id.tv_title));
        tv_profile = ((TextView) hasViews.internalFindViewById(R.id.tv_profile));
    }

}
