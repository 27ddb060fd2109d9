/*
 * Variant that names the cluster by code, defaulting to "0"; under BaseReq's naming rule its
 * function name is getClusterData_v2.
 */
package com.tencent.album.component.model.netmodel;

public class GetClusterData_v2Req extends BaseReq{

	String clsCode = "0";
	
	public GetClusterData_v2Req() {
		super();
	}

	public String getClsCode() {
		return clsCode;
	}

	public void setClsCode(String clsCode) {
		this.clsCode = clsCode;
	}
	
}
