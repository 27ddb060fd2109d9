/*
 * Captures ArrayList<ArrayList<String>> as a runtime type so that Gson can parse nested string
 * lists such as [["a","b"],["c"]].
 */
package com.tencent.album.component.datahelper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class GroupListTypeToken extends TypeToken<ArrayList<ArrayList<String>>> {
    final FaceGroupDataManager faceGroupManager;
    GroupListTypeToken(FaceGroupDataManager f) {
        faceGroupManager = f;
    }
}
