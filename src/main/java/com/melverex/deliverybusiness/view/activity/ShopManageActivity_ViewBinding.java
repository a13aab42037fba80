/*
 * Binds the views of a shop-management screen from a layout into fields of ShopManageActivity and
 * wires three of those views to its onViewClicked handler. The constructor looks up every view by
 * id and stores the three clickable ones so unbind can detach their listeners later. unbind
 * reverses all of this once. A second call throws.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;
import com.melverex.deliverybusiness.view.defindview.ShowAllGridView;

public class ShopManageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value is how a repeated unbind is detected.
   */
  private ShopManageActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View startEndView;

  private View joinTimeView;

  private View rlAvatarView;

  @UiThread
  public ShopManageActivity_ViewBinding(ShopManageActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManageActivity_ViewBinding(final ShopManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // string names the field in that error.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ShowAllGridView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", EditText.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", EditText.class);
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
    target.idCount = Utils.findRequiredViewAsType(source, R.id.id_count, "field 'idCount'", TextView.class);
    target.idCount1 = Utils.findRequiredViewAsType(source, R.id.id_count1, "field 'idCount1'", TextView.class);
    target.idCount2 = Utils.findRequiredViewAsType(source, R.id.id_count2, "field 'idCount2'", TextView.class);
    // start_end is both a field and a click source. The view is found once, cast for the field,
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.start_end, "field 'start_end' and method 'onViewClicked'");
    target.start_end = Utils.castView(view, R.id.start_end, "field 'start_end'", TextView.class);
    startEndView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks that arrive before the
    // previous one has been handled, then forwards to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopSh = Utils.findRequiredViewAsType(source, R.id.shop_sh, "field 'shopSh'", EditText.class);
    target.shopGb = Utils.findRequiredViewAsType(source, R.id.shop_gb, "field 'shopGb'", EditText.class);
    target.cooker_age = Utils.findRequiredViewAsType(source, R.id.cooker_age, "field 'cooker_age'", EditText.class);
    target.tvInterest = Utils.findRequiredViewAsType(source, R.id.tvInterest, "field 'tvInterest'", EditText.class);
    target.tvStory = Utils.findRequiredViewAsType(source, R.id.tvStory, "field 'tvStory'", EditText.class);
    view = Utils.findRequiredView(source, R.id.join_time, "field 'join_time' and method 'onViewClicked'");
    target.join_time = Utils.castView(view, R.id.join_time, "field 'join_time'", TextView.class);
    joinTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ps_price = Utils.findRequiredViewAsType(source, R.id.ps_price, "field 'ps_price'", MoneyEditText.class);
    target.qs_price = Utils.findRequiredViewAsType(source, R.id.qs_price, "field 'qs_price'", MoneyEditText.class);
    target.packingCostPrice = Utils.findRequiredViewAsType(source, R.id.packingCost_price, "field 'packingCostPrice'", MoneyEditText.class);
    // rl_avatar is bound for its click only. No activity field receives it.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
    rlAvatarView = view;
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
    ShopManageActivity target = this.target;
    // Fails loudly on a second unbind instead of dereferencing the null listeners below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the rest of this method after the field is
    // cleared.
    this.target = null;

    target.gridView = null;
    target.imgAvatar = null;
    target.shopName = null;
    target.shopAddress = null;
    target.editOpinion = null;
    target.idCount = null;
    target.idCount1 = null;
    target.idCount2 = null;
    target.start_end = null;
    target.shopSh = null;
    target.shopGb = null;
    target.cooker_age = null;
    target.tvInterest = null;
    target.tvStory = null;
    target.join_time = null;
    target.ps_price = null;
    target.qs_price = null;
    target.packingCostPrice = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    startEndView.setOnClickListener(null);
    startEndView = null;
    joinTimeView.setOnClickListener(null);
    joinTimeView = null;
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
  }
}
