package com.belvavex.watch.Utils;

/**
 * <p>
 * Title: EbelterWatchConstants.java
 * </p>
 * <p>
 * Description: 常量
 * </p>
 */
public class EbelterWatchConstants {
	/** 访问服务器连接 */
	public static final String httpUrl = "https://api.example/sys/json/dataPost";
	/** 存储从服务器收到的key */
	public static String authkey = "";
	/** userId */
	public static String userId = "";
	/** imei */
	public static String imei = "";
}
