// Stand-in for the Baidu map SDK (a host map service, not served by any registry): a marker
// picture, given as a bitmap or as a drawable resource loaded when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {

    private Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resId = 0;
    }

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** The picture, loading the resource with the given context on first use; null if none. */
    Bitmap load(Context context) {
        if (bitmap == null && resId != 0 && context != null) {
            Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable != null) {
                int w = Math.max(1, drawable.getIntrinsicWidth());
                int h = Math.max(1, drawable.getIntrinsicHeight());
                Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(new Canvas(b));
                bitmap = b;
            }
        }
        return bitmap;
    }
}
