package com.handmark.pulltorefresh.library;

/**
 * Part of the pull-to-refresh replacement (see PullToRefreshBase): told the header scroll while
 * the list is pulled down from its top, negative pixels during the pull, 0 when it springs back.
 */
public interface IHeaderScrollCallback {

    void scroll(int distance);
}
