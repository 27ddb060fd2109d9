/*
 * Keeps PhotoGridAdapter.selectedPhotos in step with a photo's CheckBox: each click adds or
 * removes the photo at the captured position, keyed by its safe code, then notifies the adapter.
 */
package com.tencent.album.business.homeshare.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.album.component.model.cluster.PhotoInfo;

//CheckBox选中或未选中的概念
class CheckBoxClickListener implements View.OnClickListener
{
  final int position;
  final PhotoGridAdapter adapter;

    CheckBoxClickListener(PhotoGridAdapter gridadapter, int pos)
    {
      adapter = gridadapter;
      position = pos;
    }

  @Override
  public void onClick(View view)
  {
    // A CheckBox has already toggled when onClick runs, so checked here means the user has just
    // selected the photo.
    if (((CheckBox) view).isChecked())
    {
      //未选中
      adapter.selectedPhotos.put(adapter.photos.get(position).getSafeCode(), adapter.photos.get(position));
    } else
    {
      //已经选中
      adapter.selectedPhotos.remove(adapter.photos.get(position).getSafeCode());
    }
    adapter.onSelectionChanged();
  }
}
