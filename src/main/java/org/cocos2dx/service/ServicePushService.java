/*
 * Runs an Android background service that posts status-bar notifications for the game, but only
 * while none of the app's own activities is in a running task. onStartCommand reads the user id,
 * server address, power refill time and per-game play counts from intent extras and merges them
 * into one JSON object, m_jsonObject, which is written in full to a private file after each
 * change. onCreate starts two endless threads. One posts a request to the push server every 100
 * seconds and turns the reply into notifications or stored message templates. The other checks the
 * clock about every 103 seconds and builds local reminders at fixed times from those templates and
 * the play counts. Both threads and onStartCommand read and write m_jsonObject and the static game
 * map without locking.
 */
package org.cocos2dx.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.excelliance.open.KXQP;
import com.meltevia.qngs.uc.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lua.MyAppActivity;

public class ServicePushService extends Service
{
	/**
	 * handleResponseString ignores any reply whose opcode is not the acknowledgement value, so
	 * these two must match the server.
	 */
	private static final String PushMessageREQ = "11012";
	private static final String PushMessageACK = "11013";
	/**
	 * Private app file that holds the persisted JSON state; writeDataToLog replaces its whole
	 * content on every write.
	 */
	private static final String LogFileName = "log.SCL";

	/**
	 * Set on each start command that carries an intent; nothing in this class reads it.
	 */
	public static ServicePushService s_instance = null;
	/**
	 * Zero means unknown; allowNotification reloads it from the stored "user_Id" and blocks
	 * notifications while it is not positive.
	 */
	private static int m_userId = 0;
	/**
	 * Stays empty until a start command supplies "url"; sendNotification switches to a fixed
	 * address while it is null or empty.
	 */
	private static String m_url = "";

	/**
	 * FixTimeSchedule compares the clock against this time only while isEmpty() is false.
	 */
	public static SelfDefineTime m_fillPowerTime = new SelfDefineTime();	//体力自动恢复时间
	/**
	 * Keyed by the game key from the gameInfoList extra; each value holds "gameName" and
	 * "playCount" as strings, and playCount must parse as an int for every reader below. Entries
	 * are added or replaced, never removed.
	 */
	public static HashMap<String, HashMap<String, String>> m_gameInfoList = new HashMap<String, HashMap<String, String>>();
	
	/**
	 * The two windows run 11:58:00–11:59:59 and 20:58:00–20:59:59, each 119 seconds long, which is
	 * longer than the 103-second sleep between checks in FixTimeSchedule.
	 */
	private final SelfDefineTime MidDayMsgTime = new SelfDefineTime(11, 58, 0); // 中午的提醒时间1
	private final SelfDefineTime MidDayMsgTime2 = new SelfDefineTime(11, 59, 59); // 中午的提醒时间2
	private final SelfDefineTime DayNightMsgTime1 = new SelfDefineTime(20, 58, 0); // 晚上的提醒时间1
	private final SelfDefineTime DayNightMsgTime2 = new SelfDefineTime(20, 59, 59); // 晚上的提醒时间2

	/**
	 * Kinds passed to sendFixTimeNotification: 1 picks among the lapse, ranking and unplayed-game
	 * reminders, and 2 sends the power refill reminder.
	 */
	private static final int LocalMsgKindMidDay = 1;
	private static final int LocalMsgKindFillPower = 2;

