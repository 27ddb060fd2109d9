package com.tencent.album.component.fetchcontacts;

import java.util.Comparator;

/**
 * 按首字母 A-Z 排序，"#" 排在最后；首字母相同时按名字的拼音排序。
 * (getPinyin holds the phone number, so the name's pinyin is computed here.)
 */
public class ContactComparator implements Comparator<ContactItem> {

    @Override
    public int compare(ContactItem left, ContactItem right) {
        boolean leftOther = "#".equals(left.getInitial());
        boolean rightOther = "#".equals(right.getInitial());
        if (leftOther != rightOther) {
            return leftOther ? 1 : -1;
        }
        int byInitial = left.getInitial().compareTo(right.getInitial());
        if (byInitial != 0) {
            return byInitial;
        }
        CharacterParser parser = CharacterParser.getInstance();
        return parser.toPinyin(left.getName()).compareToIgnoreCase(parser.toPinyin(right.getName()));
    }
}
