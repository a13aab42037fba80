/*
 * Looks up SearchPackageActivity's text field and list view under a root view and assigns them to
 * its fields; unbind clears both fields. No click listeners are attached.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverex.deliverybusiness.R;

public class SearchPackageActivity_ViewBinding implements Unbinder {
  private SearchPackageActivity target;

  @UiThread
  public SearchPackageActivity_ViewBinding(SearchPackageActivity target) {
    // The window's decor view is the lookup root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPackageActivity_ViewBinding(SearchPackageActivity target, View source) {
    this.target = target;

    target.searchPackageEt = Utils.findRequiredViewAsType(source, R.id.searchPackage_et, "field 'searchPackageEt'", EditText.class);
    target.searchPackageListView = Utils.findRequiredViewAsType(source, R.id.searchPackage_listView, "field 'searchPackageListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPackageActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchPackageEt = null;
    target.searchPackageListView = null;
  }
}
