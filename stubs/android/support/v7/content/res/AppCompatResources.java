/*
 * Stand-in for appcompat-v7's AppCompatResources, the one member MaterialRatingBar calls: appcompat itself needs
 * its own compiled resources, which this build does not link. Loads the drawable through the framework.
 */
package android.support.v7.content.res;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class AppCompatResources {

    private AppCompatResources() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
