/*
 * Binds OrderInfoActivity's fields to the views of its layout and wires four clickable views to
 * onViewClicked. The constructor finds each view by id under a root view, casts it to the field's
 * type and assigns it. It keeps the clickable views so that unbind can later clear every field and
 * detach each listener. unbind may run only once per binding.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.view.defindview.ShowAllListView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards marks the binding as already released.
   */
  private OrderInfoActivity target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners; fz has no field
   * in the activity.
   */
  private View tvSureView;
  private View psCallView;
  private View tvPrinterView;
  private View fzView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Uses the window's decor view as the root, so every id must be in the activity's content
    // hierarchy when the binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, fails at once with an exception naming the field
    // rather than leaving the field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShowAllListView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.sTime = Utils.findRequiredViewAsType(source, R.id.s_time, "field 'sTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.psPrice = Utils.findRequiredViewAsType(source, R.id.ps_price, "field 'psPrice'", TextView.class);
    target.yhPrice = Utils.findRequiredViewAsType(source, R.id.yh_price, "field 'yhPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'payType'", TextView.class);
    target.xdTime = Utils.findRequiredViewAsType(source, R.id.xd_time, "field 'xdTime'", TextView.class);
    target.fhTime = Utils.findRequiredViewAsType(source, R.id.fh_time, "field 'fhTime'", TextView.class);
    target.doneTime = Utils.findRequiredViewAsType(source, R.id.done_time, "field 'doneTime'", TextView.class);
    // Found and cast in two steps so the same View can be stored in the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap on accept posts one
    // request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.re_ps = Utils.findRequiredViewAsType(source, R.id.re_ps, "field 're_ps'", RelativeLayout.class);
    target.ps_name = Utils.findRequiredViewAsType(source, R.id.ps_name, "field 'ps_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ps_call, "field 'ps_call' and method 'onViewClicked'");
    target.ps_call = Utils.castView(view, R.id.ps_call, "field 'ps_call'", ImageView.class);
    psCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_printer, "field 'tv_printer' and method 'onViewClicked'");
    target.tv_printer = Utils.castView(view, R.id.tv_printer, "field 'tv_printer'", TextView.class);
    tvPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fz is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.fz, "method 'onViewClicked'");
    fzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws on a second call, since target is cleared on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.sTime = null;
    target.tvType = null;
    target.psPrice = null;
    target.yhPrice = null;
    target.tvTotalPrice = null;
    target.tvOrderNum = null;
    target.payType = null;
    target.xdTime = null;
    target.fhTime = null;
    target.doneTime = null;
    target.tvSure = null;
    target.re_ps = null;
    target.ps_name = null;
    target.ps_call = null;
    target.tv_printer = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    psCallView.setOnClickListener(null);
    psCallView = null;
    tvPrinterView.setOnClickListener(null);
    tvPrinterView = null;
    fzView.setOnClickListener(null);
    fzView = null;
  }
}
