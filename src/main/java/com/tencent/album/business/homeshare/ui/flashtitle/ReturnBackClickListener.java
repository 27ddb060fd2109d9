/*
 * Closes the screen that owns a back-button view: on click it finishes the view's stored context,
 * and does nothing when that context is not an Activity.
 */
package com.tencent.album.business.homeshare.ui.flashtitle;

import android.app.Activity;
import android.view.View;

/**
 * 返回按钮点击事件.
 */

class ReturnBackClickListener implements View.OnClickListener{

    final UnionReturnBackStyle style;

    ReturnBackClickListener(UnionReturnBackStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        if (style.context instanceof Activity) {
            ((Activity) style.context).finish();
        }
    }
}
