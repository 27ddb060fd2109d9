/*
 * Derives theme colors and drawable resources from the cover data of the currently selected
 * cluster. Each public method starts from getCoverData, which returns null when no cluster id is
 * set or the cluster has no cover data, and each then falls back to a fixed default color or
 * drawable. Known cover colors are mapped through switch statements to numbered drawable variants.
 * createButtonBackground combines the plain cover color for pressed and checked states with a
 * lightened version for all other states.
 */
package com.tencent.album.business.homeshare.theme;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.component.datahelper.AlbumCoverDataManager;
import com.tencent.album.component.model.cluster.ClusterCoverData;

public class ClusterThemeColors {
    private static ClusterCoverData getCoverData (){

        String selectedClusterId = MainApplication.getAppClusterId();
        // A null or empty cluster id means no cluster is selected, so no cover lookup is made.
        if (selectedClusterId == null || selectedClusterId.equals("")){
            return null;
        }
        ClusterCoverData coverData
                = AlbumCoverDataManager.getInstance().getAlbumCoverData(MainApplication.getAppClusterId());
        return  coverData ;
    }
    public static int getCoverColor(){

        ClusterCoverData coverData = getCoverData();
        if (coverData == null){
            // The same fallback constant is returned by getCoverColorWithAlpha and getThemeColor.
            return 0xFF637590;
        }
        return coverData.getCoverColor();
    }
    public static int getCoverColorWithAlpha(){

        ClusterCoverData coverData = getCoverData();
        if (coverData == null){
            return 0xFF637590;
        }
        // Lays white at alpha 0x33 over the cover color. For an opaque black cover: a0=1, a1=0.2,
        // a=1, r0=0.8, r1=0.2, so each channel is 255*0.2=51 and the result is 0xFF333333. Without
        // cover data, the default is returned unblended.
        return blendColors(coverData.getCoverColor(),0x33ffffff);
    }

    /**
     * Source-over compositing of color1 on top of color0: a is the combined alpha, and r0 and r1
     * are each color's share of the result, weighted by its alpha.
     */
    private static int blendColors(int color0, int color1){

       double a0 =  Color.alpha(color0) *1.00/255;
        double a1 =  Color.alpha(color1) *1.00/255;
        double a = a1 + a0 * (1 - a1);
        double r0 = a0 * (1 - a1) / a;
        double r1 = a1 / a;
        double r = Color.red(color0) * r0 + Color.red(color1) *r1;
        double g = Color.green(color0) * r0 + Color.green(color1) *r1;
        double b = Color.blue(color0) * r0 + Color.blue(color1) *r1;

        int c = 0;
        // The int casts truncate each channel and the masks keep one byte each; alpha goes into
        // the top byte as 255 times the combined alpha.
        c = c | (((int)(r)& 0xFF))  << 16;
        c = c | (((int)(g)& 0xFF))  << 8;
        c = c | (((int)(b)& 0xFF))  << 0;
        c = c | (((int)(255* a )& 0xFF))  << 24;
        return   c ;
    }
    public static int getCoverDrawableRes(){
        int id = R.drawable.textview_circle;

        ClusterCoverData coverData = getCoverData();
        if (coverData == null ){
            return id;
        }

        // Matches the exact ARGB value. Any cover color not listed keeps the default
        // textview_circle; getButtonDrawableRes uses the same seven values.
        switch (coverData.getCoverColor()){

            case -1305496101:
                id = R.drawable.textview_circle1;
                break;
            case -1301233073:
                id = R.drawable.textview_circle2;
                break;
            case -1293965289:
                id = R.drawable.textview_circle3;
                break;

            case -1294115428:
                id = R.drawable.textview_circle4;
                break;
            case -1301388838:
                id = R.drawable.textview_circle5;
                break;
            case -1294806748:
                id = R.drawable.textview_circle6;
                break;
            case -1293853907:
                id = R.drawable.textview_circle7;
                break;

        }
        return id;
    }

    public static int getThemeColor(){
        ClusterCoverData coverData = getCoverData();
        if (coverData == null){
            return 0xFF637590;
        }
        return coverData.getCoverColor();
    }

    public static int getButtonDrawableRes(){
        int id = R.drawable.universal_camera;

        ClusterCoverData coverData = getCoverData();
        if (coverData == null){
            return id;
        }

        switch (coverData.getCoverColor()){

            case -1305496101:
                id = R.drawable.button1;
                break;
            case -1301233073:
                id = R.drawable.button2;
                break;
            case -1293965289:
                id = R.drawable.button3;
                break;

            case -1294115428:
                id = R.drawable.button4;
                break;
            case -1301388838:
                id = R.drawable.button5;
                break;
            case -1294806748:
                id = R.drawable.button6;
                break;
            case -1293853907:
                id = R.drawable.button7;
                break;

        }
        return id ;
    }

    public static StateListDrawable createButtonBackground(){

        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the empty set, which matches
        // everything, must stay last.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getCoverColor()));
        background.addState(new int[]{android.R.attr.state_checked}, new ColorDrawable(getCoverColor()));
        background.addState(new int[] {}, new ColorDrawable(getCoverColorWithAlpha()));
        return background;
    }

}
