/*
 * Shows up to three rows of recommended face groups, each row holding up to three face thumbnails
 * and a selection mark. Each group is a list of face ids that MediaStoreQuery turns into thumbnail
 * paths, which are loaded by Uri. Rows whose position is in selectedPositions get the selector
 * icon and the list selector background. setSelectedPositions swaps that list, and the change
 * shows once rows are redrawn.
 */
package com.tencent.album.business.homeshare.ui.photolist;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.album.R;
import com.tencent.album.component.media.MediaStoreQuery;

import java.util.ArrayList;

public class FaceRecommendAdapter extends BaseAdapter {

    private Context context;

    private MediaStoreQuery pathResolver;

    private ArrayList<ArrayList<String>> faceGroup;
    /**
     * Starts empty so that getView can scan it before any selection is set.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public FaceRecommendAdapter(ArrayList<ArrayList<String>> faceClusterGroups, Context context) {
        faceGroup = faceClusterGroups;
        this.context = context;
        pathResolver = new MediaStoreQuery(context);
    }

    public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
        this.selectedPositions = selectedPositions;
    }

    @Override
    public int getCount() {
        // Caps rows at three: five groups give three rows, two groups give two.
        if (faceGroup != null && faceGroup.size() <= 3)
            return faceGroup.size();
        else
            return 3;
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
        FaceRecommendViewHolder holder;
        if (convertView != null)
            holder = (FaceRecommendViewHolder) convertView.getTag();
        else {
            holder = new FaceRecommendViewHolder();
            convertView = View.inflate(context, R.layout.recommend_face_cell, null);
            holder.face1 = (ImageView) convertView.findViewById(R.id.imageview_face1);
            holder.face2 = (ImageView) convertView.findViewById(R.id.imageview_face2);
            holder.face3 = (ImageView) convertView.findViewById(R.id.imageview_face3);
            holder.selectorIcon = (ImageView) convertView.findViewById(R.id.imageview_selector);
            holder.cellContainer = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_cell_container);
            convertView.setTag(holder);
        }
        boolean flag = false;
        // A linear scan; duplicate positions do no harm because the first match stops it.
        for (int pos : selectedPositions) {
            if (pos == position) {
                flag = true;
                break;
            }
        }
        // Selected rows set both the icon and the background, and unselected rows reset both,
        // since recycled rows keep whatever their last position set.
        if (flag) {
            holder.selectorIcon.setVisibility(View.VISIBLE);
            holder.cellContainer.setBackground(context.getResources().getDrawable(R.drawable.listview_selector));
        } else {
            holder.selectorIcon.setVisibility(View.INVISIBLE);
            holder.cellContainer.setBackground(null);
        }
        // Each face id is resolved to a thumbnail path. A null path leaves that image view
        // empty, and groups with more than three entries still show only three faces.
        holder.face1.setImageDrawable(null);
        holder.face2.setImageDrawable(null);
        holder.face3.setImageDrawable(null);
        // Because all three views were cleared first, a group with fewer than three ids, or an
        // empty list, leaves the unused views blank instead of showing a recycled row's faces.
        if (faceGroup.size() != 0) {
            // Three or more ids fill all three views from the first three ids.
            if (faceGroup.get(position).size() >= 3) {
                String temp = pathResolver.getThumbnailPath(faceGroup.get(position).get(0));
                if (temp != null)
                    holder.face1.setImageURI(Uri.parse(temp));
                temp = pathResolver.getThumbnailPath(faceGroup.get(position).get(1));
                if (temp != null)
                    holder.face2.setImageURI(Uri.parse(temp));
                temp = pathResolver.getThumbnailPath(faceGroup.get(position).get(2));
                if (temp != null)
                    holder.face3.setImageURI(Uri.parse(temp));
            } else if (faceGroup.get(position).size() == 2) {
                // Two ids fill the first two views; face3 stays cleared.
                String temp = pathResolver.getThumbnailPath(faceGroup.get(position).get(0));
                if (temp != null)
                    holder.face1.setImageURI(Uri.parse(temp));
                temp = pathResolver.getThumbnailPath(faceGroup.get(position).get(1));
                if (temp != null)
                    holder.face2.setImageURI(Uri.parse(temp));
            } else if (faceGroup.get(position).size() == 1) {
                // One id fills only face1; an empty group falls through with all three views
                // blank.
                String temp = pathResolver.getThumbnailPath(faceGroup.get(position).get(0));
                if (temp != null)
                    holder.face1.setImageURI(Uri.parse(temp));
            }
        }
        return convertView;
    }

    /**
     * Holds the looked-up views in each row's tag.
     */
    class FaceRecommendViewHolder {
        ImageView face1;
        ImageView face2;
        ImageView face3;
        ImageView selectorIcon;
        RelativeLayout cellContainer;
    }
}
