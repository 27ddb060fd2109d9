package com.tencent.album.component.datahelper.cluster;

public enum CreateClusterResultEnum {
    EmptyName(1);// create cluster fail with empty name

    private int value = 0;

    private CreateClusterResultEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
