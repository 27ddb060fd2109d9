/*
 * Mutable bean with no checks; ContactComparator calls compareTo on initial and passes name to
 * CharacterParser, so initial must be set before sorting.
 */
package com.tencent.album.component.fetchcontacts;

/**
 * 通讯录中的一个联系人行：名字、号码（调用方存在 pinyin 里）和分组首字母（A-Z 或 "#"）。
 */
public class ContactItem {
    private String name;
    private String pinyin;
    private String initial;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
