/*
 * Binds ChooseMapAddressActivity's MapView field to the chooseMap_mv view. The view is found under
 * the given root, or under the window's decor view by default. unbind clears the field again, and
 * calling unbind a second time throws.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.melverex.deliverybusiness.R;

public class ChooseMapAddressActivity_ViewBinding implements Unbinder {
  private ChooseMapAddressActivity target;

  @UiThread
  public ChooseMapAddressActivity_ViewBinding(ChooseMapAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseMapAddressActivity_ViewBinding(ChooseMapAddressActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails if the id is missing or the view is not a MapView.
    target.chooseMapMv = Utils.findRequiredViewAsType(source, R.id.chooseMap_mv, "field 'chooseMapMv'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMapAddressActivity target = this.target;
    // The first unbind nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseMapMv = null;
  }
}
