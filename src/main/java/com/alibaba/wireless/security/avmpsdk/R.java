package com.alibaba.wireless.security.avmpsdk;

public final class R {
	public static final class string {
	    /**
	     * @string/app_name
	     */
	    public static final int app_name = 0x7f0900c1;
	}

}
