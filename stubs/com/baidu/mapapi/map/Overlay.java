// Stand-in for the Baidu map SDK (a host map service, not served by any registry): something
// drawn on the map above the base map, in zIndex order.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;

public abstract class Overlay {

    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    /** Draws this overlay; project turns a point into view pixels. */
    abstract void draw(Canvas canvas, Context context, MapView.Projection project);
}
