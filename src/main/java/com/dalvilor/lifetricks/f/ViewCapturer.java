/*
 * Renders an already laid-out view onto an ARGB_8888 bitmap through a Canvas; capture never uses
 * the stored Context.
 */
package com.dalvilor.lifetricks.f;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap of the view's own size.
 */
public class ViewCapturer {
    Context context;

    public ViewCapturer(Context context) {
        this.context = context;
    }

    public Bitmap capture(View view) {
        // The view must already be measured and laid out, because createBitmap throws
        // IllegalArgumentException for a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
