/*
 * Runs on the thread started by FavorClickListener and passes the clicked cell's photo safe code
 * to FavorDataManager.getFavorUser, discarding what it returns.
 */
package com.tencent.album.business.homeshare.adapter;

import com.tencent.album.component.datahelper.FavorDataManager;

// 上传收藏请求
class FavorUploadTask implements Runnable {
    final FavorClickListener holder;

    FavorUploadTask(FavorClickListener h) {
        holder = h;
    }

    @Override
    public void run() {
        FavorDataManager.getInstance().getFavorUser(holder.cell.safeCode);
    }
}
