/*
 * Photo picker for the baby flow. It loads the device's images through MediaStoreQuery into a grid
 * whose adapter allows at most Max_Photo_Num (3) selections. Selected paths live in the shared
 * CameraPhotoCache. Confirm copies the cache's path keys into a "path" list on the result Intent
 * and then calls switchToAssetLibrary; return clears the cache instead. The activity registers
 * with MainApplication on create and removes itself on destroy.
 */
package com.tencent.album.business.homeshare.ui.createguide.withbaby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.ui.upload.UploadPhotoRequestCode;
import com.tencent.album.component.datahelper.cache.CameraPhotoCache;
import com.tencent.album.component.media.MediaStoreQuery;
import com.tencent.album.component.model.datamodel.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机相册页面
 *
 */
public class ImageListForBabyFamilyActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_IMAGE_LIST = "imagelist";
    public static final String IMAGE_POSITION = "position";
    private GridView imageGrid;
    private List<ImageItem> imageItems;
    /**
     * Handed to the grid adapter together with the selection limit.
     */
    Handler handler = new MaxSelectHandler(this);

    Button uploadButton;
    private Button returnButton;
    ImageGridAdapter imageAdapter;


    public static final int Max_Photo_Num = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens even before super.onCreate and is undone in onDestroy.
        MainApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);

        // This must come before setContentView, or the window feature is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_grid);
        // 读取所有图片
        imageItems = new MediaStoreQuery(this.getApplicationContext()).getImages(false);

        // imageItems has to be loaded before initGrid, which builds the adapter from it.
        initGrid();

        uploadButton = (Button) findViewById(R.id.uploadtoserver);
        returnButton = (Button) findViewById(R.id.returnbucketlist);
        uploadButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        uploadButton.setText("确定");

    }

    private void initGrid() {
        imageGrid = (GridView) findViewById(R.id.gridview);
        imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // set adapter
        imageAdapter = new ImageGridAdapter(this, imageItems, handler, Max_Photo_Num);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setSelectListener(new SelectCountListener(this));
        imageGrid.setOnItemClickListener(new ItemNotifyClickListener(this));
    }

    /**
     * 传回选择的图片
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uploadtoserver:
                Intent it = new Intent();
                Bundle bundle = new Bundle();
                ArrayList<String> list = new ArrayList<String>();
                // The keys are copied into an ArrayList so they can go into the Bundle as a
                // Serializable. "path" is the same key RoleChoseActivity reads.
                for(String key : CameraPhotoCache.getInstance().getPathKeys()){
                    list.add(key);
                }
                bundle.putSerializable("path", list);
                it.putExtras(bundle);
                this.setResult(RESULT_OK, it);
                // The path keys are collected before switchToAssetLibrary runs, so the result
                // reflects the selection at the moment of confirming.
                CameraPhotoCache.getInstance().switchToAssetLibrary();
                finish();
                break;
            case R.id.returnbucketlist:
                // Return clears the shared cache and finishes without setResult, so the caller
                // gets RESULT_CANCELED.
                CameraPhotoCache.getInstance().clear();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.getInstance().removeActivity(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The grid is redrawn every time the screen becomes visible again, so selection marks
        // reflect any change made while another screen was in front.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful preview ends this screen with RESULT_OK but no Intent, so that result
        // carries no "path" list, unlike the confirm button.
        if (requestCode == UploadPhotoRequestCode.PREVIEW.getCodeValue() && resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
