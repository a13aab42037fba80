// Stand-in for the Baidu map SDK (a host map service, not served by any registry): a marker on
// the map, drawn with its picture's bottom centre on its position.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    private final LatLng position;
    private final BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        super(zIndex);
        this.position = position;
        this.icon = icon;
    }

    @Override
    void draw(Canvas canvas, Context context, MapView.Projection project) {
        Bitmap bitmap = icon.load(context);
        if (bitmap == null) {
            return;
        }
        PointF p = project.toScreen(position);
        canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
    }
}
