/*
 * Binds ZhangHuActivity's tvPhone field and sends debounced clicks on change_password to
 * onViewClicked; unbind clears the field and the listener and throws if called twice.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class ZhangHuActivity_ViewBinding implements Unbinder {
  private ZhangHuActivity target;

  private View changePasswordView;

  @UiThread
  public ZhangHuActivity_ViewBinding(ZhangHuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhangHuActivity_ViewBinding(final ZhangHuActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // change_password has no field on the activity, so changePasswordView is the only handle
    // unbind has for removing its listener; a missing id throws here.
    view = Utils.findRequiredView(source, R.id.change_password, "method 'onViewClicked'");
    changePasswordView = view;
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
    ZhangHuActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a repeated call stops at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
