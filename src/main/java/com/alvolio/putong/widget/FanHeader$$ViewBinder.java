/*
 * Fills the views of a FanHeader from its inflated content. bind finds each id in source and
 * stores it in the matching field, casting all of them except the theme block, which is kept as a
 * plain View. unbind clears all eight fields.
 */
package com.alvolio.putong.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.putong.R;

public class FanHeader$$ViewBinder<T extends com.alvolio.putong.widget.FanHeader> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sd_avatar, "field 'sdAvatar'");
    target.sdAvatar = finder.castView(view, R.id.sd_avatar, "field 'sdAvatar'");
    // No cast is needed because the target field is declared as View.
    view = finder.findRequiredView(source, R.id.ll_theme, "field 'theme'");
    target.theme = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'fanName'");
    target.fanName = finder.castView(view, R.id.tv_name, "field 'fanName'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'tv_profile'");
    target.tv_profile = finder.castView(view, R.id.tv_profile, "field 'tv_profile'");
    view = finder.findRequiredView(source, R.id.tv_postnum, "field 'postNum'");
    target.postNum = finder.castView(view, R.id.tv_postnum, "field 'postNum'");
    view = finder.findRequiredView(source, R.id.tv_follownum, "field 'followNum'");
    target.followNum = finder.castView(view, R.id.tv_follownum, "field 'followNum'");
    view = finder.findRequiredView(source, R.id.cb_addwatch, "field 'cb_addWatch'");
    target.cb_addWatch = finder.castView(view, R.id.cb_addwatch, "field 'cb_addWatch'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'll_container'");
    target.ll_container = finder.castView(view, R.id.ll_container, "field 'll_container'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the references to the views; the views themselves are not changed.
    target.sdAvatar = null;
    target.theme = null;
    target.fanName = null;
    target.tv_profile = null;
    target.postNum = null;
    target.followNum = null;
    target.cb_addWatch = null;
    target.ll_container = null;
  }
}
