/*
 * Connects DistrbutionCardActivity's five annotated view fields to views in its layout and clears
 * them again in unbind. The one-argument constructor searches the window's decor view. Each lookup
 * is required, so the layout must contain every id with a matching view type. No click listeners
 * are installed here.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class DistrbutionCardActivity_ViewBinding implements Unbinder {
  private DistrbutionCardActivity target;

  @UiThread
  public DistrbutionCardActivity_ViewBinding(DistrbutionCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DistrbutionCardActivity_ViewBinding(DistrbutionCardActivity target, View source) {
    this.target = target;

    target.myDisCarName = Utils.findRequiredViewAsType(source, R.id.myDisCarName, "field 'myDisCarName'", TextView.class);
    target.myDisCarMoney = Utils.findRequiredViewAsType(source, R.id.myDisCarMoney, "field 'myDisCarMoney'", TextView.class);
    target.myDisCarDescribe = Utils.findRequiredViewAsType(source, R.id.myDisCarDescribe, "field 'myDisCarDescribe'", TextView.class);
    target.disCardGridView = Utils.findRequiredViewAsType(source, R.id.disCard_GridView, "field 'disCardGridView'", GridView.class);
    target.disCardCommit = Utils.findRequiredViewAsType(source, R.id.disCard_commit, "field 'disCardCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrbutionCardActivity target = this.target;
    // Unbinding twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbound.
    target.myDisCarName = null;
    target.myDisCarMoney = null;
    target.myDisCarDescribe = null;
    target.disCardGridView = null;
    target.disCardCommit = null;
  }
}
