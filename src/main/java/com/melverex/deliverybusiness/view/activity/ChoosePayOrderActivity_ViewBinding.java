/*
 * Binds the views of ChoosePayOrderActivity's layout into its fields and routes clicks on four
 * payment rows and the commit text to the activity's onViewClicked. The constructor looks up each
 * view by resource id under the given root and fails through Utils if a required view is missing
 * or has the wrong type. It keeps each clickable view in a field so unbind can detach its
 * listener. unbind may be called only once; it clears the activity's fields and listeners and
 * drops the reference to the activity.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class ChoosePayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a second unbind is detected.
   */
  private ChoosePayOrderActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the next four fields do
   * the same for the other rows and the commit text.
   */
  private View view2131231021;

  private View view2131231020;

  private View view2131231022;

  private View view2131231019;

  private View view2131231267;

  /**
   * Uses the window's decor view as the search root, so every view in the activity's content can
   * be found.
   */
  @UiThread
  public ChoosePayOrderActivity_ViewBinding(ChoosePayOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePayOrderActivity_ViewBinding(final ChoosePayOrderActivity target, View source) {
    this.target = target;

    View view;
    target.rbChoosePayYuE = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_yuE, "field 'rbChoosePayYuE'", RadioButton.class);
    // The row view is fetched once, then both stored in the field and given a listener; the
    // description names both uses so an error for a missing view reports them.
    view = Utils.findRequiredView(source, R.id.ll_choosePay_yuE, "field 'llChoosePayYuE' and method 'onViewClicked'");
    target.llChoosePayYuE = Utils.castView(view, R.id.ll_choosePay_yuE, "field 'llChoosePayYuE'", LinearLayout.class);
    view2131231021 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap reaches onViewClicked once; the clicked view is passed on so the activity can tell rows
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rbChoosePayWx = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_wx, "field 'rbChoosePayWx'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_choosePay_wx, "field 'llChoosePayWx' and method 'onViewClicked'");
    target.llChoosePayWx = Utils.castView(view, R.id.ll_choosePay_wx, "field 'llChoosePayWx'", LinearLayout.class);
    view2131231020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rbChoosePayZfb = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_zfb, "field 'rbChoosePayZfb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_choosePay_zfb, "field 'llChoosePayZfb' and method 'onViewClicked'");
    target.llChoosePayZfb = Utils.castView(view, R.id.ll_choosePay_zfb, "field 'llChoosePayZfb'", LinearLayout.class);
    view2131231022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rbChoosePayCard = Utils.findRequiredViewAsType(source, R.id.rb_choosePay_card, "field 'rbChoosePayCard'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_choosePay_card, "field 'llChoosePayCard' and method 'onViewClicked'");
    target.llChoosePayCard = Utils.castView(view, R.id.ll_choosePay_card, "field 'llChoosePayCard'", LinearLayout.class);
    view2131231019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The commit text has no radio button paired with it; it only gets a field and the shared
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_choosePay_commit, "field 'tvChoosePayCommit' and method 'onViewClicked'");
    target.tvChoosePayCommit = Utils.castView(view, R.id.tv_choosePay_commit, "field 'tvChoosePayCommit'", TextView.class);
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayOrderActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbChoosePayYuE = null;
    target.llChoosePayYuE = null;
    target.rbChoosePayWx = null;
    target.llChoosePayWx = null;
    target.rbChoosePayZfb = null;
    target.llChoosePayZfb = null;
    target.rbChoosePayCard = null;
    target.llChoosePayCard = null;
    target.tvChoosePayCommit = null;

    // Removing the listeners matters because each anonymous listener captures the activity, which
    // the views would otherwise keep reachable.
    view2131231021.setOnClickListener(null);
    view2131231021 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;
    view2131231022.setOnClickListener(null);
    view2131231022 = null;
    view2131231019.setOnClickListener(null);
    view2131231019 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
  }
}
