/*
 * Base activity that builds one shared screen: a coloured header with a title, member and image
 * counts and a description, a grid of content, and a spinning loading image. onCreate sets up
 * every view and then starts the spinner. Subclasses then fill the screen through the protected
 * setters, attach an adapter and a click listener, and call hideLoadingAnimation once their data
 * is shown. The setters rely on the fields that initViews assigns, so subclasses must call them
 * only after super.onCreate has returned. Each text setter ignores null and keeps whatever the
 * view already shows.
 */
package com.tencent.album.business.homeshare.ui.basewidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.business.homeshare.theme.ClusterThemeColors;

/**
 * Base activity providing the homeshare ui style.
 */
public class ViewFrameBaseActivity extends Activity {

    private RelativeLayout headerContainerLayout;
    private TextView headerTitleTextView;
    private RelativeLayout headerDetailsLayout;
    private TextView memberCountTextView;
    private TextView imageCountTextView;
    private GridView contentGridView;
    private ImageView loadingImageView;
    private TextView descTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        // The spinner starts as soon as the views exist and runs until a subclass calls
        // hideLoadingAnimation.
        startLoadingAnimation();
    }

    private void initViews() {
        // This must come before setContentView, because Android rejects window features once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baseview_frame_gridview);

        headerDetailsLayout = (RelativeLayout)findViewById(R.id.headerDetailsLayout);
        contentGridView = (GridView)findViewById(R.id.contentGridView);
        loadingImageView = (ImageView)findViewById(R.id.loadingAnimationImageView);
        descTextView = (TextView)findViewById(R.id.descTextView);
        memberCountTextView = (TextView)findViewById(R.id.memberCountTextView);
        imageCountTextView = (TextView)findViewById(R.id.imageCountTextView);
        headerTitleTextView = (TextView)findViewById(R.id.headerTitleName);
        headerContainerLayout = (RelativeLayout)findViewById(R.id.headerContainerLayout);
        // The header background is set in code from the theme's cover colour, so it overrides
        // whatever the layout declares.
        headerContainerLayout.setBackgroundColor(ClusterThemeColors.getCoverColor());
    }

    private void startLoadingAnimation() {
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
                                R.anim.loading_photo_animation);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the speed constant, so the endless loop shows no easing
        // pause at each restart.
        hyperspaceJumpAnimation.setInterpolator(lin);
        hyperspaceJumpAnimation.setRepeatMode(Animation.RESTART);
        hyperspaceJumpAnimation.setRepeatCount(Animation.INFINITE);
        loadingImageView.startAnimation(hyperspaceJumpAnimation);
    }

    protected void setHeaderTitle (String headerTitle) {
        if (headerTitle == null) {
            return;
        }

        // A null title returns early and leaves the previous text in place.
        headerTitleTextView.setText(headerTitle);
    }

    protected void setContentAdapter(BaseAdapter contentAdapter) {
        contentGridView.setAdapter(contentAdapter);
        // The adapter is notified right after it is attached, so the grid draws its current
        // contents at once.
        contentAdapter.notifyDataSetChanged();
    }

    protected void setMemberCount(String memberCount) {
        if (memberCount == null) {
            return;
        }

        // Member count and image count share one details row, so a non-null value for either one
        // makes that row visible.
        headerDetailsLayout.setVisibility(View.VISIBLE);
        memberCountTextView.setText(memberCount);
    }

    protected void setImageCount(String imageCount) {
        if (imageCount == null) {
            return;
        }

        headerDetailsLayout.setVisibility(View.VISIBLE);
        imageCountTextView.setText(imageCount);
    }

    protected void setDescription(String description) {
        if (description == null) {
            return;
        }

        descTextView.setVisibility(View.VISIBLE);
        descTextView.setText(description);
    }

    protected void hideLoadingAnimation() {
        // hide the loading animation
        loadingImageView.clearAnimation();
        // INVISIBLE rather than GONE keeps the image's layout space, so the views around it do not
        // shift. The animation is cleared first, because an animation still running would keep
        // drawing.
        loadingImageView.setVisibility(View.INVISIBLE);
    }

    protected void setContentItemClickListener(AdapterView.OnItemClickListener listener) {
        // The listener receives grid positions, and these map to items in the adapter passed to
        // setContentAdapter.
        contentGridView.setOnItemClickListener(listener);
    }

}
