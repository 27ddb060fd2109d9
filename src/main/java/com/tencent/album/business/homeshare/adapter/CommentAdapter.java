/*
 * Binds a list of comments to rows showing the commenter's avatar, remark name, relative comment
 * time and text. Views are reused through a holder stored in the tag, and each bind loads the
 * avatar through PhotoDetailLoader.
 */
package com.tencent.album.business.homeshare.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.common.util.TimeUtils;
import com.tencent.album.common.widget.CircleImageView;
import com.tencent.album.component.model.cluster.CommentData;

import java.util.ArrayList;

/**
 * 评论列表适配器
 * 
 */
public class CommentAdapter extends BaseAdapter {
	private ArrayList<CommentData> comments;
	private Context context;
	private CommentViewHolder holder;

	public CommentAdapter(ArrayList<CommentData> comments, Context context) {
		super();
		this.comments = comments;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The comment list must be non-null, since its size is read directly.
		return comments.size();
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
			convertView = View.inflate(context, R.layout.comment_cell, null);
			holder = new CommentViewHolder();
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.AvatarcircleImageView1);
			holder.nameText = (TextView) convertView.findViewById(R.id.remarkname);
			holder.contentText = (TextView) convertView.findViewById(R.id.commentContenttextView1);
			holder.timeText = (TextView) convertView.findViewById(R.id.commenttime);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// Read on every bind: when the setting preference age is true, names and content use 25sp
		// and times use 23sp; when it is false, the sizes are left as they are.
		boolean age = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("age",false);
		if (age) {
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
			holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
			holder.contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
		}
		// Tags the avatar view with the id it is about to show before the load starts, so the view
		// carries the id of its latest request.
		holder.avatar.setTag(comments.get(position).getUser().getAvatarId());
		// 加载对应的头像
		PhotoDetailLoader.getInstance(context).loadAvatar(comments.get(position).getUser().getAvatarId(), holder.avatar);
		holder.nameText.setText(comments.get(position).getUser().getRemark());
		// The comment time is shown as text relative to now, via TimeUtils.
		holder.timeText.setText(TimeUtils.getRelativeTime(comments.get(position).getCommentTime()));
		holder.contentText.setText(comments.get(position).getComment());

		return convertView;
	}
	
	class CommentViewHolder {
		CircleImageView avatar;
		TextView nameText;
		TextView contentText;
		TextView timeText;
	}

}
