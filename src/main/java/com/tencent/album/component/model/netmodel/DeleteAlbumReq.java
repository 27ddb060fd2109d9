/*
 * Request to delete one album identified by cluster code and album code; both package-private
 * fields start as empty strings.
 */
package com.tencent.album.component.model.netmodel;

public class DeleteAlbumReq extends BaseReq {

	String clsCode = "";
	String albumCode = "";

	public DeleteAlbumReq() {
		super();
	}

	public String getClsCode() {
		return clsCode;
	}

	public void setClsCode(String clsCode) {
		this.clsCode = clsCode;
	}

	public String getAlbumCode() {
		return albumCode;
	}

	public void setAlbumCode(String albumCode) {
		this.albumCode = albumCode;
	}

}