	/**
	 * Server message types: 1, 2 and 3 become notifications at once, while 4, 5 and 6 are only
	 * stored as templates for later local reminders.
	 */
	private static final int PushMsgTypeUserPaiMingMessage = 4;
	private static final int PushMsgTypeUserLiuShiMessage1 = 5;
	private static final int PushMsgTypeUserLiuShiMessage2 = 6;
	private static final int PushMsgTypeText = 1;
	private static final int PushMsgTypeURL = 2;
	private static final int PushMsgTypeUserMessage = 3;
	/**
	 * In-memory copy of the persisted file, loaded on first use by any method that finds it null;
	 * each change is followed by writeDataToLog of the whole object.
	 */
	public JSONObject m_jsonObject = null;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service only works through start commands.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as Android delivers when it restarts a sticky service, skips all setup;
		// the threads then run on whatever state the file holds.
		if (intent != null) {
			s_instance = this;
			// Written as true on each start, which resets the false stored after a player-level
			// notification.
			enablePushServerUserLevelMsg(true);
			String userInfo = intent.getStringExtra("userInfo");
			if (userInfo != null) {
				// userInfo is JSON such as {"userId":7,"url":"..."}; a missing userId reads as 0,
				// and a missing url leaves m_url null, which sendNotification treats as empty.
				JSONObject jsonObject = JSONObject.parseObject(userInfo);
				m_userId = jsonObject.getIntValue("userId");
				m_url = jsonObject.getString("url");
				// Each start counts as a login today; the midday reminder measures absence from
				// this stored day of year.
				loginToday();
				
				// The id is persisted so that allowNotification can restore it after the process
				// comes back with m_userId at 0.
				if (m_userId != 0) {
					if (m_jsonObject == null) {
						m_jsonObject = readDataFromLog();
					}
					
					if (m_jsonObject.containsKey("user_Id")) {
						m_jsonObject.remove("user_Id");
					}
					m_jsonObject.put("user_Id", m_userId);
					writeDataToLog(m_jsonObject.toJSONString());
				}
			}
			
			// fillTime is JSON such as {"hour":18,"min":30,"sec":0}; any missing field becomes 0.
			String fillTime = intent.getStringExtra("fillTime");
			if (fillTime != null) {
				JSONObject jsonObject = JSONObject.parseObject(fillTime);
				m_fillPowerTime.hour = jsonObject.getIntValue("hour");
				m_fillPowerTime.min = jsonObject.getIntValue("min");
				m_fillPowerTime.sec = jsonObject.getIntValue("sec");
			}
			String gameInfoList = intent.getStringExtra("gameInfoList");
			System.out.println("gameInfoList " + (gameInfoList));
			if (gameInfoList != null) {
				// Each key maps to an object with gameName and playCount. For example, playCounts
				// "3" and "0" give a total of 3 stored as user_playCount. Non-numeric playCount
				// text makes parseInt throw and aborts the rest of this start command.
				JSONObject jsonObject = JSONObject.parseObject(gameInfoList);
				int nplaycount = 0;
				Iterator it = jsonObject.keySet().iterator();
				
				while (it.hasNext()) {  
					HashMap<String, String> gameInfo = new HashMap<String, String>();
					String key = (String)it.next();
					JSONObject jgameinfo = jsonObject.getJSONObject(key);
					gameInfo.put("gameName", jgameinfo.getString("gameName"));
					gameInfo.put("playCount", jgameinfo.getString("playCount"));
					
					String stcount = jgameinfo.getString("playCount");
					int ncount = Integer.parseInt(stcount);
					nplaycount+=ncount;
					m_gameInfoList.put(key, gameInfo);
				}
				// The total drives the midday reminder: 12 or more plays selects the ranking
				// message.
				if (m_jsonObject == null) {
					m_jsonObject = readDataFromLog();
				}
				if (m_jsonObject.containsKey("user_playCount")){
					m_jsonObject.remove("user_playCount");
				}
				m_jsonObject.put("user_playCount", nplaycount);
				writeDataToLog(m_jsonObject.toJSONString());
			}
			System.out.println("gameInfoList1 " + (m_gameInfoList));
			// Each start clears every notification this app has posted, so reminders disappear
			// once the game launches.
			NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nManager.cancelAll();
		}
			
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The result is discarded; this call only matters when reading fails, because the file is
		// then reset to an empty object.
		readDataFromLog();
		// 启动定时器，定时服务器询问信息
		MessageSchedule messageSchedule = new MessageSchedule();
		messageSchedule.start();

