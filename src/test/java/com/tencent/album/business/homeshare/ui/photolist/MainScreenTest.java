package com.tencent.album.business.homeshare.ui.photolist;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.album.AppTest;
import com.tencent.album.component.model.cluster.ClusterData;
import com.tencent.album.component.model.cluster.PhotoInfo;
import com.tencent.album.component.model.netmodel.GetClusterData_v2Req;
import com.tencent.album.component.model.netmodel.GetClusterData_v2Rsp;
import com.tencent.album.component.model.netmodel.GetPhotoListReq;
import com.tencent.album.component.model.netmodel.GetPhotoListRsp;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's tests from the app's start: a relative (grandma, on her own phone) has made the
 * family, put photos in it and invited the user's number; the user signs in and lands on
 * PhotoListActivity. Helpers to set up, drive and read it.
 */
public abstract class MainScreenTest extends AppTest {

    /**
     * Finishes the screens left open, as the user leaves them, before AppTest ends the rest: a main
     * screen ended unfinished still hears the next test's app come to the front (AppSwitchMonitor
     * keeps it until it is collected) and would show its upgrade dialog.
     */
    @After
    public void finishScreens() {
        while (phone.top() != null) {
            phone.top().finish();
            phone.pump(20);
        }
    }

    Grandma grandma;

    /** Grandma makes a family with photos of the given colours and invites the user's number. */
    ClusterData family(String grandmaNumber, String userNumber, String title, int... colours) {
        if (grandma == null) {
            grandma = new Grandma(server, grandmaNumber);
        }
        ClusterData family = grandma.createFamily(title, null, 0);
        for (int rgb : colours) {
            grandma.uploadPhoto(family.getSafeCode(), "", rgb);
        }
        grandma.invite(family.getSafeCode(), userNumber, "儿子");
        return family;
    }

    /** Signs in from the app's start and waits for the main screen to show the family's photos. */
    PhotoListActivity signInToMain(String number, int photos) {
        signIn(number);
        PhotoListActivity main = phone.waitFor(PhotoListActivity.class, 20000);
        waitForGrid(photos);
        return main;
    }

    void waitForGrid(final int photos) {
        waitUntil("a grid of " + photos, new Condition() {
            public boolean holds() {
                return grid("gallerydetailgridview").getAdapter().getCount() == photos;
            }
        });
    }

    AbsListView list(String idName) {
        return ((PullToRefreshBase<?>) phone.view(idName)).getRefreshableView();
    }

    GridView grid(String idName) {
        return (GridView) list(idName);
    }

    /** Pulls the list down from its top by 500 px and lets go, as a finger does. */
    void pull(String idName) {
        View v = phone.view(idName);
        long t = SystemClock.uptimeMillis();
        int x = v.getWidth() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 60; y <= 510; y += 50) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, 510, 0));
        phone.pump(100);
    }

    void tapItem(AdapterView<?> list, int position) {
        View cell = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(cell, position, 0);
        phone.pump(300);
    }

    /** The position of the row or cell showing this text. */
    int rowWith(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the list on " + phone.describe());
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of every row of the list, as its adapter draws them. */
    List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    interface Condition {
        boolean holds();
    }

    void waitUntil(String what, Condition condition) {
        waitUntil(what, 30000, condition);
    }

    void waitUntil(String what, long ms, Condition condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " on " + phone.describe());
            }
            phone.pump(100);
        }
    }

    String text(String idName) {
        return ((TextView) phone.view(idName)).getText().toString();
    }

    List<PhotoInfo> serverPhotos(String safeCode) {
        GetPhotoListReq req = new GetPhotoListReq();
        req.setClusterId(safeCode);
        return grandma.send(req, GetPhotoListRsp.class).getPhotos();
    }

    ClusterData serverFamily(String safeCode) {
        GetClusterData_v2Req req = new GetClusterData_v2Req();
        req.setClsCode(safeCode);
        return grandma.send(req, GetClusterData_v2Rsp.class).getClusterData();
    }
}
