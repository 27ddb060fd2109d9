/*
 * Sorts Map entries by the string form of their keys, largest first, since compare returns
 * k2.compareTo(k1); entries keyed "a" and "b" come out as "b", "a". With raw types, any element
 * that is not a Map.Entry fails with ClassCastException.
 */
package com.tencent.album.business.homeshare.manager;

import java.util.Comparator;
import java.util.Map;

class DateKeyComparator implements Comparator {

    final PhotoListManager photoListManager;

    DateKeyComparator(PhotoListManager photoListManager) {
        this.photoListManager = photoListManager;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Map.Entry e1 = (Map.Entry) o1;
        Map.Entry e2 = (Map.Entry) o2;
        String k1 = e1.getKey().toString();
        String k2 = e2.getKey().toString();
        // The comparison is lexicographic, so keys sort chronologically only when their fields
        // have fixed width and run from most to least significant.
        return k2.compareTo(k1);
    }
}
