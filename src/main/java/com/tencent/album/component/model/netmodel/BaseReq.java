/*
 * Base for request packets: it reads the account vid and client version when the request is built,
 * serializes itself and any subclass fields to JSON with Gson, and derives the request function
 * name from the class name.
 */
package com.tencent.album.component.model.netmodel;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.tencent.album.common.constant.ConstantDefine;
import com.tencent.album.component.datahelper.AccountStore;
import com.tencent.album.component.network.RequestPacket;

@SuppressLint("DefaultLocale")
public class BaseReq implements RequestPacket {

    /**
     * Read once when the request object is built, so later account changes do not alter it.
     */
    private String vid = AccountStore.getInstance().getVid();

    private String version = ConstantDefine.version;

    public BaseReq() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public void setVid(String vid) {
        this.vid = vid;
    }

    public void packageToWup(Object output) {
    }

    @Override
    public String packageToJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * 类名去掉"Req"后首字母小写，作为请求函数名
     */
    @Override
    public String getRequestFunctionName() {
        // Removes every "Req" and lowercases the first letter, e.g. AddClusterMemberReq gives
        // addClusterMember; a class named just Req throws here because the name becomes empty.
        String functionName = this.getClass().getSimpleName().replace("Req", "");
        String first = functionName.substring(0, 1);
        String rest = functionName.substring(1);
        return first.toLowerCase() + rest;
    }

    public String storeKey() {
        return null;
    }
}
