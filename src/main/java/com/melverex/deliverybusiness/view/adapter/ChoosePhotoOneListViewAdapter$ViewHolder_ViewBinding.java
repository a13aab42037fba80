/*
 * Sets ChoosePhotoOneListViewAdapter.ViewHolder's image and delete fields for ButterKnife and
 * resets them. ButterKnife.bind, called in the holder's constructor, looks this class up by name
 * and runs its constructor on the row view; unbind clears both fields a single time.
 */
package com.melverex.deliverybusiness.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class ChoosePhotoOneListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChoosePhotoOneListViewAdapter.ViewHolder target;

  @UiThread
  public ChoosePhotoOneListViewAdapter$ViewHolder_ViewBinding(ChoosePhotoOneListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when img_photo is missing from the row or is not an ImageView; the quoted field name
    // is part of the error text.
    target.image = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'image'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePhotoOneListViewAdapter.ViewHolder target = this.target;
    // Calling unbind again throws, as target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.delete = null;
  }
}
