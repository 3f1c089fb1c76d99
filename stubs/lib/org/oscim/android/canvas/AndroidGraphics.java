// Stand-in for vtm-android (org.mapsforge:vtm-android): AndroidGraphics, only drawableToBitmap.
package org.oscim.android.canvas;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class AndroidGraphics {
    private AndroidGraphics() {
    }

    public static org.oscim.backend.canvas.Bitmap drawableToBitmap(Resources res, int resId) {
        Drawable drawable = res.getDrawable(resId, null);
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new AndroidBitmap(bitmap);
    }
}
