/*
 * Connects an EmojiPop to the views of its popup layout. bind looks up each id in source, stores
 * the emoji panel and emoji button in the target's fields, and attaches debounced click listeners
 * that call emojiClick, editClick and sendClick. unbind clears only the two stored fields, and the
 * listeners stay on the views.
 */
package com.alvolio.putong.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.putong.R;

public class EmojiPop$$ViewBinder<T extends com.alvolio.putong.widget.EmojiPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the field when the id is absent from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.emojiview, "field 'emojiView'");
    target.emojiView = finder.castView(view, R.id.emojiview, "field 'emojiView'");
    view = finder.findRequiredView(source, R.id.btn_emoji, "field 'btnEmoji' and method 'emojiClick'");
    target.btnEmoji = finder.castView(view, R.id.btn_emoji, "field 'btnEmoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emojiClick();
      }
    });
    // The content field only gets a click handler and is never stored, so EmojiPop keeps its own
    // reference to the EditText that emojis and sends use.
    view = finder.findRequiredView(source, R.id.et_content, "method 'editClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'sendClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.emojiView = null;
    target.btnEmoji = null;
  }
}
