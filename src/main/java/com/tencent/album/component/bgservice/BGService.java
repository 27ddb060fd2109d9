/*
 * Each start request makes UploadTaskManager resubmit its pending upload tasks; the service offers
 * no binding, since onBind returns null.
 */
package com.tencent.album.component.bgservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.album.component.task.manager.UploadTaskManager;

/**
 * 后台服务，由 MainApplication 在进程启动时启动一次：把上次没传完的上传任务重新提交，
 * 之后一直运行，让上传在界面退到后台时继续。
 */
public class BGService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 只在启动时提交一次：之后新加的任务由 addLocalPhoto 自己提交，再 flush 会重复上传
        UploadTaskManager.getInstance().flushPendingTasks();
        // 不自动重启，避免重启时重复提交
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