		// 检测是否到了固定时间触发点 ，如果是，则触发通知
		FixTimeSchedule fixTimeMsgSchedule = new FixTimeSchedule();
		fixTimeMsgSchedule.start();
	}

	/**
	 * Counts games whose playCount is exactly 0; an empty map gives 0.
	 */
	public int getCountByNotPlay() {
		int nnotplaycount = 0;
		Iterator it = m_gameInfoList.keySet().iterator();
		
		while (it.hasNext()) {  
			String key = (String)it.next();  
			HashMap<String, String> jgame = m_gameInfoList.get(key);
			System.out.println("key= "+ key + " and value= " + m_gameInfoList.get(key));
			String stcount = jgame.get("playCount");
			int ncount = Integer.parseInt(stcount);
			if (ncount == 0){
				 nnotplaycount++;
			}
		}
		return nnotplaycount;
	}
	/**
	 * Picks one unplayed game name at random, each with equal chance; with unplayed games
	 * ["A","B"], nextInt(2) returns 0 or 1. Random.nextInt needs a positive bound, so callers must
	 * first make sure at least one game has playCount 0, as sendFixTimeNotification does through
	 * getCountByNotPlay.
	 */
	public String getNameByNotPlay() {
		String nnotplayName = "";
		List<String> list = new ArrayList<String>();
		int nNotCount = 0;
		Iterator it = m_gameInfoList.keySet().iterator();
		
		while (it.hasNext()) {  
			String key = (String)it.next();  
			HashMap<String, String> jgame = m_gameInfoList.get(key);
			System.out.println("key= "+ key + " and value= " + m_gameInfoList.get(key));
			String stName = jgame.get("gameName");
			String stcount = jgame.get("playCount");
			int ncount = Integer.parseInt(stcount);
			if (ncount == 0){
				list.add(stName);
				nNotCount++;
			}
		}
		
		Random rand = new Random();
		int s = rand.nextInt(nNotCount);
		if (s < list.size()) {
			nnotplayName = list.get(s);
		}
		System.out.println("random= "+ s + "random name"+ nnotplayName + "random list" + list);
		
		
		return nnotplayName;
	}
	/**
	 * Writes the platform-default bytes of the text over the whole file; errors are printed and
	 * dropped, so memory and file can differ after a failed write.
	 */
	public void writeDataToLog(String log) {
		try {
			FileOutputStream fos = openFileOutput(LogFileName,
					Context.MODE_PRIVATE);

			fos.write(log.getBytes());
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the file in 10 KB chunks and parses all of it as one JSON object. Any exception, such
	 * as a missing file on first run or unparsable content, resets the file to "{}" and returns a
	 * new empty object.
	 */
	public JSONObject readDataFromLog() {
		try {
			FileInputStream fis = openFileInput(LogFileName);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024 * 10]; // byte数组用于缓存字节数据
			int len;
			while ((len = fis.read(buffer)) != -1) { // 当等于 -1 说明没有数据可以读取了
				baos.write(buffer, 0, len); // 把数据写入到baos中
			}
			String log;// 字节数组转换为字符串
			log = baos.toString();
			baos.close();
			fis.close();
			return JSONObject.parseObject(log);
		}

		catch (Exception e) {
			// 读取失败时写入一个空的日志
			try {
				FileOutputStream fos = openFileOutput(LogFileName,
						Context.MODE_PRIVATE);
				JSONObject j = new JSONObject();
				byte[] bytesj = j.toJSONString().getBytes();
				fos.write(bytesj);
				fos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return new JSONObject();
	}

	/**
	 * Two gates must pass: a positive user id, taken from memory or the stored "user_Id", and no
	 * task among the first 200 returned whose top or base activity belongs to this package.
	 */
	private boolean allowNotification() {
		if(m_userId <= 0) {
			if (m_jsonObject == null) {
				m_jsonObject = readDataFromLog();
			}
			m_userId = m_jsonObject.getIntValue("user_Id");
			if (m_userId <= 0) {
				return false;
			}
		}
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(200); // 获取运行的所有的task
		// 本应用的界面在任务中时不发通知
		String MY_PKG_NAME = getPackageName();

		for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
			if (taskInfo.topActivity.getPackageName().equals(MY_PKG_NAME)
					|| taskInfo.baseActivity.getPackageName().equals(
							MY_PKG_NAME)) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Stores today's DAY_OF_YEAR (1 to 366) as lastLoginDay.
	 */
	private void loginToday() // 记录本次登录的日期
	{
		if (m_jsonObject == null) {
			m_jsonObject = readDataFromLog();
		}
		Calendar calendar = Calendar.getInstance();
		int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
		if (m_jsonObject.containsKey("lastLoginDay")) {
			m_jsonObject.remove("lastLoginDay");
		}
		m_jsonObject.put("lastLoginDay", currentDay);
		writeDataToLog(m_jsonObject.toJSONString());
	}

	/**
	 * Returns true if the stored day is today; otherwise it records today and returns false, so
	 * only the first call on a new day sees false.
	 */
	private boolean isLoginToday() {
		if (m_jsonObject == null) {
			m_jsonObject = readDataFromLog();
		}
		int lastLoginDay = m_jsonObject.getIntValue("lastLoginDay");
		Calendar calendar = Calendar.getInstance();
		int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

		if (currentDay != lastLoginDay) {
			lastLoginDay = currentDay;
			if (m_jsonObject.containsKey("lastLoginDay"))
				m_jsonObject.remove("lastLoginDay");
			m_jsonObject.put("lastLoginDay", lastLoginDay);
			writeDataToLog(m_jsonObject.toJSONString());
			return false;
		}

		return true;
	}

	// 限定消息类型 ，某些消息类型每天只能发送一次 ，如掉落消息等 ，而且这种每日只一次消息类型很多
	// ， 就设计这种
	private boolean isOnceMsgSended(int msgKind) {
		if (m_jsonObject == null) {
			m_jsonObject = readDataFromLog();
		}
		JSONObject onceMsgs = m_jsonObject.getJSONObject("onceMsgs");

		if (onceMsgs == null) {
			onceMsgs = new JSONObject();
		}

		Calendar calendar = Calendar.getInstance();
		int currentDay = calendar.get(Calendar.DAY_OF_YEAR);

		// The last day for each kind is keyed by its number as text, so kind 1 is read from "1"; a
		// missing key reads as 0, which no day of year equals.
		int lastLoginDay = onceMsgs.getIntValue(String.valueOf(msgKind));
		if (currentDay != lastLoginDay)
		{
			lastLoginDay = currentDay;
			if (m_jsonObject.containsKey(String.valueOf(msgKind)))
				onceMsgs.remove(String.valueOf(msgKind));
			onceMsgs.put(String.valueOf(msgKind), lastLoginDay);
			writeDataToLog(m_jsonObject.toJSONString());
			return false;
		}

		return true;
	}

	/**
	 * Persists the flag at once; it is written true on each start command.
	 */
	private void enablePushServerUserLevelMsg(boolean yesorno) {
		if (m_jsonObject == null) {
			m_jsonObject = readDataFromLog();
		}
		if (m_jsonObject.containsKey("enablePushServerUserLevelMsg")) {
			m_jsonObject.remove("enablePushServerUserLevelMsg");
		}
		m_jsonObject.put("enablePushServerUserLevelMsg", yesorno);
		writeDataToLog(m_jsonObject.toJSONString());

	}

	private boolean isAllowPushServerUserLevelMsg() {
		if (m_jsonObject == null) {
			m_jsonObject = readDataFromLog();
		}
		return true;
	}

	/**
	 * Expects {"opcode":"11013","PID":id,"PlayerPushMes":[...],"SysPushMes":[...]} and ignores
	 * replies for another opcode or user. Each loop stops after its first posted notification, so
	 * one reply shows at most one player message and one system message.
	 */
	public void handleResponseString(String responseStr) {
		JSONObject jsonObject = JSON.parseObject(responseStr);
		String opcode = jsonObject.getString("opcode");
		int userId = jsonObject.getIntValue("PID");
		if (opcode.equals(PushMessageACK) && userId == m_userId) {
			if (m_jsonObject == null) {
				m_jsonObject = readDataFromLog();// 读日志
			}
			// "logs" collects the ids of system messages already shown, so an id repeated in later
			// replies is not notified again.
			JSONObject logsObject = m_jsonObject.getJSONObject("logs");
			if (logsObject == null) {
				logsObject = new JSONObject();
			}
			JSONArray userMsgObject = jsonObject
					.getJSONArray("PlayerPushMes");
			JSONArray sysMsgObject = jsonObject.getJSONArray("SysPushMes");
			// showid is also the notification id, so a new notification replaces an older one with
			// the same id: 1 for text, 2 for URL, 3 for user messages, 7 and 8 for system
			// messages.
			int showid = 0;
			if (isAllowPushServerUserLevelMsg()) {
				for (Object ob : userMsgObject) {
					if (ob instanceof JSONObject) {
						JSONObject msgObject = (JSONObject) ob;
						int msgType = msgObject.getIntValue("Type");
						String msgTitle = msgObject.getString("Title");
						String msgContent = msgObject.getString("Message");

						PendingIntent contentIntent = null;
						if (msgType == PushMsgTypeText) {
							// 限定时间触发
							boolean isCanSend = false;
							Calendar calendar = Calendar.getInstance();
							int toHour = calendar.get(Calendar.HOUR_OF_DAY);
							int toMinit = calendar.get(Calendar.MINUTE);
							int toSec = calendar.get(Calendar.SECOND);
							// Seconds since midnight; for example, 13:05:10 gives 13*3600+5*60+10
							// = 47110.
							int totaltime = toHour * 60 * 60 + toMinit * 60
									+ toSec;// 总时长 单位秒

							int lastRevisec = m_jsonObject
									.getIntValue("lastRecivisecType1");
							// 足够时间间隔
							if (lastRevisec == 0) {
								isCanSend = true;
							} else if (lastRevisec > totaltime) {
								final int daysec = 24 * 60 * 60;
								int seccha = daysec - lastRevisec + totaltime;
								int hourcha = seccha / 3600;
								if (hourcha >= 4) {
									isCanSend = true;
								}
							}
							else {
								int seccha = totaltime - lastRevisec;
								int hourcha = seccha / 3600;
								if (hourcha >= 4) {
									isCanSend = true;
								}
							}

							// The stamp is saved before posting, and a skipped message is dropped
							// rather than queued.
							if (isCanSend) {
								if (m_jsonObject
										.containsKey("lastRecivisecType1"))
									m_jsonObject.remove("lastRecivisecType1");
								m_jsonObject.put("lastRecivisecType1",
										totaltime);
								writeDataToLog(m_jsonObject.toJSONString());
							} else
								continue; /* 未能发送,则系统将其忽略 */

							showid = 1;
							contentIntent = PendingIntent.getActivity(this, 0,
									new Intent(this,
											KXQP.class),
									0); // 此处Intent可自定义，实现所需的动作
						} else if (msgType == PushMsgTypeURL) {
							showid = 2;
							contentIntent = PendingIntent
									.getActivity(this, 0, new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(msgContent)), 0); // 此处Intent可自定义，实现所需的动作
						} else if (msgType == PushMsgTypeUserMessage) {
							// 限定时间触发
							boolean isCanSend = false;
							Calendar calendar = Calendar.getInstance();
							int toHour = calendar.get(Calendar.HOUR_OF_DAY);
							int toMinit = calendar.get(Calendar.MINUTE);
							int toSec = calendar.get(Calendar.SECOND);
							int totaltime = toHour * 60 * 60 + toMinit * 60
									+ toSec;// 总时长 单位秒

							int lastRevisec = m_jsonObject
									.getIntValue("lastRecivisecType3");
							// 足够时间间隔
							if (lastRevisec == 0) {
								isCanSend = true;
							} else if (lastRevisec > totaltime) {
								final int daysec = 24 * 60 * 60;
								int seccha = daysec - lastRevisec + totaltime;
								int hourcha = seccha / 3600;
								if (hourcha >= 4) {
									isCanSend = true;
								}
							}
							else {
								int seccha = totaltime - lastRevisec;
								int hourcha = seccha / 3600;
								if (hourcha >= 4) {
									isCanSend = true;
								}
							}

							if (isCanSend) {
								if (m_jsonObject
										.containsKey("lastRecivisecType3"))
									m_jsonObject.remove("lastRecivisecType3");
								m_jsonObject.put("lastRecivisecType3",
										totaltime);
								writeDataToLog(m_jsonObject.toJSONString());
							} else
								continue; /* 未能发送,则系统将其忽略 */
							showid = 3;
							contentIntent = PendingIntent.getActivity(this, 0,
									new Intent(this,
											KXQP.class),
									0);
						}
						else if (msgType == PushMsgTypeUserPaiMingMessage) {
							// Ranking templates are kept per game under "<ID>_4", newest wins, and
							// nothing is shown now; sendFixTimeNotification looks them up by the
							// keys of m_gameInfoList, so ID has to match a game key.
							String stGameName = msgObject.getString("ID");
							String stKey = stGameName + "_4";//每种游戏都有排名消息，按游戏保存
							if (m_jsonObject.containsKey(stKey)) {
								m_jsonObject.remove(stKey);
							}
							m_jsonObject.put(stKey, msgObject.toJSONString());
							writeDataToLog(m_jsonObject.toJSONString());
							continue;
						}
						else if (msgType == PushMsgTypeUserLiuShiMessage1) {
							// Each lapse template has a single slot, and a newer message
							// overwrites the older one.
							String stKey = "LiuShi_5";//流失消息类型5，保存
							if (m_jsonObject.containsKey(stKey)) {
								m_jsonObject.remove(stKey);
							}
							m_jsonObject.put(stKey, msgObject.toJSONString());
							writeDataToLog(m_jsonObject.toJSONString());
							continue;
						}
						else if (msgType == PushMsgTypeUserLiuShiMessage2) {
							String stKey = "LiuShi_6";//流失消息类型6，保存
							if (m_jsonObject.containsKey(stKey)) {
								m_jsonObject.remove(stKey);
							}
							m_jsonObject.put(stKey, msgObject.toJSONString());
							writeDataToLog(m_jsonObject.toJSONString());
							continue;
						}

						NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						Notification notify1 = new Notification();
						notify1.icon = R.drawable.icon;
						notify1.tickerText = "TickerText:您有新短消息，请注意查收！";
						notify1.when = System.currentTimeMillis();

						notify1.setLatestEventInfo(this, msgTitle, msgContent,
								contentIntent);
						notify1.number = 1;
						// FLAG_AUTO_CANCEL removes the notification when the user taps it.
						notify1.flags |= Notification.FLAG_AUTO_CANCEL; // 点击通过之后会自动消除
						manager.notify(showid, notify1);

						// The false flag is set only in memory here; it reaches the file with the
						// writeDataToLog after the system-message loop.
						if (m_jsonObject.containsKey("enablePushServerUserLevelMsg")) {
							m_jsonObject.remove("enablePushServerUserLevelMsg");
						}
						m_jsonObject.put("enablePushServerUserLevelMsg", false);
						
						break;
					}
				}

			}

			for (Object ob : sysMsgObject) {
				if (ob instanceof JSONObject) {
					JSONObject msgObject = (JSONObject) ob;
					// 如果已经收过这条信息了，那么将不再单独发送通知
					String msgId = msgObject.getString("ID");
					// Ids already in "logs" are skipped, so the loop moves on to the first system
					// message not yet shown.
					if (logsObject.containsKey(msgId)) {
						continue;
					}

					int msgType = msgObject.getIntValue("Type");
					String msgTitle = msgObject.getString("Title");

					String msgContent = msgObject.getString("Message");

					PendingIntent contentIntent = null;
					if (msgType == PushMsgTypeText) {
						showid = 7;
						contentIntent = PendingIntent.getActivity(this, 0,
								new Intent(this,
										KXQP.class),
								0); // 此处Intent可自定义，实现所需的动作
					} else if (msgType == PushMsgTypeURL) {
						showid = 8;
						contentIntent = PendingIntent
								.getActivity(this, 0, new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(msgContent)), 0); // 此处Intent可自定义，实现所需的动作
					}

					NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
					Notification notify1 = new Notification();
					notify1.icon = R.drawable.icon;
					notify1.tickerText = "TickerText:您有新短消息，请注意查收！";
					notify1.when = System.currentTimeMillis();

					notify1.setLatestEventInfo(this, msgTitle, msgContent,
							contentIntent);
					notify1.number = 1;
					notify1.flags |= Notification.FLAG_AUTO_CANCEL; // 点击通过之后会自动消除
					manager.notify(showid, notify1);

					// Recording the id stops repeats; unlogged messages after the break stay
					// unseen and can be shown by later polls.
					logsObject.put(msgId, msgId);
					break;
				}
			}

			// Putting "logs" back attaches a newly created logs object to the state before the
			// whole object is saved.
			m_jsonObject.remove("logs");
			m_jsonObject.put("logs", logsObject); // 把logs收下来
			writeDataToLog(m_jsonObject.toJSONString());
		}
	}

	// 发送本地的定时通知
	public void handleLocalMsg(JSONObject msgObject, int showid) {
		// Builds a notification from a {Type, Title, Message} object and posts it under the
		// caller's id; type 1 opens MyAppActivity, type 2 opens Message as a link, and this method
		// does not check allowNotification itself.
		int msgType = msgObject.getIntValue("Type");
		String msgTitle = msgObject.getString("Title");
		String msgContent = msgObject.getString("Message");

		PendingIntent contentIntent = null;
		if (msgType == PushMsgTypeText) {
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(this,
					MyAppActivity.class), 0); // 此处Intent可自定义，实现所需的动作
		} else if (msgType == PushMsgTypeURL) {
			contentIntent = PendingIntent.getActivity(this, 0, new Intent(
					Intent.ACTION_VIEW, Uri.parse(msgContent)), 0); // 此处Intent可自定义，实现所需的动作
		}

		Notification notify1 = new Notification();
		notify1.icon = R.drawable.icon;
		notify1.tickerText = "TickerText:您有新短消息，请注意查收！";
		notify1.when = System.currentTimeMillis();

		notify1.setLatestEventInfo(this, msgTitle, msgContent, contentIntent);
		notify1.number = 1;
		notify1.flags |= Notification.FLAG_AUTO_CANCEL; // 点击通过之后会自动消除

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.notify(showid, notify1);
	}

	/**
	 * Does nothing unless allowNotification passes. Kind 1 picks one reminder: a lapse template if
	 * the user has been away more than three days, a ranking template after 12 or more plays, or
	 * an unplayed-game hint otherwise. Kind 2 posts the fixed refill text.
	 */
	public void sendFixTimeNotification(int localMsgKind) { // 不是计划通知，是立即通知到状态栏上
		if (allowNotification()) {
			System.out.println("sendFixTimeNotification " + localMsgKind);
			if (localMsgKind == LocalMsgKindMidDay) // 流失消息类型
			{	//判断流失消息类型
				
				if (m_jsonObject == null) {
					m_jsonObject = readDataFromLog();
				}
				int lastLoginDay = m_jsonObject.getIntValue("lastLoginDay");
				Calendar calendar = Calendar.getInstance();
				int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
				JSONObject msgObject = new JSONObject();
				System.out.println("sendFixTimeNotification1 " + lastLoginDay + 3);
				// The comparison uses day of year only: last login 100 and today 104 gives 104 >
				// 103, so the lapse branch runs. Across year end, last 364 and today 2 gives 2 >
				// 367, false, and the recent-player branch runs.
				if ((currentDay) > (lastLoginDay + 3)) {
				
					//流失消息1或2 5/6
					Random rand = new Random();
					// nextInt(2)+1 yields 1 or 2 with equal chance, picking slot LiuShi_5 (id 15)
					// or LiuShi_6 (id 16).
					int s = rand.nextInt(2) + 1;
					int showid = 15;
					String stKey5 = "";
					
					if (s == 1) {
						stKey5 = "LiuShi_5";
						showid = 15;
					}
					else {
						stKey5 = "LiuShi_6";
						showid = 16;
					}
					
					// When the chosen slot holds no template, the null check skips the
					// notification, even if the other slot has one.
					String stjson = m_jsonObject.getString(stKey5);
					JSONObject jsonLiushi = JSONObject.parseObject(stjson);
					
					if (jsonLiushi != null) {
						System.out.println("local LiuShi_5 " + (stjson));
						int msgType = jsonLiushi.getIntValue("Type");
						String msgTitle = jsonLiushi.getString("Title");
						String msgContent = jsonLiushi.getString("Message");
						msgObject.put("Type", msgType);
						msgObject.put("Title", msgTitle);
						msgObject.put("Message", msgContent);
						handleLocalMsg(msgObject, showid);
					}
					
				}
				else {
					//判断是消息1,2,4 
					int nPlayNum = m_jsonObject.getIntValue("user_playCount");
					//消息2
					if (nPlayNum >= 12) {//消息2
						// Picks the most-played game that has a stored "<key>_4" template. For
						// games a (5 plays, has a_4), b (9 plays, no b_4) and c (7 plays, has
						// c_4), c wins. Games with 0 plays never win because the test is strictly
						// greater, and if none qualifies nplayNum stays 0 and nothing is sent.
						int showid = 14;
						String stgameName = "";
						String stjson = "";
						String stKey = "";
						int nplayNum = 0;
						Iterator it = m_gameInfoList.keySet().iterator();
						
						while (it.hasNext()) {  
							String key = (String)it.next();  
							HashMap<String, String> jgame = m_gameInfoList.get(key);
							System.out.println("key= "+ key + " and value= " + m_gameInfoList.get(key));
							stgameName = key;
							stKey = stgameName + "_4";
							if (m_jsonObject.containsKey(stKey)) {
								String stcount = jgame.get("playCount");
								int ncount = Integer.parseInt(stcount);
								if (ncount > nplayNum) {
									nplayNum = ncount;
									stjson = m_jsonObject.getString(stKey);
								}
							}
							
						}
						
						System.out.println("local data " + (stjson));
						if (nplayNum != 0) {
							JSONObject jsonObject = JSONObject.parseObject(stjson);
				
							if (jsonObject != null) {
								
								int msgType = jsonObject.getIntValue("Type");
								String msgTitle = jsonObject.getString("Title");
								String msgContent = jsonObject.getString("Message");
								msgObject.put("Type", msgType);
								msgObject.put("Title", msgTitle);
								msgObject.put("Message", msgContent);
								handleLocalMsg(msgObject, showid);
							}
							
						}
					}
					else {	//消息1,4
						Random rand = new Random();
						// s chooses between message 1 (count of unplayed games, id 11) and message
						// 4 (name of one unplayed game, id 12).
						int s = rand.nextInt(2) + 1;
						System.out.println("sendFixTimeNotification2 " + s);
						
						msgObject.put("Type", PushMsgTypeText);
						msgObject.put("Title", "提醒");
						
						int showid = 10;
						
						int nnum = getCountByNotPlay();
						// With no unplayed game nothing is sent; this check also gives
						// getNameByNotPlay the positive bound it needs.
						if (nnum != 0) {
							String stmessage = "";
							if (s == 1) {//消息1
								showid = 11;
								stmessage = String.format("您还有%d种玩法没玩过，其中一定有你喜欢的。", nnum);
							}
							else { //消息4
								String stgamename = getNameByNotPlay();
								
								// %% prints a literal percent sign after the number.
								stmessage = String.format("%s玩法玩家好评率100%%，快来试试吧。", stgamename);
								showid = 12;
							}
							
							msgObject.put("Message", stmessage);
							System.out.println("sendFixTimeNotification3 " + (m_gameInfoList));
							handleLocalMsg(msgObject, showid);
						}
						
					}
				}
				
			} else if (localMsgKind == LocalMsgKindFillPower) {

				// The refill reminder always uses id 10, so a new one replaces the previous one
				// still in the status bar.
				int showid = 10;

				JSONObject msgObject = new JSONObject();
				msgObject.put("Type", PushMsgTypeText);
				msgObject.put("Title", "提醒");
				msgObject.put("Message", "高手，体内的洪荒之力快要控制不住了，快来爽一下。");

				handleLocalMsg(msgObject, showid);
			}

		}
	}

	/**
	 * Polls only when allowNotification passes and a network is available, posting the form field
	 * "key" with {"opcode":"11012","PID":id}. It allows 20 s to connect and 60 s between reads,
	 * ignores non-200 replies, and prints any exception. The call blocks the MessageSchedule
	 * thread until it returns.
	 */
	public void sendNotification() {
		if (allowNotification()) {
			ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				
				String url = m_url;
				if (url == null || url.isEmpty()) {
					// The fallback is written into m_url, so later polls reuse it without this
					// check.
					m_url = "http://203.0.113.10:8080/pushmes/";
					url = m_url;
				}
				
				JSONObject requestJSValue = new JSONObject();
				requestJSValue.put("opcode", PushMessageREQ);
				requestJSValue.put("PID", m_userId);
				String requestString = requestJSValue.toJSONString();
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();

					params.add(new BasicNameValuePair("key", requestString));
					HttpEntity requestHttpEntity = new UrlEncodedFormEntity(
							params, "UTF-8");
					HttpPost httpPost = new HttpPost(url);
					// 设置请求参数
					httpPost.setEntity(requestHttpEntity);
					HttpClient httpClient = new DefaultHttpClient();
					httpClient.getParams()
							.setParameter("http.connection.timeout", 20000);
					httpClient.getParams().setParameter("http.socket.timeout",
							60000);
					HttpResponse httpResponse = httpClient.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String responseStr = EntityUtils.toString(
								httpResponse.getEntity(), "utf-8");
						handleResponseString(responseStr);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * Sleeps before each poll, so the first request goes out about 100 seconds after onCreate. Any
	 * exception that reaches the catch ends the loop, and polling stops for the life of the
	 * service.
	 */
	class MessageSchedule extends Thread {
		@Override
		public void run() {
			try {
				while (true) {
					Thread.sleep(1000 * 100);
					// 网络处理需要每一段时间
					sendNotification();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks before sleeping, so the first check happens as soon as the thread starts; as in
	 * MessageSchedule, an exception reaching the catch stops all fixed-time reminders.
	 */
	class FixTimeSchedule extends Thread {
		@Override
		public void run() {
			try {
				while (true) {
					Calendar calendar = Calendar.getInstance();
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
				    int minute = calendar.get(Calendar.MINUTE);
				    int seconds = calendar.get(Calendar.SECOND);
				    SelfDefineTime nowTime = new SelfDefineTime(hour, minute, seconds);
				    
					if (nowTime.isInEqual(MidDayMsgTime, MidDayMsgTime2)
							|| nowTime.isInEqual(DayNightMsgTime1, DayNightMsgTime2)) {
						sendFixTimeNotification(LocalMsgKindMidDay);
					}

					// Checked separately from the midday windows, so one pass can send both
					// reminder kinds.
					if (!m_fillPowerTime.isEmpty() && nowTime.isEqual(m_fillPowerTime)) {
						sendFixTimeNotification(LocalMsgKindFillPower);
					}

					Thread.sleep(1000 * 103); // 每隔一段时间做一次检查，其实这一段时间至少要小于最小差值，否则无法触发了
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
