/*
 * Binds UploadDoneActivity's done button to its onViewClicked through a debouncing click listener
 * and keeps that view so unbind can remove the listener; a second call to unbind throws.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class UploadDoneActivity_ViewBinding implements Unbinder {
  private UploadDoneActivity target;

  private View doneView;

  @UiThread
  public UploadDoneActivity_ViewBinding(UploadDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDoneActivity_ViewBinding(final UploadDoneActivity target, View source) {
    this.target = target;

    View view;
    // No field is assigned for done, so doneView is the only reference unbind has to it;
    // findRequiredView throws if the id is missing from source.
    view = Utils.findRequiredView(source, R.id.done, "method 'onViewClicked'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    doneView.setOnClickListener(null);
    doneView = null;
  }
}
