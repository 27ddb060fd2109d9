/*
 * Lets the user pick baby photos and then hands off to role selection. onCreate sets up the views
 * before reading the intent, because readIntent writes into them; it then stores the cluster data
 * and name and sizes three photo slots. The select button starts ImageListForBabyFamilyActivity
 * with request code 0. The returned path list fills up to three slots, and the same list, cluster
 * data and name are then forwarded to RoleChoseActivity before this screen finishes.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.common.util.DisplayHelper;
import com.tencent.album.component.imageutil.BitmapLoader;
import com.tencent.album.component.model.cluster.ClusterData;

import java.util.ArrayList;

/**
 * 选择宝宝照片页面
 *  
 */
public class SelectBabyPhotoActivity extends Activity implements
	View.OnClickListener {

    private ImageView photoView1;
    private TextView clusterNameView;
    private ImageView photoView2;
    private ImageView photoView3;
    private TextView hintView;
    private TextView selectPhotoButton;

    private ClusterData clusterData;
    private String babyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// initViews must run first. Its no-title request has to come before setContentView, and
	// readIntent writes into the views it finds.
	initViews();
	readIntent();
	bindListeners();
	layoutPhotos();
    }

    private void initViews() {
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.baby_photo_select);
	clusterNameView = (TextView) findViewById(R.id.clusterName);
	selectPhotoButton = (TextView)findViewById(R.id.selectPhoto);
	photoView1 = (ImageView) findViewById(R.id.imageView1);
	photoView2 = (ImageView) findViewById(R.id.imageView2);
	photoView3 = (ImageView) findViewById(R.id.imageView3);
	hintView = (TextView)findViewById(R.id.textView2);
    }

    /**
     * Each slot is a third of the screen width minus 5 px, with a 5 px left margin on the second
     * and third slots. For example, a 1080 px screen gives 355 px slots, and 3*355 + 2*5 = 1075 px
     * in total.
     */
    private void layoutPhotos(){
	//布局图片大小 显示3张
	int screenWidth = DisplayHelper.getInstance()
		.getDisplayMetrics(getApplicationContext()).widthPixels
		/ 3;

	// 选择图片的布局参数
	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		screenWidth - 5, screenWidth - 5);
	params.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
		RelativeLayout.TRUE);
	photoView1.setLayoutParams(params);

	RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
		screenWidth - 5, screenWidth - 5);
	// The second and third slots are chained with RIGHT_OF to the previous view's id, so those ids
	// come from the layout.
	params2.addRule(RelativeLayout.RIGHT_OF,
		photoView1.getId());
	params2.setMargins(5, 0, 0, 0);
	photoView2.setLayoutParams(params2);

	RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
		screenWidth - 5, screenWidth - 5);
	params3.addRule(RelativeLayout.RIGHT_OF,
		photoView2.getId());
	params3.setMargins(5, 0, 0, 0);
	photoView3.setLayoutParams(params3);
    }

    private void readIntent() {
	Intent intent = getIntent();
	if (intent != null) {
	    clusterData = (ClusterData) intent.getSerializableExtra("clusterData");

	    // The cluster's safe code and numeric id are passed to MainApplication only when the
	    // intent carries cluster data.
	    if(clusterData != null) {
		MainApplication.setAppClusterId(clusterData.getSafeCode());
		MainApplication.setClusterDigitalId(clusterData.getClusterId());
	    }
	    
	    babyName = intent.getStringExtra("name");
	    // The title and hint change only when a non-empty name was passed; the hint asks for three
	    // photos of the baby by name.
	    if (clusterNameView != null && !babyName.equals("")) {
		clusterNameView.setText(clusterData.getTitle());
		hintView.setText("请从相册选择3张"+babyName+"的照片");
	    }
	}
    }

    private void bindListeners() {
	selectPhotoButton.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {

	switch (v.getId()) {
	case R.id.selectPhoto:
	    Intent intent = new Intent(this, ImageListForBabyFamilyActivity.class);
	    // Request code 0 is the value onActivityResult checks for.
	    startActivityForResult(intent, 0);
	    break;
	default:
	    break;
	}
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// The screen moves on only after a successful result that has data and a non-empty path list;
	// otherwise the user stays here and can pick again.
	if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
		Bundle bundle = data.getExtras();
		ArrayList<String> pathList = (ArrayList<String>) bundle.get("path");
	    
		if (pathList != null && pathList.size() != 0) {
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // A sample size of 2 decodes at half the width and height, so a 4000x3000 image
		    // becomes 2000x1500.
		    options.inSampleSize = 2;
		    // Only the first three paths are previewed; any further paths are skipped here but are
		    // still forwarded in the full list.
		    for (int i = 0; i < pathList.size(); i++) {
			if (i == 0) {
			    photoView1
			    	.setImageBitmap(BitmapLoader.getInstance().loadBitmapWithOptions(pathList
			    		.get(i), options));
			} else if(i == 1) {
			    photoView2
			    	.setImageBitmap(BitmapLoader.getInstance().loadBitmapWithOptions(pathList
			    		.get(i), options));
			} else if(i == 2) {
			    photoView3
			    	.setImageBitmap(BitmapLoader.getInstance().loadBitmapWithOptions(pathList
			    		.get(i), options));
			}
		    }
		    
		    //开始选家庭角色
		    Intent chooseIntent = new Intent(this, RoleChoseActivity.class);
		    chooseIntent.putExtra("path", pathList);
		    chooseIntent.putExtra("clusterData", clusterData);
		    chooseIntent.putExtra("name", babyName);
		    startActivity(chooseIntent);
		    // Finishing here removes this screen, so pressing back from role selection does not
		    // return to it.
		    finish();
		}
		
	}
    }
}
