/*
 * Fills a grid of album cells from a list of AlbumData, with fixed cells placed around the user's
 * albums. getCount reports one cell more than the list holds. getView maps position 0 to an
 * all-photos cell built from the first entry's data, position 1 to a face cell and the last
 * position to a create-album cell. Every other position shows that album's title, count and cover.
 * Covers are fetched through the shared PhotoImageLoader, which matches each result to its view by
 * the PhotoInfo tag.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.model.cluster.AlbumData;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;

/**
 * Class 相册类型的列表adapter
 */
public class AlbumGroupAdapter extends BaseAdapter {

    private ArrayList<AlbumData> albums;
    private Context context;
    private PhotoImageLoader imageLoader;

    public AlbumGroupAdapter(ArrayList<AlbumData> albumInfos, Context context) {
        this.context = context;
        albums = albumInfos;
        imageLoader = PhotoImageLoader.getInstance();
    }

    /**
     * Replaces the list reference only; no data-set observers are notified here.
     */
    public void setAlbums(ArrayList<AlbumData> albums) {
        this.albums = albums;
    }

    @Override
    public int getCount() {
        // The extra cell is the create-album entry. With four albums there are five cells: 0 all
        // photos, 1 faces, 2 and 3 albums, 4 create. A null list gives one cell, which getView
        // leaves blank apart from clearing its cover.
        return albums == null ? 1 : albums.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumGroupViewHolder holder;
        if (convertView != null)
            holder = (AlbumGroupViewHolder) convertView.getTag();
        else {
            holder = new AlbumGroupViewHolder();
            convertView = View.inflate(context, R.layout.face_group_cell, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.ItemText);
            holder.cover = (ImageView) convertView.findViewById(R.id.ItemImage);
            holder.countText = (TextView) convertView.findViewById(R.id.photoCountTextView);
            holder.anchorText = (TextView) convertView.findViewById(R.id.txt_anchor);
            convertView.setTag(holder);
        }
        // Clears whatever a recycled view showed, before the asynchronous cover load arrives.
        holder.cover.setImageBitmap(null);

        if (albums != null) {
            // Checked before position 0, so an empty list still puts the create-album cell at
            // position 0.
            if (position == albums.size()) {
                // The placeholder's title is what PhotoImageLoader's handler reads to show the add
                // icon when no bitmap is decoded.
                PhotoInfo photo = new PhotoInfo();
                photo.setTitle("new");
                holder.countText.setVisibility(View.GONE);
                holder.titleText.setText("新建相册");
                imageLoader.loadImage(MainApplication.getAppClusterId(), photo, holder.cover, QB_EM_PIC_QUALITY.PQ_320);
            } else if (position == 0) {
                holder.countText.setVisibility(View.VISIBLE);
                holder.titleText.setText("全部照片");
                holder.countText.setText(String.valueOf(albums.get(position).getPhotoCount()));
                holder.anchorText.setTag(0);
                imageLoader.loadImage(MainApplication.getAppClusterId(),
                        albums.get(position).getCoverImg(),
                        holder.cover, QB_EM_PIC_QUALITY.PQ_320);
            } else if (position == 1) {
                holder.countText.setVisibility(View.GONE);
                holder.titleText.setText("人脸");
                // The entry at index 1 is never read here; the cell always shows the face label
                // and a placeholder whose title selects the default face drawable.
                PhotoInfo photo = new PhotoInfo();
                photo.setTitle("face");
                imageLoader.loadImage(MainApplication.getAppClusterId(), photo, holder.cover, QB_EM_PIC_QUALITY.PQ_320);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                // Albums with no photos skip the load and keep the cover that was cleared above.
                if (albums.get(position) != null && albums.get(position).getPhotoCount() != 0) {
                    PhotoInfo cover = albums.get(position).getCoverImg();
                    imageLoader.loadImage(MainApplication.getAppClusterId(), cover,
                            holder.cover, QB_EM_PIC_QUALITY.PQ_320);
                } else {
                    holder.cover.setImageBitmap(null);
                }
                holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.countText.setText(String.valueOf(albums.get(position).getPhotoCount()));
                holder.titleText.setText(albums.get(position).getTitle());
            }
            // Applied to every cell once the list is non-null, including cells whose count is
            // hidden.
            holder.countText.setBackgroundResource(ClusterThemeColors.getCoverDrawableRes());
        }
        return convertView;
    }

    /**
     * Caches the four looked-up views in the cell's tag so that recycled cells skip findViewById.
     */
    class AlbumGroupViewHolder {
        private ImageView cover;
        private TextView titleText;
        private TextView countText;
        private TextView anchorText;
    }
}
