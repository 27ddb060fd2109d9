/*
 * Runs after a successful package upload; clears the running flag and calls startSync to send the
 * next package.
 */
package com.tencent.album.component.localface;

class NextPackUploadTask implements Runnable {
    final LocalFaceManager outer;

    NextPackUploadTask(LocalFaceManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.setRunning(false);
        outer.startSync();
    }
}
