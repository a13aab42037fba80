/*
 * Binds WriteDistributionMessageActivity's address label, three input fields, address row and
 * commit button. Clicks on the row and the button go to onViewClicked through debouncing
 * listeners. Only those two clickable views are kept as fields, for unbind to remove the
 * listeners, and a second call to unbind throws.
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

public class WriteDistributionMessageActivity_ViewBinding implements Unbinder {
  private WriteDistributionMessageActivity target;

  /**
   * Stored here because unbind nulls the activity's own fields before it clears the listeners.
   */
  private View llDistributionMessageAddressView;
  private View distributionMessageCommitView;

  @UiThread
  public WriteDistributionMessageActivity_ViewBinding(WriteDistributionMessageActivity target) {
    // Searches for ids from the window's decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteDistributionMessageActivity_ViewBinding(
      final WriteDistributionMessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvDistributionMessageAddress = Utils.findRequiredViewAsType(source, R.id.tv_distributionMessage_Address, "field 'tvDistributionMessageAddress'", TextView.class);
    // The row needs both a typed field and a click listener, so the view is found once, cast to
    // LinearLayout for the field, and reused for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.ll_distributionMessage_Address, "field 'llDistributionMessageAddress' and method 'onViewClicked'");
    target.llDistributionMessageAddress = Utils.castView(view, R.id.ll_distributionMessage_Address, "field 'llDistributionMessageAddress'", LinearLayout.class);
    llDistributionMessageAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three EditTexts have no click binding, so each is found and cast in one call; each
    // lookup throws if its id is missing or the type does not match.
    target.etDistributionMessageHomeNum = Utils.findRequiredViewAsType(source, R.id.et_distributionMessage_HomeNum, "field 'etDistributionMessageHomeNum'", EditText.class);
    target.etDistributionMessageName = Utils.findRequiredViewAsType(source, R.id.et_distributionMessage_Name, "field 'etDistributionMessageName'", EditText.class);
    target.etDistributionMessagePhone = Utils.findRequiredViewAsType(source, R.id.et_distributionMessage_Phone, "field 'etDistributionMessagePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.distributionMessage_Commit, "field 'distributionMessageCommit' and method 'onViewClicked'");
    target.distributionMessageCommit = Utils.castView(view, R.id.distributionMessage_Commit, "field 'distributionMessageCommit'", TextView.class);
    distributionMessageCommitView = view;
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
    WriteDistributionMessageActivity target = this.target;
    // A second unbind fails here, before anything has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDistributionMessageAddress = null;
    target.llDistributionMessageAddress = null;
    target.etDistributionMessageHomeNum = null;
    target.etDistributionMessageName = null;
    target.etDistributionMessagePhone = null;
    target.distributionMessageCommit = null;

    // Listeners are detached after the fields are nulled, using the binding's own copies of the
    // views.
    llDistributionMessageAddressView.setOnClickListener(null);
    llDistributionMessageAddressView = null;
    distributionMessageCommitView.setOnClickListener(null);
    distributionMessageCommitView = null;
  }
}
