/*
 * Lazily created singleton holding one flag, set by MainActivity when a launch link carries both
 * safeCode and cluster parameters.
 */
package com.tencent.album;

public class SafeLinkState {
	
	private boolean safeLink = false;

	static class SafeLinkHolder {
		static SafeLinkState instance = new SafeLinkState();
	}

	public static SafeLinkState getInstance() {
		return SafeLinkHolder.instance;
	}
	
	private SafeLinkState() {
	}
	
	public boolean isSafeLink() {
		return safeLink;
	}
	public void setSafeLink(boolean boo) {
		this.safeLink = boo;
	}
}
