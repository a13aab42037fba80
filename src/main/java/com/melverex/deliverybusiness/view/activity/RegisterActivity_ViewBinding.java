/*
 * Wires RegisterActivity's six view fields to its layout and attaches click listeners to four
 * views: tv_getCode, tv_login, login and xie_yi. All four send clicks to onViewClicked, which
 * tells them apart by id. login and xie_yi get listeners only and have no field in the activity.
 * unbind nulls the fields, removes each listener, and throws if it is called a second time.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * Keeps each of the four clickable views so unbind can remove their listeners; each of these
   * fields holds the view from one of the findRequiredView calls below.
   */
  private View view2131231290;

  private View view2131231295;

  private View view2131231043;

  private View view2131231362;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type, and the quoted
    // text names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'tvGetCode'", TextView.class);
    view2131231290 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", EditText.class);
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view has no activity field, so it is only found, kept and given a listener, and the
    // error text names only the method.
    view = Utils.findRequiredView(source, R.id.login, "method 'onViewClicked'");
    view2131231043 = view;
    // Debouncing drops a second tap that arrives before the first is handled, so the login request
    // is not sent twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xie_yi, "method 'onViewClicked'");
    view2131231362 = view;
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
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first so a repeated unbind fails at the check above.
    this.target = null;

    target.tvPhone = null;
    target.tvCode = null;
    target.tvGetCode = null;
    target.tvPassword = null;
    target.tvNewPassword = null;
    target.tvLogin = null;

    // Removing each listener drops its reference to the activity before the view reference is
    // released.
    view2131231290.setOnClickListener(null);
    view2131231290 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131231362.setOnClickListener(null);
    view2131231362 = null;
  }
}
