/*
 * Wires UploadDataActivity's layout to its fields and its click handler. The constructor finds
 * each view by id and stores typed references in the activity. It sends clicks on the avatar, both
 * certificate images, yingyetes, xukezhengtes, the shop address and the upload button to the
 * single target.onViewClicked, which tells them apart by the view passed in. The View fields keep
 * the clickable views so that unbind can detach their listeners, and unbind may run only once per
 * constructor call.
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

public class UploadDataActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, and it doubles as the bound flag: unbind clears it and refuses to run
   * when it is already null.
   */
  private UploadDataActivity target;

  /**
   * One of these is kept for each clickable view, including upload, which has no field on the
   * activity, so unbind can still reach it to remove its listener.
   */
  private View imgAvatarView;
  private View certificates1View;
  private View certificates2View;
  private View yingyetesView;
  private View xukezhengtesView;
  private View shopAddressView;
  private View uploadView;

  @UiThread
  public UploadDataActivity_ViewBinding(UploadDataActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDataActivity_ViewBinding(final UploadDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source and puts this description in the
    // message; castView then checks that the view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarView = view;
    // The debouncing listener filters out rapid repeated clicks before forwarding to
    // onViewClicked, which gets the clicked view and must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificates1, "field 'certificates1' and method 'onViewClicked'");
    target.certificates1 = Utils.castView(view, R.id.certificates1, "field 'certificates1'", ImageView.class);
    certificates1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.certificates2, "field 'certificates2' and method 'onViewClicked'");
    target.certificates2 = Utils.castView(view, R.id.certificates2, "field 'certificates2'", ImageView.class);
    certificates2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yingyetes, "field 'yingyetes' and method 'onViewClicked'");
    target.yingyetes = Utils.castView(view, R.id.yingyetes, "field 'yingyetes'", ImageView.class);
    yingyetesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xukezhengtes, "field 'xukezhengtes' and method 'onViewClicked'");
    target.xukezhengtes = Utils.castView(view, R.id.xukezhengtes, "field 'xukezhengtes'", ImageView.class);
    xukezhengtesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shopName, shopStreet, shopSh and shopGb are found and cast in one call because they get no
    // click listener and need no stored View.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shop_address, "field 'shopAddress' and method 'onViewClicked'");
    target.shopAddress = Utils.castView(view, R.id.shop_address, "field 'shopAddress'", TextView.class);
    shopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopStreet = Utils.findRequiredViewAsType(source, R.id.shop_street, "field 'shopStreet'", EditText.class);
    target.shopSh = Utils.findRequiredViewAsType(source, R.id.shop_sh, "field 'shopSh'", EditText.class);
    target.shopGb = Utils.findRequiredViewAsType(source, R.id.shop_gb, "field 'shopGb'", EditText.class);
    // upload only triggers a click; nothing on the activity is assigned for it.
    view = Utils.findRequiredView(source, R.id.upload, "method 'onViewClicked'");
    uploadView = view;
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
    UploadDataActivity target = this.target;
    // A second call to unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the bound views.
    target.imgAvatar = null;
    target.certificates1 = null;
    target.certificates2 = null;
    target.yingyetes = null;
    target.xukezhengtes = null;
    target.shopName = null;
    target.shopAddress = null;
    target.shopStreet = null;
    target.shopSh = null;
    target.shopGb = null;

    // Each listener is removed before the stored reference is dropped, because the anonymous
    // listener still holds the activity through target.
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    certificates1View.setOnClickListener(null);
    certificates1View = null;
    certificates2View.setOnClickListener(null);
    certificates2View = null;
    yingyetesView.setOnClickListener(null);
    yingyetesView = null;
    xukezhengtesView.setOnClickListener(null);
    xukezhengtesView = null;
    shopAddressView.setOnClickListener(null);
    shopAddressView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
