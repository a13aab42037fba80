/*
 * Binds CityDistrutionActivity's annotated fields to views found under a root view, using
 * ButterKnife's Utils lookups, and attaches the three clickable views to the activity's
 * onViewClicked. Each required view is looked up by id, cast to the field type and stored on the
 * activity. unbind reverses this: it clears every field, removes the three click listeners and
 * drops the activity reference, so it can succeed only once.
 */
package com.melverex.deliverybusiness.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.melverex.deliverybusiness.R;

public class CityDistrutionActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used as the flag that bindings were already cleared.
     */
    private CityDistrutionActivity target;

    /**
     * The clickable views are also kept here, so unbind can remove their listeners without reading
     * the activity fields it has just cleared.
     */
    private View disFragmentSenderView;
    private View disFragmentGetterView;
    private View disPayView;

    @UiThread
    public CityDistrutionActivity_ViewBinding(CityDistrutionActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityDistrutionActivity_ViewBinding(final CityDistrutionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with an error if the id is absent or of the wrong type. The
        // quoted string names the field in that error message.
        target.disMapView = Utils.findRequiredViewAsType(source, R.id.dis_mapView, "field 'disMapView'", MapView.class);
        target.disFragmentSendName = Utils.findRequiredViewAsType(source, R.id.disFragment_sendName, "field 'disFragmentSendName'", TextView.class);
        target.disFragmentSendPhone = Utils.findRequiredViewAsType(source, R.id.disFragment_sendPhone, "field 'disFragmentSendPhone'", TextView.class);
        target.disFragmentSendAddress = Utils.findRequiredViewAsType(source, R.id.disFragment_sendAddress, "field 'disFragmentSendAddress'", TextView.class);
        // Clickable views are found as a plain View first and then cast, because the same View is
        // also kept for attaching and later removing the listener.
        view = Utils.findRequiredView(source, R.id.disFragment_sender, "field 'disFragmentSender' and method 'onViewClicked'");
        target.disFragmentSender = Utils.castView(view, R.id.disFragment_sender, "field 'disFragmentSender'", LinearLayout.class);
        disFragmentSenderView = view;
        // A DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a
        // double tap on pay does not post two orders through onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The sender, receiver and pay views all route to onViewClicked, which branches on
                // the view id.
                target.onViewClicked(clickedView);
            }
        });
        target.disFragmentGetName = Utils.findRequiredViewAsType(source, R.id.disFragment_getName, "field 'disFragmentGetName'", TextView.class);
        target.disFragmentGetPhone = Utils.findRequiredViewAsType(source, R.id.disFragment_getPhone, "field 'disFragmentGetPhone'", TextView.class);
        target.disFragmentGetAddress = Utils.findRequiredViewAsType(source, R.id.disFragment_getAddress, "field 'disFragmentGetAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.disFragment_getter, "field 'disFragmentGetter' and method 'onViewClicked'");
        target.disFragmentGetter = Utils.castView(view, R.id.disFragment_getter, "field 'disFragmentGetter'", LinearLayout.class);
        disFragmentGetterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.disMoney = Utils.findRequiredViewAsType(source, R.id.dis_money, "field 'disMoney'", TextView.class);
        target.disDistance = Utils.findRequiredViewAsType(source, R.id.dis_distance, "field 'disDistance'", TextView.class);
        target.disIsFeel = Utils.findRequiredViewAsType(source, R.id.dis_isFeel, "field 'disIsFeel'", TextView.class);
        target.disCountNum = Utils.findRequiredViewAsType(source, R.id.dis_countNum, "field 'disCountNum'", TextView.class);
        target.disPeiSongCount = Utils.findRequiredViewAsType(source, R.id.dis_peiSong_count, "field 'disPeiSongCount'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.dis_pay, "field 'disPay' and method 'onViewClicked'");
        target.disPay = Utils.castView(view, R.id.dis_pay, "field 'disPay'", TextView.class);
        disPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityDistrutionActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.disMapView = null;
        target.disFragmentSendName = null;
        target.disFragmentSendPhone = null;
        target.disFragmentSendAddress = null;
        target.disFragmentSender = null;
        target.disFragmentGetName = null;
        target.disFragmentGetPhone = null;
        target.disFragmentGetAddress = null;
        target.disFragmentGetter = null;
        target.disMoney = null;
        target.disDistance = null;
        target.disIsFeel = null;
        target.disCountNum = null;
        target.disPeiSongCount = null;
        target.disPay = null;

        // The listeners are detached so the views no longer hold the anonymous listeners that
        // reference the activity.
        disFragmentSenderView.setOnClickListener(null);
        disFragmentSenderView = null;
        disFragmentGetterView.setOnClickListener(null);
        disFragmentGetterView = null;
        disPayView.setOnClickListener(null);
        disPayView = null;
    }
}
