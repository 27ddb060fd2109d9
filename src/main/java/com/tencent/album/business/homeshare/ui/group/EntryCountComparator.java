/*
 * Orders map entries of uploader id to photo count by count, largest first.
 */
package com.tencent.album.business.homeshare.ui.group;

import java.util.Comparator;
import java.util.Map;

/**
 * 得到成员分组的排序
 */

class EntryCountComparator implements Comparator {

    final UploaderGroupActivity activity;

    EntryCountComparator(UploaderGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareEntryCount((Map.Entry<String, Integer>) o1,
                (Map.Entry<String, Integer>) o2);
    }

    public int compareEntryCount(Map.Entry<String, Integer> countEntry1,
                                 Map.Entry<String, Integer> countEntry2) {
        // Subtracting the first count from the second gives descending order: counts 5 and 3 give
        // 3-5=-2, so the entry with 5 sorts ahead. Equal counts return 0, and Collections.sort
        // keeps their relative order.
        return countEntry2.getValue().intValue() - countEntry1.getValue().intValue();
    }
}
