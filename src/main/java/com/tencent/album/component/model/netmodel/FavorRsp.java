/*
 * Favour response carrying a favoured state and a favour count.
 */
package com.tencent.album.component.model.netmodel;

public class FavorRsp extends BaseRsp {

    private int favored;

    private int favorCount;

    public FavorRsp() {
        super();
    }

    /**
     * Turns the int state into a Boolean: 1 gives true, while 0 or a negative value gives false.
     */
    public Boolean getFavored() {

        return favored > 0;
    }

    public void setFavored(int favored) {

        this.favored = favored;
    }


    public int getFavorCount() {

        return favorCount;
    }


    public void setFavorCount(int favorCount) {

        this.favorCount = favorCount;
    }


}
