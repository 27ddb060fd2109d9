/*
 * Frame view that inflates a fixed layout with a circular avatar and a favor icon. Its setters
 * change the avatar bitmap and show or hide the icon.
 */
package com.tencent.album.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.album.R;

public class PrintsFavorView extends FrameLayout {
	
	private CircleImageView avatarView;
	private ImageView favorIcon;
	
	public PrintsFavorView(Context context) {
		super(context);
		
		LayoutInflater.from(context).inflate(R.layout.prints_favor_view, this);
		avatarView = (CircleImageView) findViewById(R.id.printAvatarCircleImageView);
		favorIcon = (ImageView) findViewById(R.id.favorIconImageView);
	}
	
	public void setAvatar(Bitmap avatar) {
		avatarView.setImageBitmap(avatar);
	}
	
	public void showFavor() {
		favorIcon.setVisibility(View.VISIBLE);
	}
	
	public void hideFavor() {
		// INVISIBLE rather than GONE keeps the icon's space, so hiding it does not shift the
		// layout.
		favorIcon.setVisibility(View.INVISIBLE);
	}
}
