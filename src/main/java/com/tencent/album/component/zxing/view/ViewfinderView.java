/*
 * Draws a centred square frame over the camera preview. Four translucent rectangles cover
 * everything outside the square, and a white outline marks its edge. The square is worked out
 * again from the view size on every draw, and a single Paint is reused for the fill and the
 * stroke.
 */
package com.tencent.album.component.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，框为白边
 */
public final class ViewfinderView extends View {

    /**
     * ARGB colour: black with alpha 0x60, about 96 out of 255.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_STROKE = 4;

    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // 居中的正方形，边长为短边的 5/8
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        int right = left + side;
        int bottom = top + side;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // A full-width top band, left and right strips as tall as the frame, and a full-width
        // bottom band; together they tile the area outside the square without overlap.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, bottom, paint);
        canvas.drawRect(right, top, width, bottom, paint);
        canvas.drawRect(0, bottom, width, height, paint);

        // The style must be switched back from FILL; the stroke is centred on the frame edge, so
        // half of it falls inside the square.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(FRAME_STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    public void invalidateView() {
        invalidate();
    }
}
