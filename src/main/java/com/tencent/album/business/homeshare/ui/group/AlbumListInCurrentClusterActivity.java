/*
 * A picker screen that lists the albums of the current photo list other than the app's current
 * album. Picking one hands its code back to the caller, and cancel simply closes the screen.
 * onCreate must build the views before loading albums because loading sets the adapter on the list
 * view, and the listeners are bound last.
 */
package com.tencent.album.business.homeshare.ui.group;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.album.MainApplication;
import com.tencent.album.R;
import com.tencent.album.business.homeshare.manager.PhotoListManager;
import com.tencent.album.component.model.cluster.AlbumData;

import java.util.ArrayList;

public class AlbumListInCurrentClusterActivity extends Activity {

    private AlbumAdapter adapter;
    ArrayList<AlbumData> albums;
    private TextView cancelView;
    private ListView albumListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadAlbums();
        bindListeners();

    }

    private void initViews() {
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.move_album_selector);
        cancelView = (TextView) findViewById(R.id.txt_cancel);
        albumListView = (ListView) findViewById(R.id.listView_album);
    }

    private void loadAlbums() {
        albums = new ArrayList<>();
        for (AlbumData albumData : PhotoListManager
                .getInstance().getPhotoListInfo().getAlbumDatas()) {
            // Null entries, entries without a code and the album whose code equals
            // MainApplication.getAlbumCode() are skipped, so the list only offers other albums.
            if (albumData != null && albumData.getAlbumCode() != null
                    && !albumData.getAlbumCode().equals(
                    MainApplication.getAlbumCode())) {
                albums.add(albumData);
            }
        }

        adapter = new AlbumAdapter(albums, getApplicationContext());
        albumListView.setAdapter(adapter);
    }

    /**.
     * bind listeners to their views.
     */
    private void bindListeners() {
        cancelView.setOnClickListener(new FinishClickListener(this));
        albumListView.setOnItemClickListener(new AlbumItemClickListener(this));
    }
}
