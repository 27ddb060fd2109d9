/*
 * Process-wide singleton over the private "clusterPlist" preferences file, storing strings by key;
 * the file is looked up on every call through MainApplication.getContext(), so the application's
 * onCreate must have run first.
 */
package com.tencent.album;

import android.content.Context;
import android.content.SharedPreferences;

public class ClusterPrefs {
    
    private ClusterPrefs() {
    }

    static class ClusterPrefsHolder {
        static ClusterPrefs instance = new ClusterPrefs();
    }

    public static ClusterPrefs getInstance() {
        return ClusterPrefsHolder.instance;
    }

    public void putValue(String key, String value) {
    	getPrefs().edit().putString(key, value).apply();
    }
    
    public String getValue(String key, String def) {
    	return getPrefs().getString(key, def);
    }
    
	private SharedPreferences getPrefs() {
		return MainApplication.getContext().getSharedPreferences("clusterPlist", Context.MODE_PRIVATE);
    }
}
