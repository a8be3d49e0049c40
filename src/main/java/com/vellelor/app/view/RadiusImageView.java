/*
 * ImageView that clips its drawing to a rounded rectangle whose corner radius is a quarter of the
 * shorter side; for example, a 100 by 200 view gets 25 px corners.
 */
package com.vellelor.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RadiusImageView extends ImageView {

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 4F;
        Path path = new Path();
        path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        // The clip has to be set before super.onDraw, or the image is drawn without rounded
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
