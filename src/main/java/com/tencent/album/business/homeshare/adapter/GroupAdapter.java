/*
 * Feeds a list view of photo groups, one row per inner list. Each row shows the group's first
 * photo as a cover, its photo count and a 1-based group title. Rows reuse inflated views through a
 * holder kept in the view's tag. Covers are loaded by the shared PhotoImageLoader at 320 quality
 * for the app's cluster.
 */
package com.tencent.album.business.homeshare.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;
import com.tencent.album.common.photodataenums.QB_EM_PIC_QUALITY;
import com.tencent.album.component.datahelper.PhotoImageLoader;
import com.tencent.album.component.model.cluster.PhotoInfo;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {

    private ArrayList<ArrayList<PhotoInfo>> groups;
    private PhotoImageLoader dataManager;

    private Activity activity;

    public GroupAdapter(ArrayList<ArrayList<PhotoInfo>> groups, Activity activity) {
        this.activity = activity;
        this.groups = groups;
        dataManager = PhotoImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // A null group list shows no rows.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int i) {
        // Items and ids are not exposed; getView builds rows straight from the groups by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        if (convertView == null) {
            holder = new GroupViewHolder();

            convertView = View.inflate(activity, R.layout.face_group_cell, null);
            holder.title = (TextView) convertView.findViewById(R.id.ItemText);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.ItemImage);

            holder.countView = (TextView) convertView.findViewById(R.id.photoCountTextView);

            // Storing the holder in the tag lets a recycled row skip the findViewById lookups the
            // next time it is bound.
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }


        // Applied on every bind, reused rows included, so a row picks up the current theme's cover
        // drawable whenever it is rebound.
        holder.countView.setBackgroundResource(ClusterThemeColors.getCoverDrawableRes());


        // 设置缩略图

        if (groups.get(position) != null && groups.get(position).size() != 0) {
            // Only a non-null, non-empty group loads a cover. For any other group the reused view
            // has its image cleared.
            dataManager.loadImage(MainApplication.getAppClusterId(), groups.get(position).get(0),
                    holder.thumbnail, QB_EM_PIC_QUALITY.PQ_320);
        } else {
            holder.thumbnail.setImageDrawable(null);
        }

        // 设置照片数和组名
        holder.countView.setText(String.valueOf(groups.get(position).size()));
        // Position is 0-based, so the first row reads 第1组 and position 4 reads 第5组.
        holder.title.setText("第" + (position + 1) + "组");
        return convertView;
    }

    class GroupViewHolder {
        private ImageView thumbnail;
        private TextView title;
        private TextView countView;
    }
}
