/*
 * Connects AddGoodsActivity's annotated fields to views found under a source view, and routes
 * clicks on the tag label and the add-size button to onViewClicked. The constructor looks up each
 * view by id and keeps the two clickable ones so that unbind can clear their listeners. unbind
 * then nulls the activity's fields, and it can succeed only once.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;
import com.melverex.deliverybusiness.view.defindview.ShowAllGridView;

public class AddGoodsActivity_ViewBinding implements Unbinder {
  private AddGoodsActivity target;

  private View tvTypeView;

  private View addSizeView;

  @UiThread
  public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
    // With no source given, the views are searched for under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type; the
    // description string names the field in that message.
    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gvPhotos'", ShowAllGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShowAllGridView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    // The description names both the field and the method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    // Kept so that unbind can remove this listener.
    tvTypeView = view;
    // A debouncing listener ignores clicks that follow within the same main-thread pass, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MoneyEditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", EditText.class);
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
    target.idCount = Utils.findRequiredViewAsType(source, R.id.id_count, "field 'idCount'", TextView.class);
    target.llSize = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'llSize'", LinearLayout.class);
    // This view has no field, only the click method.
    view = Utils.findRequiredView(source, R.id.iv_add_size, "method 'onViewClicked'");
    addSizeView = view;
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
    AddGoodsActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvPhotos = null;
    target.listView = null;
    target.tvName = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvMessage = null;
    target.editOpinion = null;
    target.idCount = null;
    target.llSize = null;

    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    addSizeView.setOnClickListener(null);
    addSizeView = null;
  }
}
