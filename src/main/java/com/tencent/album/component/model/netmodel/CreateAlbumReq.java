/*
 * Request to create an album in a cluster; the fields are package-private, so code in the same
 * package can also set them directly, and they start as empty strings and 0.
 */
package com.tencent.album.component.model.netmodel;

public class CreateAlbumReq extends BaseReq{

	String clsCode = "";
	String title = "";
	int albumType = 0;
	
	public CreateAlbumReq() {
		super();
	}


	public String getClsCode() {
		return clsCode;
	}


	public void setClsCode(String clsCode) {
		this.clsCode = clsCode;
	}


	public String getTitle() {

		return title;
	}

	public void setTitle(String title) {

		this.title = title;
	}

	public int getAlbumType() {

		return albumType;
	}

	public void setAlbumType(int albumType) {

		this.albumType = albumType;
	}
	
}
