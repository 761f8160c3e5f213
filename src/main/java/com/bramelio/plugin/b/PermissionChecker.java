/*
 * Holds a fixed list of six Android permission names and a one-entry code list, both filled once
 * in the static initializer. Beside them are two overloads of a, one taking an activity and one
 * taking a parameter map. isMainThread decides the thread by its name alone.
 */
package com.bramelio.plugin.b;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 操作系统权限检测工具类
 * 
 */
public final class PermissionChecker {
	// Android操作系统权限许可列表
	private static ArrayList permissions = new ArrayList();
	
	// 代码列表
	private static ArrayList codes = new ArrayList();
	
	static {
		// 初始化申明Android操作系统权限字符容器
		permissions.add("android.permission.INTERNET");
		permissions.add("android.permission.ACCESS_NETWORK_STATE");
		permissions.add("android.permission.CHANGE_NETWORK_STATE");
		permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
		permissions.add("android.permission.READ_PHONE_STATE");
		permissions.add("android.permission.ACCESS_WIFI_STATE");
		
		// 初始化代码容器
		codes.add("13");
	}
	
	/**
	 * 检测操作系统权限标识
	 */
	public static native boolean a(Activity activity);
	
	/**
	 * 检测参数
	 */
	public static native boolean a(HashMap params);
	
	/**
	 * 工具函数，判断当前环境是处于主线程或是次线程
	 * 
	 * @return true:处于主线程中；false:处于次线程中
	 */
	public static boolean isMainThread() {
		// The name is compared case-insensitively with "main", so any thread named main counts and
		// a renamed main thread does not.
		return Thread.currentThread().getName().equalsIgnoreCase("main");
	}
}
