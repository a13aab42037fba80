/*
 * Wires WXPayEntryActivity's annotated fields and its click handler to views in its layout, and
 * undoes that wiring on unbind. The constructor looks up each view by id under the source view,
 * failing if a required one is absent. It then installs a debounced listener that forwards taps on
 * the sure button to onViewClicked.
 */
package com.melverex.deliverybusiness.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class WXPayEntryActivity_ViewBinding implements Unbinder {
  private WXPayEntryActivity target;

  private View payResultSureView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(WXPayEntryActivity target) {
    // With no source given, lookups start from the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPayEntryActivity_ViewBinding(final WXPayEntryActivity target, View source) {
    this.target = target;

    View view;
    target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'", TextView.class);
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_payResult, "field 'ivPayResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pay_result_sure, "field 'payResultSure' and method 'onViewClicked'");
    target.payResultSure = Utils.castView(view, R.id.pay_result_sure, "field 'payResultSure'", TextView.class);
    payResultSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPayEntryActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payResult = null;
    target.ivPayResult = null;
    target.payResultSure = null;

    payResultSureView.setOnClickListener(null);
    payResultSureView = null;
  }
}
