/*
 * Handles taps on a photo's overlay image by toggling the CheckBox stored in that view's tag and
 * adding or removing the photo in PhotoGridAdapter.selectedPhotos under its safe code, then
 * notifying the adapter.
 */
package com.tencent.album.business.homeshare.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.tencent.album.component.model.cluster.PhotoInfo;

//勾选照片选中或未选中的概念
class ItemCheckClickListener implements View.OnClickListener
{
  final int position;
  final PhotoGridAdapter adapter;

  ItemCheckClickListener(PhotoGridAdapter gridadapter, int pos)
  {
    adapter = gridadapter;
    position = pos;
  }

  @Override
  public void onClick(View view)
  {
    // The tag is the isPhotoSelected CheckBox, which PhotoGridAdapter.getView attaches; the
    // clicked view is not itself a CheckBox, so the toggle is done by hand.
    if (((CheckBox) view.getTag()).isChecked())
    {
      ((CheckBox) view.getTag()).setChecked(false);
      adapter.selectedPhotos.remove(adapter.photos.get(position).getSafeCode());
    } else
    {
      ((CheckBox) view.getTag()).setChecked(true);
      adapter.selectedPhotos.put(adapter.photos.get(position).getSafeCode(), adapter.photos.get(position));
    }
    adapter.onSelectionChanged();
  }
}
