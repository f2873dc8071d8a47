/*
 * Assigns PostView's ten view fields from views found by id under a source view. Each lookup is
 * required and cast to the field's type. unbind sets the same ten fields back to null. No click
 * listeners are attached, so btn_reply gets only its field. PostView binds against itself after
 * adding its layout, so these ids must be in that layout.
 */
package com.alvolio.putong.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.putong.R;

public class PostView$$ViewBinder<T extends PostView> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id makes findRequiredView throw, and the quoted field name appears in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.tv_pic_num, "field 'tv_picNum'");
        target.tv_picNum = finder.castView(view, R.id.tv_pic_num, "field 'tv_picNum'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.sd_avatar, "field 'sd_avatar'");
        target.sd_avatar = finder.castView(view, R.id.sd_avatar, "field 'sd_avatar'");
        view = finder.findRequiredView(source, R.id.tv_profile, "field 'tv_profile'");
        target.tv_profile = finder.castView(view, R.id.tv_profile, "field 'tv_profile'");
        // Field and id names differ here: tv_likes fills tv_likeCounts and tv_commits fills
        // tv_commitCount. Renaming either side means changing both in this pairing.
        view = finder.findRequiredView(source, R.id.tv_likes, "field 'tv_likeCounts'");
        target.tv_likeCounts = finder.castView(view, R.id.tv_likes, "field 'tv_likeCounts'");
        view = finder.findRequiredView(source, R.id.tv_commits, "field 'tv_commitCount'");
        target.tv_commitCount = finder.castView(view, R.id.tv_commits, "field 'tv_commitCount'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.btn_reply, "field 'btn_reply'");
        target.btn_reply = finder.castView(view, R.id.btn_reply, "field 'btn_reply'");
    }

    /**
     * Drops every reference this view holds to its child views.
     */
    @Override public void unbind(T target) {
        target.imageView = null;
        target.tv_picNum = null;
        target.tv_title = null;
        target.tv_time = null;
        target.sd_avatar = null;
        target.tv_profile = null;
        target.tv_likeCounts = null;
        target.tv_commitCount = null;
        target.tv_name = null;
        target.btn_reply = null;
    }
}
