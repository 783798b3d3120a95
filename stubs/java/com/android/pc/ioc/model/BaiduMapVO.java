// Stand-in for the com.android.pc.ioc library, written from the app's calls.
package com.android.pc.ioc.model;

/** Result of a map call: a flag and a message. */
public class BaiduMapVO {

	private int bdFlag;
	private String bdMessage;

	public int getBdFlag() {
		return bdFlag;
	}

	public void setBdFlag(int bdFlag) {
		this.bdFlag = bdFlag;
	}

	public String getBdMessage() {
		return bdMessage;
	}

	public void setBdMessage(String bdMessage) {
		this.bdMessage = bdMessage;
	}
}
