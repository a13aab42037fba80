/*
 * Assigns ChoosePhotoListViewAdapter.ViewHolder's image and delete fields for ButterKnife and
 * clears them later. ButterKnife.bind in the holder's constructor finds this class by name and
 * calls the constructor with the row view; unbind nulls both fields once.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class ChoosePhotoListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoosePhotoListViewAdapter.ViewHolder target;

  @UiThread
  public ChoosePhotoListViewAdapter$ViewHolder_ViewBinding(ChoosePhotoListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with an exception if img_photo is absent or not an ImageView; the quoted field name is
    // included in the error.
    target.image = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'image'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePhotoListViewAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.delete = null;
  }
}
