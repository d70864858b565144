/*
 * Holds the default page address used by MainActivity and the retry path.
 */
package com.nortevik.project.ncl.utils;

public class ParamsUtil {

	// 网页应用的地址（指向本机）
	public static final String SOFT_URL = "http://localhost:8080/";
}
