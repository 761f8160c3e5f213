/*
 * Starts ServicePushService on init and later sends it settings as Intent extras: a user ID with
 * URL, a fill-power time, and a game info list. Each setter casts the stored context to
 * MyAppActivity and posts to its GL thread, so init must first receive that activity. The first
 * two values are packed as fastjson strings under "userInfo" and "fillTime", and the list goes
 * under "gameInfoList" as given. Every startService call delivers a fresh intent to the running
 * service.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.cocos2dx.service.ServicePushService;

public class ServicesWrap {

	private static ServicesWrap s_instance;
	private static Context s_context;

	public static void init(Context context) {
		s_context = context;
		s_instance = new ServicesWrap();
		// The first start carries no extras and only brings the service up before any setter runs.
		s_context.startService(new Intent(s_context, ServicePushService.class));
	}

	/**
	 * The cast throws ClassCastException if init was given a Context that is not MyAppActivity.
	 */
	public static void setPushServiceUserId(final int userId, final String url) {
		((MyAppActivity) s_context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("userId", userId);
				jsonObject.put("url", url);
				Intent intent = new Intent(s_context, ServicePushService.class);
				intent.putExtra("userInfo", jsonObject.toJSONString());
				s_context.startService(intent);
			}
		});
	}

	public static void setFillPowerTime(final int hour, final int min, final int sec) {
		((MyAppActivity) s_context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("hour", hour);
				// Values go through unchecked, so no range is enforced on hour, minute or second.
				jsonObject.put("min", min);
				jsonObject.put("sec", sec);
				Intent intent = new Intent(s_context, ServicePushService.class);
				intent.putExtra("fillTime", jsonObject.toJSONString());
				s_context.startService(intent);
			}
		});
	}

	public static void setGameInfoList(final String gameInfoList) {
		System.out.println("gameInfoList " + gameInfoList);
		((MyAppActivity) s_context).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(s_context, ServicePushService.class);
				intent.putExtra("gameInfoList", gameInfoList);
				s_context.startService(intent);
			}
		});
	}
}
