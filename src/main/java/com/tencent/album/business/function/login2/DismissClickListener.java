/*
 * Dialog button listener that only closes the dialog; QqLoginHelper's prompt dialog uses it.
 */
package com.tencent.album.business.function.login2;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
