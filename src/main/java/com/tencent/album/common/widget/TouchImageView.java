/*
 * Fits the drawable into the view, then lets one ImageView matrix carry every pinch zoom and
 * one-finger pan. onTouchEvent feeds each event to a ScaleGestureDetector, whose onScale
 * multiplies the matrix about the pinch focus, and itself pans only when zoomed. Both paths then
 * call fixTranslation so the image stays centered or edge-bound before setImageMatrix applies it.
 * The scale field mirrors the zoom relative to the fitted size, and fitImage resets it to 1 when
 * setImageDrawable runs or the size changes. canScrollHorizontally reads the same matrix so an
 * enclosing pager can tell whether hidden content remains.
 */
package com.tencent.album.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * 可以双指缩放、放大后拖动的 ImageView. 图片先按 fit center 放好(缩放倍数 1), 最多放大到 MAX_SCALE 倍;
 * 放大后横向还能拖动时不让外层 ViewPager 翻页(canScrollHorizontally), 拖到边上才翻页.
 * 长按仍交给 View 自己处理(setOnLongClickListener), 缩放或拖动开始时取消长按.
 */
public class TouchImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Upper bound of scale; onScale clamps it between 1 and this, so the image never shrinks below
     * its fitted size.
     */
    private static final float MAX_SCALE = 4.0f;

    private Matrix matrix;
    /**
     * Scratch buffer for Matrix.getValues, reused by fixTranslation and canScrollHorizontally to
     * read the current scale and offset without allocating.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    /**
     * Distance in pixels a single finger may move from the down point before the pending long
     * press is cancelled.
     */
    private int touchSlop;
    /* 相对 fit center 的倍数 */
    private float scale = 1.0f;
    /**
     * Last position of the dragging pointer; each move pans by the difference from it.
     */
    private float lastX;
    private float lastY;
    /**
     * Position of the first touch, used only for the slop test against long press.
     */
    private float downX;
    private float downY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // MATRIX scale type makes ImageView draw with the matrix given to setImageMatrix; other
        // types would ignore it.
        setScaleType(ScaleType.MATRIX);
        // The view has no size yet, so this only resets to the identity matrix; the real fit comes
        // from onSizeChanged.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView 的构造方法里也会调到这里, 那时 matrix 还没有建.
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change refits and drops any zoom back to 1.
        fitImage();
    }

    /**
     * 按 fit center 放好图片, 缩放倍数回到 1.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        scale = 1.0f;
        matrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            // Example: a 4000x3000 image in a 1080x1920 view gives fit 0.27, a 1080x810 image
            // shifted down by 555 to center it.
            float fit = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            matrix.setScale(fit, fit);
            matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fit) / 2,
                    (getHeight() - drawable.getIntrinsicHeight() * fit) / 2);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so isInProgress below reflects the current gesture.
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getX();
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 抬起一根手指后以剩下的那根为准, 免得图片跳动.
                int remain = (index == 0) ? 1 : 0;
                lastX = event.getX(remain);
                lastY = event.getY(remain);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while pinching or with two fingers; the last position is
                // still updated below so the first move after a pinch does not jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                        cancelLongPress();
                    }
                    // At scale 1 nothing is hidden, so drags move nothing.
                    if (scale > 1.0f) {
                        matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                        fixTranslation();
                        setImageMatrix(matrix);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // super still runs so View's click and long-click handling sees the gesture; returning
        // true keeps later events of this gesture coming here.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        cancelLongPress();
        if (getParent() != null) {
            // Stops a parent such as a ViewPager from taking over the pinch as a horizontal swipe.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Example: at scale 3.5 a factor of 1.5 would give 5.25, clamped to 4, so the matrix is
        // scaled by 4 / 3.5 ≈ 1.14; pinching in at scale 1 gives factor 1 and no change.
        float newScale = Math.max(1.0f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
        float factor = newScale / scale;
        scale = newScale;
        // Scaling about the focus keeps the point between the fingers still on screen.
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        fixTranslation();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * 图片比控件小的方向居中, 比控件大的方向不留空边.
     */
    private void fixTranslation() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        matrix.getValues(values);
        // Displayed size is intrinsic size times the matrix scale, which already includes both the
        // fit factor and the zoom.
        float contentWidth = drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        float contentHeight = drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y];
        float dx = fixOffset(values[Matrix.MTRANS_X], getWidth(), contentWidth);
        float dy = fixOffset(values[Matrix.MTRANS_Y], getHeight(), contentHeight);
        matrix.postTranslate(dx, dy);
    }

    private float fixOffset(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            // Example: view 1920, content 810, offset 0 gives a shift of 555, centering it.
            return (viewSize - contentSize) / 2 - trans;
        }
        // A positive offset on larger content leaves a gap at the left or top; move it back to 0.
        if (trans > 0) {
            return -trans;
        }
        // Gap on the right or bottom: e.g. view 1080, content 2160, offset -1200 puts the right
        // edge at 960, so the shift is 120.
        if (trans + contentSize < viewSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    /**
     * direction < 0: 左边还有没显示的部分; > 0: 右边还有. ViewPager 据此决定是否翻页.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable drawable = getDrawable();
        if (drawable == null || scale <= 1.0f) {
            return false;
        }
        matrix.getValues(values);
        float left = values[Matrix.MTRANS_X];
        float right = left + drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X];
        // The 1-pixel margin lets float rounding at an aligned edge count as reaching it, so the
        // pager can turn the page.
        if (direction < 0) {
            return left < -1;
        }
        return right > getWidth() + 1;
    }
}
