/*
 * Splits its height into 27 equal cells, one per entry of LETTERS, and draws each letter centered
 * in its cell. onTouchEvent maps the finger's y to a cell and stores it in touchedIndex for onDraw
 * to highlight. It notifies the listener and hint view only when the cell changes; up or cancel
 * clears both.
 */
package com.tencent.album.component.fetchcontacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的字母索引条：竖排 A-Z 和 #，手指按住或滑动时把所在字母交给监听者，
 * 并在提示 TextView 中放大显示该字母，松开后提示消失。
 */
public class SideBar extends View {
    /**
     * Order fixes which cell each letter occupies, with "#" last to match the contact sort order.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint();
    /**
     * -1 means no finger is down; also used to skip repeat notifications for the same cell.
     */
    private int touchedIndex = -1;
    private TextView hintView;
    private OnLetterChangedListener letterChangedListener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setHintView(TextView hintView) {
        this.hintView = hintView;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.letterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#3F8FD2") : Color.parseColor("#666666"));
            // drawText's y is the baseline; placing it at three quarters of the cell roughly
            // centers the glyph.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + cellHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540, y 105 gives 105 / 540 × 27 = 5.25, index 5, letter F; a finger
        // below the view gives 27 or more, which the check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Covers down and move, so sliding within one cell notifies once.
                if (index != touchedIndex && index >= 0 && index < LETTERS.length) {
                    touchedIndex = index;
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    if (letterChangedListener != null) {
                        letterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        // Redraws on each event so the highlight follows; returning true keeps the whole gesture
        // here.
        invalidate();
        return true;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
