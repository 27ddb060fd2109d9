/*
 * Subclassing TypeToken keeps the generic type ArrayList<ArrayList<String>> at runtime, so Gson
 * can decode nested face-group lists.
 */
package com.tencent.album.component.localface;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class FaceGroupTypeToken extends TypeToken<ArrayList<ArrayList<String>>> {
    final LocalFaceManager outer;

    FaceGroupTypeToken(LocalFaceManager outer) {
        super();
        this.outer = outer;
    }
}
