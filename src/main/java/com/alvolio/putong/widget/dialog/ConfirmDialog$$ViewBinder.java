/*
 * Binds the three views of a ConfirmDialog's layout into its package-visible fields: bind looks
 * each id up in the source view and casts it to the field's type, and unbind sets the same three
 * fields back to null.
 */
package com.alvolio.putong.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.putong.R;

public class ConfirmDialog$$ViewBinder<T extends com.alvolio.putong.widget.dialog.ConfirmDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if the id is absent from the source, so a
    // layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tv_msg'");
    target.tv_msg = finder.castView(view, R.id.tv_msg, "field 'tv_msg'");
  }

  @Override public void unbind(T target) {
    target.btn_confirm = null;
    target.btn_cancel = null;
    target.tv_msg = null;
  }
}
