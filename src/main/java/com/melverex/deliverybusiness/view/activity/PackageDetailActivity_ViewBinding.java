/*
 * Wires PackageDetailActivity's view fields to its layout and sends clicks on the
 * packageDetailOrderPSLayout row and the contact button to the activity's onViewClicked. The
 * constructor looks up each view by id under the given root view and stores it in the matching
 * field of the activity. The two clickable views are also kept in fields of this binder. unbind
 * nulls every activity field and then removes both listeners through the binder's own copies. Each
 * binder is meant to be bound once and unbound once; a second unbind throws.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class PackageDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, and that null is the marker that the bindings are
   * already cleared.
   */
  private PackageDetailActivity target;

  /**
   * Keeps the packageDetailOrderPSLayout view so unbind can still reach it and remove its listener
   * after the activity's field has been nulled.
   */
  private View view2131231095;

  /**
   * Keeps the contact button for the same reason, so unbind can detach its click listener.
   */
  private View view2131231089;

  @UiThread
  public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
    // Searches the window's decor view, so every id is looked up in the activity's whole view
    // tree; the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageDetailActivity_ViewBinding(final PackageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and the
    // quoted text names the field in that error message.
    target.packageDetailOrderNo = Utils.findRequiredViewAsType(source, R.id.packageDetail_orderNo, "field 'packageDetailOrderNo'", TextView.class);
    target.packageDetailOrderTime = Utils.findRequiredViewAsType(source, R.id.packageDetail_orderTime, "field 'packageDetailOrderTime'", TextView.class);
    target.packageDetailSendName = Utils.findRequiredViewAsType(source, R.id.packageDetail_sendName, "field 'packageDetailSendName'", TextView.class);
    target.packageDetailSendPhone = Utils.findRequiredViewAsType(source, R.id.packageDetail_sendPhone, "field 'packageDetailSendPhone'", TextView.class);
    target.packageDetailSendAddress = Utils.findRequiredViewAsType(source, R.id.packageDetail_sendAddress, "field 'packageDetailSendAddress'", TextView.class);
    target.packageDetailGetName = Utils.findRequiredViewAsType(source, R.id.packageDetail_getName, "field 'packageDetailGetName'", TextView.class);
    target.packageDetailGetPhone = Utils.findRequiredViewAsType(source, R.id.packageDetail_getPhone, "field 'packageDetailGetPhone'", TextView.class);
    target.packageDetailGetAddress = Utils.findRequiredViewAsType(source, R.id.packageDetail_getAddress, "field 'packageDetailGetAddress'", TextView.class);
    target.packageDetailMoney = Utils.findRequiredViewAsType(source, R.id.packageDetail_money, "field 'packageDetailMoney'", TextView.class);
    target.packageDetailPayType = Utils.findRequiredViewAsType(source, R.id.packageDetail_payType, "field 'packageDetailPayType'", TextView.class);
    target.packageDetailXdTime = Utils.findRequiredViewAsType(source, R.id.packageDetail_xdTime, "field 'packageDetailXdTime'", TextView.class);
    target.llPackageDetailPayType = Utils.findRequiredViewAsType(source, R.id.ll_packageDetail_payType, "field 'llPackageDetailPayType'", LinearLayout.class);
    target.packageDetailPsType = Utils.findRequiredViewAsType(source, R.id.packageDetail_psType, "field 'packageDetailPsType'", TextView.class);
    // This view both fills a field and takes a listener, so it is found untyped first, then cast,
    // and the same reference is reused for the listener.
    view = Utils.findRequiredView(source, R.id.packageDetail_orderPSLayout, "field 'packageDetailOrderPSLayout' and method 'onViewClicked'");
    target.packageDetailOrderPSLayout = Utils.castView(view, R.id.packageDetail_orderPSLayout, "field 'packageDetailOrderPSLayout'", LinearLayout.class);
    view2131231095 = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one
    // has finished being handled, so a quick double tap calls onViewClicked once; both listeners
    // share that method, and the activity tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.packageDetail_contactBtn, "field 'packageDetailContactBtn' and method 'onViewClicked'");
    target.packageDetailContactBtn = Utils.castView(view, R.id.packageDetail_contactBtn, "field 'packageDetailContactBtn'", TextView.class);
    view2131231089 = view;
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
    PackageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before anything else, so a repeated call fails at the check above
    // instead of nulling the fields twice.
    this.target = null;

    target.packageDetailOrderNo = null;
    target.packageDetailOrderTime = null;
    target.packageDetailSendName = null;
    target.packageDetailSendPhone = null;
    target.packageDetailSendAddress = null;
    target.packageDetailGetName = null;
    target.packageDetailGetPhone = null;
    target.packageDetailGetAddress = null;
    target.packageDetailMoney = null;
    target.packageDetailPayType = null;
    target.packageDetailXdTime = null;
    target.llPackageDetailPayType = null;
    target.packageDetailPsType = null;
    target.packageDetailOrderPSLayout = null;
    target.packageDetailContactBtn = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    view2131231095.setOnClickListener(null);
    view2131231095 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}
