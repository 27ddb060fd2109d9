/*
 * Rewinds the beep player to its start each time the sound finishes, so the next start call
 * replays the whole beep.
 */
package com.tencent.album.business.homeshare.ui.qrcode;

import android.media.MediaPlayer;

class BeepCompletionListener implements MediaPlayer.OnCompletionListener {
    final CaptureActivity captureActivity;

    BeepCompletionListener(CaptureActivity captureActivity) {

        this.captureActivity = captureActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
