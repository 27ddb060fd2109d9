/*
 * Handles a tap on a grid cell's check box. It adds the cell's image path to the adapter's shared
 * selection map, or removes it, and then reports the new map size through the adapter's count
 * callback.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;

    CheckBoxClickListener(ImageGridAdapter adapter, int position) {
	this.adapter = adapter;
	this.position = position;
    }

    @Override
    public void onClick(View v) {
	String path = adapter.items.get(position).imagePath;
	String name = adapter.items.get(position).imageName;
	if (((CheckBox) v).isChecked()) {
	    // By the time this runs the box has already flipped to checked. At the limit it is
	    // unchecked again and a what 0 message goes to the handler, so the map never grows past
	    // maxCount.
	    if (adapter.selectedImages.size() == adapter.maxCount) {
		Message message = adapter.handler.obtainMessage();
		message.what = 0;
		adapter.handler.sendMessage(message);
		// 已到上限：不选中
		((CheckBox) v).setChecked(false);
	    } else {
		adapter.selectedImages.put(path, name);
	    }
	} else {
	    adapter.selectedImages.remove(path);
	}
	adapter.listener.onCountChanged(adapter.selectedImages.size());
    }

}
