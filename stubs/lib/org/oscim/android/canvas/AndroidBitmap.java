// Stand-in for vtm-android (org.mapsforge:vtm-android): AndroidBitmap, a VTM Bitmap over android.graphics.Bitmap.
package org.oscim.android.canvas;

import android.graphics.Bitmap.CompressFormat;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;

public class AndroidBitmap implements org.oscim.backend.canvas.Bitmap {
    public android.graphics.Bitmap mBitmap;

    public AndroidBitmap(android.graphics.Bitmap bitmap) { mBitmap = bitmap; }

    @Override public int getWidth() { return mBitmap.getWidth(); }
    @Override public int getHeight() { return mBitmap.getHeight(); }
    @Override public void recycle() { mBitmap.recycle(); }

    @Override public int[] getPixels() {
        int[] pixels = new int[getWidth() * getHeight()];
        mBitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return pixels;
    }

    @Override public void eraseColor(int color) { mBitmap.eraseColor(color); }

    @Override public void uploadToTexture(boolean replace) {
        // replace is ignored here and the whole texture image is respecified, unlike vtm, which
        // updates the bound texture with texSubImage2D when replace is set.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
    }

    @Override public boolean isValid() { return mBitmap != null && !mBitmap.isRecycled(); }

    @Override public byte[] getPngEncodedData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mBitmap.compress(CompressFormat.PNG, 90, out);
        return out.toByteArray();
    }

    @Override public void scaleTo(int width, int height) {
        if (getWidth() != width || getHeight() != height)
            mBitmap = android.graphics.Bitmap.createScaledBitmap(mBitmap, width, height, true);
    }
}
