/*
 * Toggles the like state shown in a photo cell when its like icon is clicked, then starts a
 * background thread that makes the favor call for the cell's photo. The icon's tag holds the
 * drawable id last set on it, and that tag, not a separate flag, decides which way to toggle. The
 * current user's face in the cell's face row is found by its cuid tag, and its favor mark is shown
 * or hidden to match.
 */
package com.tencent.album.business.homeshare.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tencent.album.R;
import com.tencent.album.common.widget.PrintsFavorView;
import com.tencent.album.component.datahelper.UserManager;

class FavorClickListener implements View.OnClickListener {
    final PhotoDetailLoader.DynamicHandler cell;

    FavorClickListener(PhotoDetailLoader.DynamicHandler h) {
        cell = h;
    }

    @Override
    public void onClick(View view) {
        // DynamicHandler sets this tag before it attaches the listener, so the tag holds a
        // drawable id here; selected switches to deselected and the other way round.
        if ((Integer) ((ImageView) cell.view.findViewById(R.id.favorimageView2)).getTag() == R.drawable.zan_icon_selected) {
            ((ImageView) cell.view.findViewById(R.id.favorimageView2)).
                    setImageResource(R.drawable.photobrowser_favor_deselect);
            ((ImageView) cell.view.findViewById(R.id.favorimageView2)).
                    setTag(R.drawable.photobrowser_favor_deselect);

            if (((PrintsFavorView) cell.view.findViewWithTag(UserManager.getInstance().getCurrentUserInfo().getCuid())) != null) {
                ((PrintsFavorView) cell.view.findViewWithTag(UserManager.getInstance().getCurrentUserInfo().getCuid())).hideFavor();
            }

        } else {
            ((ImageView) cell.view.findViewById(R.id.favorimageView2)).
                    setImageResource(R.drawable.zan_icon_selected);
            ((ImageView) cell.view.findViewById(R.id.favorimageView2)).
                    setTag(R.drawable.zan_icon_selected);

            if (((PrintsFavorView) cell.view.findViewWithTag(UserManager.getInstance().getCurrentUserInfo().getCuid())) != null) {
                ((PrintsFavorView) cell.view.findViewWithTag(UserManager.getInstance().getCurrentUserInfo().getCuid())).showFavor();
            }
        }


        // The icon is changed first, without waiting for the network call, which runs on its own
        // thread off the UI thread.
        new Thread(new FavorUploadTask(this)).start();
    }
}
