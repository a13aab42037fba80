/*
 * Looks up each view of a TiXianActivity by id inside a root view, stores it in the matching field
 * of the activity, and sends clicks on four of those views to the activity's single onViewClicked
 * method. The binding needs the activity's layout to be in place when it is built. unbind reverses
 * the work by clearing every field and detaching the four listeners, and it may run only once.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;

public class TiXianActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being filled. unbind sets it to null, which is how a second call to unbind
   * is detected.
   */
  private TiXianActivity target;

  /**
   * The four clickable views are also kept in these fields, so unbind can still remove their
   * listeners after it has nulled the activity's own fields.
   */
  private View mCardView;

  private View allMoneyView;

  private View confirmView;

  private View doneView;

  @UiThread
  public TiXianActivity_ViewBinding(TiXianActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is absent or the view
    // is of another type, so the layout and these fields must stay in step.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_card, "field 'mCard' and method 'onViewClicked'");
    target.mCard = Utils.castView(view, R.id.m_card, "field 'mCard'", RelativeLayout.class);
    mCardView = view;
    // All four listeners call the same onViewClicked, which must tell the views apart by the
    // clicked view's id. The debouncing base class filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", MoneyEditText.class);
    target.ktMoney = Utils.findRequiredViewAsType(source, R.id.kt_money, "field 'ktMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.all_money, "field 'allMoney' and method 'onViewClicked'");
    target.allMoney = Utils.castView(view, R.id.all_money, "field 'allMoney'", TextView.class);
    allMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClicked'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.add_card = Utils.findRequiredViewAsType(source, R.id.add_card, "field 'add_card'", TextView.class);
    target.choose_card = Utils.findRequiredViewAsType(source, R.id.choose_card, "field 'choose_card'", RelativeLayout.class);
    target.linTx = Utils.findRequiredViewAsType(source, R.id.lin_tx, "field 'linTx'", LinearLayout.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClicked'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", TextView.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linCg = Utils.findRequiredViewAsType(source, R.id.lin_cg, "field 'linCg'", LinearLayout.class);
    target.iv_pay = Utils.findRequiredViewAsType(source, R.id.iv_pay, "field 'iv_pay'", ImageView.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiXianActivity target = this.target;
    // A second call finds target already null and throws, instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.number = null;
    target.mCard = null;
    target.money = null;
    target.ktMoney = null;
    target.allMoney = null;
    target.confirm = null;
    target.add_card = null;
    target.choose_card = null;
    target.linTx = null;
    target.time = null;
    target.done = null;
    target.linCg = null;
    target.iv_pay = null;
    target.tv_tishi = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // click classes, which capture target.
    mCardView.setOnClickListener(null);
    mCardView = null;
    allMoneyView.setOnClickListener(null);
    allMoneyView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
