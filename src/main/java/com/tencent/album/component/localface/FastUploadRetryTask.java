/*
 * Runs after a too-fast upload reply; clears the running flag and calls startSync, which resends
 * the same package.
 */
package com.tencent.album.component.localface;

class FastUploadRetryTask implements Runnable {
    final LocalFaceManager outer;

    FastUploadRetryTask(LocalFaceManager outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.setRunning(false);
        outer.startSync();
    }
}
