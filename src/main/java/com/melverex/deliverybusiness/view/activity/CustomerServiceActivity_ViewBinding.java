/*
 * Wires CustomerServiceActivity's annotated fields and its call button to views in a layout, and
 * undoes that in unbind. The single-argument constructor uses the window's decor view as the root.
 * Every lookup is required, so binding must happen after the layout containing these ids is set.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  /**
   * Kept so unbind can detach the click listener installed on it.
   */
  private View callView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(CustomerServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'listView'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.call, "method 'onViewClicked'");
    callView = view;
    // A debouncing listener, so taps in rapid succession reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.listView = null;

    callView.setOnClickListener(null);
    callView = null;
  }
}
