/*
 * Adapts a ClusterMemberData's user list to a list of member cells, with one row per list entry.
 * The shared invite entry is appended to that list in the constructor and in updateData, unless
 * the list already holds it. Each bind shows the entry's remark as its caption. It also hands the
 * entry's UserInfo to the AvatarLoader singleton, which fills the circular avatar view. Rows are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.tencent.album.business.homeshare.ui.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.component.model.cluster.ClusterMemberData;
import com.tencent.album.component.model.cluster.UserInfo;
import com.tencent.album.component.model.cluster.UserInfoEx;
import com.tencent.album.component.task.avatar.AvatarLoader;

public class ClusterMemberAdapter extends BaseAdapter {
    private Context context;
    private ClusterMemberData clusterMemberData;
    private AvatarLoader avatarLoader;
    /**
     * Holds the row bound most recently. getView overwrites it on each call, so it only means
     * something inside a single getView call.
     */
    private ViewHolder viewHolder;
    // One invite entry shared by every adapter: a list that already holds it (from an earlier
    // screen over the same member list) gets no second one.
    private static final UserInfoEx inviteUser = new UserInfoEx();

    /**
     * The data and its users list must be non-null, since both are dereferenced here. The invite
     * entry's remark is set again on every construction, which also changes it for every other
     * adapter, because the entry is static.
     */
    public ClusterMemberAdapter(Context context, ClusterMemberData data) {
        this.clusterMemberData = data;
        this.context = context;
        this.avatarLoader = AvatarLoader.getInstance();
        UserInfo invite = new UserInfo();
        invite.setRemark("邀请家人");
        inviteUser.setUserinfo(invite);
        if (!clusterMemberData.getUsers().contains(inviteUser)) {
            clusterMemberData.getUsers().add(inviteUser);
        }
    }

    /**
     * Unlike the constructor, this accepts null data and then only skips the append.
     */
    public void updateData(ClusterMemberData data) {
        this.clusterMemberData = data;
        if (clusterMemberData != null && (!clusterMemberData.getUsers().contains(inviteUser))) {
            clusterMemberData.getUsers().add(inviteUser);
        }
    }

    @Override
    public int getCount() {
        // The invite entry counts as a row. Three members plus the appended entry give four rows,
        // with the invite last because it was added after the existing members.
        return clusterMemberData.getUsers() != null ? clusterMemberData.getUsers().size() : 0;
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
        if (convertView == null) {
            // The view is inflated without a parent. The holder is saved in the tag, so a recycled
            // view skips the findViewById lookups on later binds.
            convertView = View.inflate(context, R.layout.member_cell, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.memberavatarcircleImageView1);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.membernickname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The caption is updated only when the entry and its UserInfo exist. Otherwise a recycled
        // view keeps the caption of the member it showed before.
        if (clusterMemberData.getUsers() != null && clusterMemberData.getUsers().get(position) != null
                && clusterMemberData.getUsers().get(position).getUserinfo() != null) {
            viewHolder.nickname.setText(clusterMemberData.getUsers().get(position).getUserinfo().getRemark());

        }

        // On every bind, recycled or not, the avatar view is tagged with the UserInfo it is about
        // to show, right before loadAvatar is asked to fill it.
        viewHolder.avatar.setTag((clusterMemberData.getUsers().get(position).getUserinfo()));
        avatarLoader.loadAvatar((clusterMemberData.getUsers().get(position).getUserinfo()),
                viewHolder.avatar);

        return convertView;
    }

    private class ViewHolder {
        CircleImageView avatar;
        TextView nickname;
    }
}
