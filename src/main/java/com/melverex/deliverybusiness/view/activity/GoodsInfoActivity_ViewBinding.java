/*
 * Connects the goods-detail screen's views to a GoodsInfoActivity and releases them again. The
 * constructor fills 21 view fields by resource id. Three of those views, tv_type, good_down and
 * iv_add_size, also send their clicks to the activity's single onViewClicked, which tells them
 * apart by view id. Those three Views are also stored here so unbind can clear their listeners.
 * Unbind nulls all 21 fields and may be called only once.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;
import com.melverex.deliverybusiness.view.defindview.MoneyEditText;
import com.melverex.deliverybusiness.view.defindview.ShowAllGridView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class GoodsInfoActivity_ViewBinding implements Unbinder {
  private GoodsInfoActivity target;

  /**
   * tvTypeView, goodDownView and ivAddSizeView exist only so unbind can reach the click sources
   * after target has been cleared.
   */
  private View tvTypeView;

  private View goodDownView;

  private View ivAddSizeView;

  @UiThread
  public GoodsInfoActivity_ViewBinding(GoodsInfoActivity target) {
    // With no explicit root, every id is looked up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsInfoActivity_ViewBinding(final GoodsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted description if the id is missing from the
    // layout or has a different type. A layout change therefore shows up at bind time, not later
    // as a null field.
    target.gvPhotos = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gvPhotos'", ShowAllGridView.class);
    // The field listView is bound to a ShowAllGridView, not a ListView. Any change to its type
    // must match in the activity and here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ShowAllGridView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    View view;
    // A view that is both a field and a click source is found once as a View, then cast, so the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvPrice must be a MoneyEditText in the layout, or the cast fails here.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", MoneyEditText.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", EditText.class);
    target.editOpinion = Utils.findRequiredViewAsType(source, R.id.edit_opinion, "field 'editOpinion'", EditText.class);
    target.idCount = Utils.findRequiredViewAsType(source, R.id.id_count, "field 'idCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.good_down, "field 'goodDown' and method 'onViewClicked'");
    target.goodDown = Utils.castView(view, R.id.good_down, "field 'goodDown'", TextView.class);
    goodDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sNum = Utils.findRequiredViewAsType(source, R.id.s_num, "field 'sNum'", TextView.class);
    // ratingBar and ratingBar2 are separate MaterialRatingBar views with ids of the same pattern.
    // Both must exist in the layout.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", MaterialRatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'userTime'", TextView.class);
    target.userContent = Utils.findRequiredViewAsType(source, R.id.user_content, "field 'userContent'", TextView.class);
    // The field named gridView takes the view with id listView_show, while the id gridView goes to
    // gvPhotos above.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.listView_show, "field 'gridView'", ShowAllGridView.class);
    target.lin_eva = Utils.findRequiredViewAsType(source, R.id.lin_eva, "field 'lin_eva'", LinearLayout.class);
    // iv_add_size is the third click source. It also goes to onViewClicked, so that handler must
    // tell it apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_add_size, "field 'ivAddSize' and method 'onViewClicked'");
    target.ivAddSize = Utils.castView(view, R.id.iv_add_size, "field 'ivAddSize'", ImageView.class);
    ivAddSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSize = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'llSize'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoActivity target = this.target;
    // Reading target into a local first lets the method null the field before clearing views, and
    // it makes a repeated unbind fail fast.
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
    target.goodDown = null;
    target.sNum = null;
    target.ratingBar = null;
    target.ratingBar2 = null;
    target.tvScore = null;
    target.userImage = null;
    target.userName = null;
    target.userTime = null;
    target.userContent = null;
    target.gridView = null;
    target.lin_eva = null;
    target.ivAddSize = null;
    target.llSize = null;

    // Listeners are removed after the fields are nulled, using the stored Views, because the
    // activity fields are already gone.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    goodDownView.setOnClickListener(null);
    goodDownView = null;
    ivAddSizeView.setOnClickListener(null);
    ivAddSizeView = null;
  }
}
