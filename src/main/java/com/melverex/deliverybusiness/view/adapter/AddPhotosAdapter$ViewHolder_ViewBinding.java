/*
 * Binds the two ImageView fields of AddPhotosAdapter.ViewHolder for ButterKnife and releases them.
 * ButterKnife.bind in the holder's constructor locates this class by name and runs the constructor
 * against the row view; unbind clears both fields a single time.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class AddPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddPhotosAdapter.ViewHolder target;

  @UiThread
  public AddPhotosAdapter$ViewHolder_ViewBinding(AddPhotosAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks img_photo or it is not an ImageView; the quoted field name appears
    // in that message.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'imgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPhotosAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.imgDelete = null;
  }
}
