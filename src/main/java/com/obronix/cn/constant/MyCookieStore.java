/*
 * Holds process-wide static cookie state and a callback URL. The cookie fields start as null and
 * the URL as empty, and any code can overwrite them.
 */
package com.obronix.cn.constant;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class MyCookieStore {
	/**
	 * cookie缓存，全局变量mycookieStore
	 */
	public static CookieStore cookieStore = null;
	
	/**
	 * cookie
	 */
	public static Cookie cookie = null;
	
	/**
	 * 回调任务地址
	 */
	public static String callBackUrl="";
}
