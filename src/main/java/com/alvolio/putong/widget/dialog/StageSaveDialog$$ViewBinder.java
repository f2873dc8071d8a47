/*
 * Binds a StageSaveDialog's layout into its fields and methods: four views are cast into fields,
 * and three buttons get click handlers that call its methods. The ib_restart id both fills the
 * field ib_middle and triggers middleClick, while ib_cancle and ib_delete are looked up only to
 * attach click handlers.
 */
package com.alvolio.putong.widget.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.putong.R;

public class StageSaveDialog$$ViewBinder<T extends StageSaveDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_restart, "field 'ib_middle' and method 'middleClick'");
    target.ib_middle = finder.castView(view, R.id.ib_restart, "field 'ib_middle'");
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so one tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.middleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.sd_avatar, "field 'sdAvatar'");
    target.sdAvatar = finder.castView(view, R.id.sd_avatar, "field 'sdAvatar'");
    // No field keeps this button; only the listener refers to target.
    view = finder.findRequiredView(source, R.id.ib_cancle, "method 'cancelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_delete, "method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
  }

  /**
   * Only the four fields are cleared; the three click listeners stay set on their views.
   */
  @Override public void unbind(T target) {
    target.ib_middle = null;
    target.tv_name = null;
    target.tv_title = null;
    target.sdAvatar = null;
  }
}
