/*
 * Receives the JSON reply to the avatar upload started by AvatarLoadCallback; its body takes no
 * action, so upload success or failure is never reported.
 */
package com.tencent.album.business.function.login2;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

class AvatarUploadCallback extends AjaxCallback<JSONObject> {
    final AvatarLoadCallback avatarLoader;

    AvatarUploadCallback(AvatarLoadCallback avatarLoader) {
        this.avatarLoader = avatarLoader;
    }

    @Override
    public void callback(String url, JSONObject resultJson, AjaxStatus status) {

    }

}
