/*
 * Request to change the user's own settings, sent as parallel name and value lists.
 */
package com.tencent.album.component.model.netmodel;

import java.util.ArrayList;

/**
 *修改用户信息请求；fields 与 values 一一对应（"userName"、"oldManMode"）
 */
public class UpdateUserInfoReq extends BaseReq {

    /**
     * fields entry i pairs with values entry i, e.g. "userName" at index 0 takes values index 0;
     * both lists are stored by reference.
     */
    private ArrayList<String> fields;

    private ArrayList<String> values;

    public void setFields(ArrayList<String> fields) {
        this.fields = fields;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
