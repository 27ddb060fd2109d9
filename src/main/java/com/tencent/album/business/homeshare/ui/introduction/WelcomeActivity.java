/*
 * Runs the first-launch guide, which is three inflated pages in a ViewPager with a row of dot
 * indicators; swiping or tapping a dot keeps the pager and the dots in step. The pages are added
 * to the list that the adapter already wraps, and only then is the adapter attached and the dots
 * wired. The last page hides the dots and holds a skip text, and that text or the back key opens
 * the main entry screen and closes this one.
 */
package com.tencent.album.business.homeshare.ui.introduction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.album.R;
import com.tencent.album.wxapi.WXEntryActivity;

import java.util.ArrayList;

/**
 * 欢迎引导界面
 * 
 *         
 */
public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Only the array length is used. It sets the dot count to three and bounds the page positions
     * checked in goToPage and updateIndicator.
     */
    private static final int[] guideImages =
    { R.drawable.new_guide1, R.drawable.new_guide2, R.drawable.new_guide3 };

    private GuidePagerAdapter pagerAdapter;

    private ViewPager viewPager;

    private ArrayList<View> pageViews;

    private ImageView[] indicators;

    /**
     * Index of the page whose dot is disabled; the disabled dot marks the current page.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_first_guide);
        initViewPager();
        initPages();
    }

    private void initViewPager() {
        pageViews = new ArrayList<View>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter wraps the list while it is still empty, and initPages fills that same list
        // before the adapter is set on the pager.
        pagerAdapter = new GuidePagerAdapter(pageViews);
    }

    private void initPages() {
        View page1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide1, null);
        View page2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide2, null);
        View page3 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.guide3, null);
        TextView skipText = (TextView) page3.findViewById(R.id.entranceLogintextView1);
        skipText.setOnClickListener(new EntranceClickListener(this));
        pageViews.add(page1);
        pageViews.add(page2);
        pageViews.add(page3);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        initIndicators();
    }

    private void initIndicators() {
        LinearLayout indicatorLayout = (LinearLayout) findViewById(R.id.ll);

        indicators = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++) {
            // The dots are the first three children of the layout in order, so the layout needs at
            // least that many image views.
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setEnabled(true);
            // The tag holds the page index that onClick reads back.
            indicators[i].setTag(i);
            indicators[i].setOnClickListener(this);
        }

        currentPage = 0;
        indicators[currentPage].setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
        // Position 2 is the last guide page: the dots are hidden there and shown again on any
        // other page.
        if (position == 2) {
            ((LinearLayout) findViewById(R.id.ll)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.ll)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        goToPage(position);
        // If the pager has already reported the change through onPageSelected, this call returns
        // early because currentPage already matches.
        updateIndicator(position);
    }

    private void goToPage(final int position) {
        if (position < 0 || position >= guideImages.length) {
            return;
        }

        viewPager.setCurrentItem(position);
    }

    private void updateIndicator(int position) {
        // Example: on page 0, selecting 1 enables dot 0, disables dot 1 and stores 1, while
        // selecting 0 again on page 0 changes nothing.
        if (position < 0 || position > guideImages.length - 1 || currentPage == position) {
            return;
        }

        indicators[position].setEnabled(false);
        indicators[currentPage].setEnabled(true);

        currentPage = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipToMain();
        }
        // Back also skips to the main screen, and the key is still passed on afterwards.
        return super.onKeyDown(keyCode, event);
    }
    
	/**
	 * 直接进入WXEntryActivity
	 */
	final void skipToMain() {
		Intent intent = new Intent(this, WXEntryActivity.class);
		startActivity(intent);
		finish();
	}
}
