/*
 * Handles taps on a grid cell's corner select button by toggling the check box stored as the
 * button's tag. It works on the same shared selection map and limit as CheckBoxClickListener.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

class ItemClickListener implements View.OnClickListener {

    final ImageGridAdapter adapter;
    final int position;
    
    ItemClickListener(ImageGridAdapter adapter, int position) {
	this.adapter = adapter;
	this.position = position;
    }
    
    @Override
    public void onClick(View v) {
	  String path = adapter.items.get(position).imagePath;
          String name = adapter.items.get(position).imageName;
          // The box has not changed yet, so its current state decides what happens: checked means
          // deselect, and unchecked means try to select.
          if (((CheckBox) v.getTag()).isChecked()) {
              ((CheckBox) v.getTag()).setChecked(false);
              adapter.selectedImages.remove(path);
              adapter.listener.onCountChanged(adapter.selectedImages.size());
          } else {
              // At the limit nothing is checked or added. Only the what 0 message goes to the
              // handler, and the count callback is not called.
              if (adapter.selectedImages.size() == adapter.maxCount) {
                  Message message = adapter.handler.obtainMessage();
                  message.what = 0;
                  adapter.handler.sendMessage(message);
              } else {
                  ((CheckBox) v.getTag()).setChecked(true);
                  adapter.selectedImages.put(path, name);
                  adapter.listener.onCountChanged(adapter.selectedImages.size());
              }
          }
    }

}
