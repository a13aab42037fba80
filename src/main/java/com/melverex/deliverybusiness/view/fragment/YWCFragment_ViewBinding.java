/*
 * Looks up the fragment's three views by id and assigns them to its fields, then clears them on
 * unbind. Each lookup throws an exception naming the field if the id is missing or the view has
 * another type.
 */
package com.melverex.deliverybusiness.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melverex.deliverybusiness.R;

public class YWCFragment_ViewBinding implements Unbinder {
  private YWCFragment target;

  @UiThread
  public YWCFragment_ViewBinding(YWCFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TwinklingRefreshLayout.class);
    target.zwxx = Utils.findRequiredViewAsType(source, R.id.zwxx, "field 'zwxx'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YWCFragment target = this.target;
    // The target is nulled just after this check, so any later unbind throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refresh = null;
    target.zwxx = null;
  }
}
