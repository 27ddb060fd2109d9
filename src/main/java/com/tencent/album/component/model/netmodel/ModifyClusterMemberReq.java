/*
 * Request to change a member's settings, sent as parallel name and value lists for one member.
 */
package com.tencent.album.component.model.netmodel;

import java.util.ArrayList;

/**
 *修改群成员信息请求；fields 与 values 一一对应（"remark"、"cmPush"）
 */
public class ModifyClusterMemberReq extends BaseReq {

    private String cuid;

    /**
     * Entry i names the setting whose new value is values entry i; for example fields ["cmPush"]
     * pairs with values at index 0.
     */
    private ArrayList<String> fields;

    /**
     * The setters keep the caller's list objects, so later changes to those lists show up in this
     * request.
     */
    private ArrayList<String> values;

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setFields(ArrayList<String> fields) {
        this.fields = fields;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
