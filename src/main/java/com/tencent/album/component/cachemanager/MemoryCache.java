/*
 * Process-wide singleton around an LruCache, whose get and put are synchronized so threads can
 * share it; the holder class creates the instance on the first getInstance call.
 */
package com.tencent.album.component.cachemanager;

import android.util.LruCache;

/**
 * 进程内的对象缓存, 按 key 存取; 最多保留 maxEntries 个, 最久未用的先被挤出.
 */
public class MemoryCache {

    /**
     * Counted in entries, since LruCache's default sizeOf is 1 per item.
     */
    private static final int maxEntries = 32;

    private final LruCache<String, Object> cache = new LruCache<String, Object>(maxEntries);

    private MemoryCache() {}

    public static MemoryCache getInstance() {
        return MemoryCacheHolder.instance;
    }

    /** 没有时返回 null */
    public Object get(String key) {
        return cache.get(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    private static class MemoryCacheHolder {
        private static final MemoryCache instance = new MemoryCache();
    }
}
