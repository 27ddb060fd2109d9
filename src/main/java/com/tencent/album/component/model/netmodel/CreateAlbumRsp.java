/*
 * Response to album creation carrying the new AlbumData, which is null until set, and the
 * inherited result code.
 */
package com.tencent.album.component.model.netmodel;

import com.tencent.album.component.model.cluster.AlbumData;

public class CreateAlbumRsp extends BaseRsp{

	private AlbumData albumData;
	
	public CreateAlbumRsp() {
		super();

	}	
	
	public AlbumData getAlbumData() {
		return albumData;
	}
	
	public void setAlbumData(AlbumData albumData) {
		this.albumData = albumData;
	}

}
