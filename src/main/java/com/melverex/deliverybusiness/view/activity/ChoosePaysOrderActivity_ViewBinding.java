/*
 * Binds each @BindView field of ChoosePaysOrderActivity to its view under a root view and attaches
 * no listeners, because the activity sets its own in initClick. unbind clears the fields and may
 * be called only once.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class ChoosePaysOrderActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private ChoosePaysOrderActivity target;

  /**
   * Searches from the window's decor view, which covers the whole content of the activity.
   */
  @UiThread
  public ChoosePaysOrderActivity_ViewBinding(ChoosePaysOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePaysOrderActivity_ViewBinding(ChoosePaysOrderActivity target, View source) {
    this.target = target;

    // Each lookup fails through Utils when the id is missing or the view has the wrong type, so
    // the layout must contain all ten views.
    target.rbChoosePayYuE = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_yuE, "field 'rbChoosePayYuE'", RadioButton.class);
    target.tv_yu = Utils.findRequiredViewAsType(source, R.id.tv_yu, "field 'tv_yu'", TextView.class);
    target.llChoosePayYuE = Utils.findRequiredViewAsType(source, R.id.ll_choosePay_yuE, "field 'llChoosePayYuE'", LinearLayout.class);
    target.rbChoosePayWx = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_wx, "field 'rbChoosePayWx'", RadioButton.class);
    target.llChoosePayWx = Utils.findRequiredViewAsType(source, R.id.ll_choosePay_wx, "field 'llChoosePayWx'", LinearLayout.class);
    target.rbChoosePayZfb = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_zfb, "field 'rbChoosePayZfb'", RadioButton.class);
    target.llChoosePayZfb = Utils.findRequiredViewAsType(source, R.id.ll_choosePay_zfb, "field 'llChoosePayZfb'", LinearLayout.class);
    target.rbChoosePayCard = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_card, "field 'rbChoosePayCard'", RadioButton.class);
    target.llChoosePayCard = Utils.findRequiredViewAsType(source, R.id.ll_choosePay_card, "field 'llChoosePayCard'", LinearLayout.class);
    target.tvChoosePayCommit = Utils.findRequiredViewAsType(source, R.id.tv_choosePay_commit, "field 'tvChoosePayCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePaysOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; listeners that the activity set stay on the views.
    target.rbChoosePayYuE = null;
    target.tv_yu = null;
    target.llChoosePayYuE = null;
    target.rbChoosePayWx = null;
    target.llChoosePayWx = null;
    target.rbChoosePayZfb = null;
    target.llChoosePayZfb = null;
    target.rbChoosePayCard = null;
    target.llChoosePayCard = null;
    target.tvChoosePayCommit = null;
  }
}
