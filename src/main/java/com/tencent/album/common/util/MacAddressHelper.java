/*
 * Reads the current Wi-Fi connection's MAC address through a singleton that its holder class
 * creates on the first getInstance call, returning it in upper case, or null when the context,
 * Wi-Fi service, connection info or address is missing or empty.
 */
package com.tencent.album.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class MacAddressHelper {
	static class InstanceHolder{
		static MacAddressHelper instance = new MacAddressHelper();
	}

	private MacAddressHelper() {

	}

	public static MacAddressHelper getInstance() {
		return InstanceHolder.instance;
	}

	public String getMacAddress(Context context) {
		String address = null;

		if (null == context) {
			return address;
		}
		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (null == wifiMan) {
			return address;
		}
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();
		if (null == wifiInfo) {
			return address;
		}
		address = wifiInfo.getMacAddress();
		if (null == address || address.equals("")) {
			return null;
		}
		address = address.toUpperCase();
		return address;
	}
}
