/*
 * ButterKnife binder for BaseListViewFragment. bind looks up R.id.list and R.id.ptr in the source
 * and assigns them to listView and ptrFrameLayout, failing with the field name if either view is
 * absent or has another type. unbind clears both fields.
 */
package com.alvolio.putong.base.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alvolio.putong.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class BaseListViewFragment$$ViewBinder<T extends BaseListViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrFrameLayout) finder.castView(view, R.id.ptr, "field 'ptrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.ptrFrameLayout = null;
  }
}
