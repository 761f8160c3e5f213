/*
 * Runs ServicePushService against a local PushServer that answers with the messages JSON the test
 * fills in. It checks how the user id, fill-power time and game list reach the service, and which
 * server messages become notifications under which ids. It also covers the fixed-time and churn
 * reminders, SelfDefineTime comparisons and the async HTTP answer path. setUp builds the service
 * from the first intent the launched activity started; later ServicesWrap calls start more
 * intents, which deliverStarted hands to that same service. The service keeps its state in log.SCL
 * in app storage, which the tests read and write directly.
 */
package org.cocos2dx.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.FileOutputStream;
import java.util.Calendar;

import org.cocos2dx.lua.MyAppActivity;
import org.cocos2dx.lua.MyAppActivityTest;
import org.cocos2dx.lua.ServicesWrap;
import org.cocos2dx.pushserver.PushServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class ServicePushServiceTest {
    /**
     * Handed to the server at start; serve rewrites its two lists in place, so the next request
     * sees the new messages.
     */
    private final JSONObject messages = new JSONObject();
    private PushServer server;
    private String url;
    private MyAppActivity activity;
    private ServicePushService service;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; getPort reports the one actually bound.
        server = PushServer.start(0, messages);
        url = "http://127.0.0.1:" + server.getPort() + "/pushmes/";
        // The game list is static, so without clearing it, entries from an earlier test would leak
        // into this one.
        ServicePushService.m_gameInfoList.clear();
        activity = MyAppActivityTest.launch("460001234567890").get();
        Intent first = shadowOf(activity).getNextStartedService();
        service = Robolectric.buildService(ServicePushService.class, first).create().startCommand(0, 0).get();
        manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port after each test.
        server.stop();
    }

    /** Delivers the intents that ServicesWrap started from the GL thread to the running service. */
    private void deliverStarted() {
        // ServicesWrap's GL-thread work runs only when the main looper idles, so the intents exist
        // only after this call.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Robolectric records started services instead of delivering them, so each one is passed
        // to onStartCommand by hand, in the order it was started.
        while ((intent = shadowOf(activity).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
    }

    private JSONObject log() throws Exception {
        // log.SCL holds the service's state as UTF-8 JSON.
        return JSON.parseObject(new String(readAll(activity.openFileInput("log.SCL")), "UTF-8"));
    }

    private static byte[] readAll(java.io.InputStream is) throws Exception {
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        return buffer;
    }

    /**
     * Builds one message with the ID, Type, Title and Message keys the service reads.
     */
    private static JSONObject message(String id, int type, String title, String text) {
        JSONObject msg = new JSONObject();
        msg.put("ID", id);
        msg.put("Type", type);
        msg.put("Title", title);
        msg.put("Message", text);
        return msg;
    }

    /**
     * A null argument leaves that list empty but still present, so both keys appear in every
     * answer.
     */
    private void serve(JSONObject player, JSONObject sys) {
        JSONArray playerList = new JSONArray();
        JSONArray sysList = new JSONArray();
        if (player != null) playerList.add(player);
        if (sys != null) sysList.add(sys);
        messages.put("PlayerPushMes", playerList);
        messages.put("SysPushMes", sysList);
    }

    private String title(int id) {
        // Returns null when no notification has that id, so callers can assert absence; text()
        // instead assumes the notification exists.
        Notification notification = notifications.getNotification(id);
        return notification == null ? null : String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private String text(int id) {
        return String.valueOf(notifications.getNotification(id).extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void userFillTimeAndGameListAreKept() throws Exception {
        ServicesWrap.setPushServiceUserId(7, url);
        ServicesWrap.setFillPowerTime(12, 30, 15);
        ServicesWrap.setGameInfoList("{\"g1\":{\"gameName\":\"A\",\"playCount\":\"3\"},\"g2\":{\"gameName\":\"B\",\"playCount\":\"4\"}}");
        deliverStarted();

        JSONObject log = log();
        assertEquals(7, log.getIntValue("user_Id"));
        // lastLoginDay is stored as today's day of the year.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), log.getIntValue("lastLoginDay"));
        // The stored play count sums both games' playCount values: 3 + 4 = 7.
        assertEquals(7, log.getIntValue("user_playCount"));
        assertTrue(ServicePushService.m_fillPowerTime.isEqual(new SelfDefineTime(12, 30, 15)));
        assertEquals("B", ServicePushService.m_gameInfoList.get("g2").get("gameName"));
        assertEquals(2, ServicePushService.m_gameInfoList.size());
        service.sendNotification();
        // One sendNotification makes exactly one request to the server.
        assertEquals(1, server.m_requestCount);
    }

    @Test
    public void serverPushPostsNotificationsByTheirRules() throws Exception {
        ServicesWrap.setPushServiceUserId(7, url);
        deliverStarted();

        serve(message("p1", 2, "Url", "http://example.com/"), message("s1", 1, "Sys", "hello"));
        service.sendNotification();
        // Player type 2 posts under id 2, and a system message under id 7.
        assertEquals("Url", title(2));
        assertEquals("Sys", title(7));

        manager.cancelAll();
        service.sendNotification();
        // The notifications are cleared and the same answer is served again, so only the service's
        // own memory of the IDs can hold them back.
        assertNull("a system message is shown once per ID", notifications.getNotification(7));

        serve(message("p2", 1, "Text", "hi"), null);
        service.sendNotification();
        // Player type 1 posts under id 1.
        assertEquals("Text", title(1));
        manager.cancelAll();
        service.sendNotification();
        assertNull("type 1 again within 4 hours", notifications.getNotification(1));

        serve(message("g1", 4, "Rank", "you rank 3rd"), null);
        service.sendNotification();
        // A type 4 message posts no notification; it is stored in log.SCL under its ID, an
        // underscore and 4, here "g1_4".
        assertEquals(0, notifications.size());
        assertEquals("Rank", JSON.parseObject(log().getString("g1_4")).getString("Title"));
    }

    @Test
    public void noUserIdSendsNothing() {
        ServicesWrap.setPushServiceUserId(0, url);
        deliverStarted();
        serve(null, message("s1", 1, "Sys", "hello"));
        service.sendNotification();
        // With user id 0, no request reaches the server and nothing is posted.
        assertEquals(0, server.m_requestCount);
        assertEquals(0, notifications.size());
    }

    @Test
    public void fixTimeReminders() throws Exception {
        ServicesWrap.setPushServiceUserId(7, url);
        ServicesWrap.setGameInfoList("{\"g1\":{\"gameName\":\"A\",\"playCount\":\"0\"},\"g2\":{\"gameName\":\"B\",\"playCount\":\"5\"}}");
        deliverStarted();

        // Type 2 posts a fixed reminder text under id 10.
        service.sendFixTimeNotification(2);
        assertEquals("高手，体内的洪荒之力快要控制不住了，快来爽一下。", text(10));
        assertEquals("a tap opens the game", MyAppActivity.class.getName(),
                shadowOf(notifications.getNotification(10).contentIntent).getSavedIntent().getComponent().getClassName());

        // Type 1 posts under id 11 or 12. The test accepts either id, and text that mentions one
        // mode or starts with A, the name of g1, whose playCount is 0.
        service.sendFixTimeNotification(1);
        Notification modes = notifications.getNotification(11) != null ? notifications.getNotification(11)
                : notifications.getNotification(12);
        assertNotNull("a reminder of the modes not played", modes);
        assertNotNull("a tap opens the game", shadowOf(modes.contentIntent).getSavedIntent().getComponent());
        String reminder = String.valueOf(modes.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(reminder, reminder.contains("1种玩法") || reminder.startsWith("A玩法"));

        // The rank message for g2 is stored rather than posted. Once g1's playCount rises from 0
        // to 7, the next type 1 call posts that stored rank under id 14.
        serve(message("g2", 4, "Rank", "you rank 3rd"), null);
        service.sendNotification();
        ServicesWrap.setGameInfoList("{\"g1\":{\"gameName\":\"A\",\"playCount\":\"7\"},\"g2\":{\"gameName\":\"B\",\"playCount\":\"5\"}}");
        deliverStarted();
        service.sendFixTimeNotification(1);
        assertEquals("Rank", title(14));
    }

    @Test
    public void churnReminderAfterThreeDaysAway() throws Exception {
        ServicesWrap.setPushServiceUserId(7, url);
        deliverStarted();
        JSONObject log = new JSONObject();
        log.put("user_Id", 7);
        // Dating the last login four days back puts the user past the three-day absence the test
        // name describes.
        log.put("lastLoginDay", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 4);
        // Churn messages are placed in the log under LiuShi_5 and LiuShi_6, just as the service
        // would have stored them.
        log.put("LiuShi_5", message("l5", 1, "Miss5", "come back").toJSONString());
        log.put("LiuShi_6", message("l6", 1, "Miss6", "come back").toJSONString());
        FileOutputStream fos = activity.openFileOutput("log.SCL", Context.MODE_PRIVATE);
        fos.write(log.toJSONString().getBytes("UTF-8"));
        fos.close();
        // A fresh service, created with an empty intent and given no start command, takes its
        // state from the file written above.
        ServicePushService away = Robolectric.buildService(ServicePushService.class, new Intent()).create().get();

        away.sendFixTimeNotification(1);
        // Either churn message may be chosen: Miss5 under id 15 or Miss6 under id 16.
        assertTrue("Miss5".equals(title(15)) || "Miss6".equals(title(16)));
    }

    @Test
    public void selfDefineTimeRules() {
        SelfDefineTime start = new SelfDefineTime(11, 58, 0);
        SelfDefineTime end = new SelfDefineTime(11, 59, 59);
        // isInEqual includes both ends: 11:58:00 and 11:59:59 are in, 11:57:59 is out.
        assertTrue(new SelfDefineTime(11, 58, 0).isInEqual(start, end));
        assertTrue(new SelfDefineTime(11, 59, 59).isInEqual(start, end));
        assertFalse(new SelfDefineTime(11, 57, 59).isInEqual(start, end));
        // 12:58:00 is out even though its minutes fall inside the range, so the hour counts.
        assertFalse(new SelfDefineTime(12, 58, 0).isInEqual(start, end));
        // 9:45 lies in 8:30–10:00 although its minutes are outside 30–0, so times are compared as
        // a whole, not field by field.
        assertTrue(new SelfDefineTime(9, 45, 0).isInEqual(new SelfDefineTime(8, 30, 0), new SelfDefineTime(10, 0, 0)));

        SelfDefineTime time = new SelfDefineTime();
        assertTrue(time.isEmpty());
        time.setTime(-1, 0, -1);
        // Setting a time, even with -1 for the hour and second, makes it non-empty; setTimeEmpty
        // restores empty.
        assertFalse(time.isEmpty());
        time.setTimeEmpty();
        assertTrue(time.isEmpty());

        assertTrue(end.isEqual(new SelfDefineTime(11, 59, 59)));
        // isEqual compares down to the second, so 11:59:58 differs from 11:59:59.
        assertFalse(end.isEqual(new SelfDefineTime(11, 59, 58)));
    }

    @Test
    public void asyncAnswerReachesTheServiceOnSuccessOnly() {
        ServicesWrap.setPushServiceUserId(7, url);
        deliverStarted();
        HttpResponseWrap wrap = new HttpResponseWrap(service);
        // The body has the server's answer shape (opcode, PID and both message lists), with one
        // system message.
        String body = "{\"opcode\":\"11013\",\"PID\":7,\"PlayerPushMes\":[],\"SysPushMes\":["
                + message("s9", 1, "Sys", "hello").toJSONString() + "]}";
        wrap.onFailure(500, null, body, new Exception("down"));
        // A failure callback posts nothing, even when it carries a valid body.
        assertEquals(0, notifications.size());
        wrap.onSuccess(200, null, body);
        // The same body delivered through onSuccess posts the system message under id 7.
        assertEquals("Sys", title(7));
    }
}
