/*
 * Response carrying a list of footprint users; there is no setter, so footPrints stays null unless
 * it is written reflectively.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.UserInfo;

import java.util.ArrayList;

/**
 *添加足迹
 */
public class AddFootPrintRsp extends BaseRsp {

    private ArrayList<UserInfo> footPrints;

    public AddFootPrintRsp() {
        super();
    }

    public ArrayList<UserInfo> getFootPrints() {

        return footPrints;
    }
}
