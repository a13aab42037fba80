/*
 * Wires a SettingActivity to its layout. The constructor copies two switches and a cache label
 * into the activity's fields, and gives three views a debounced click listener that forwards to
 * the activity's onViewClicked. unbind undoes each of those steps. The one-argument constructor
 * binds against the window's decor view, so the activity's content must already be set when it is
 * called.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These three fields keep the exit, rl_cache and tv_bluetooth views found in the constructor, in
   * that order, so that unbind can detach their listeners.
   */
  private View view2131230892;

  private View view2131231163;

  private View view2131231263;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.switch2 = Utils.findRequiredViewAsType(source, R.id.switch2, "field 'switch2'", Switch.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // findRequiredView throws if the id is not in source, so the layout must contain every bound
    // id. The quoted string only feeds that error message.
    view = Utils.findRequiredView(source, R.id.exit, "method 'onViewClicked'");
    view2131230892 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cache, "method 'onViewClicked'");
    view2131231163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bluetooth, "method 'onViewClicked'");
    view2131231263 = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so a second unbind call fails at the check above
    // instead of calling setOnClickListener on already-null fields.
    this.target = null;

    target.switch1 = null;
    target.switch2 = null;
    target.tvCache = null;

    view2131230892.setOnClickListener(null);
    view2131230892 = null;
    view2131231163.setOnClickListener(null);
    view2131231163 = null;
    view2131231263.setOnClickListener(null);
    view2131231263 = null;
  }
}
