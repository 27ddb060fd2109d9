/*
 * Supplies list rows that show each album's title, one row per entry of the given list, and reuses
 * recycled rows through a holder stored in the row's tag.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.component.model.cluster.AlbumData;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    /**.
     * a list of albums.
     */
    private ArrayList<AlbumData> albums;
    private Context context;

    public AlbumAdapter(ArrayList<AlbumData> albums, Context context) {
        this.albums = albums;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of failing.
        return albums == null ? 0 : albums.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.album_select_cell, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.txt_album_name);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated, so the
            // title view is not searched for again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Rows are filled straight from the stored list reference, so position must be below the
        // count reported by getCount.
        viewHolder.titleView.setText(albums.get(position).getTitle());
        return convertView;
    }

    /**.
     * holds the album title view.
     */
    class ViewHolder {

        TextView titleView;
    }

}
