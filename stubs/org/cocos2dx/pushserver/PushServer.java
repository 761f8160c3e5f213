// Stand-in for the game's push server: answers the app's 11012 poll with 11013 and the messages it was given.
package org.cocos2dx.pushserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PushServer implements HttpHandler {
	private final HttpServer m_server;
	private final JSONObject m_messages;
	public volatile int m_requestCount = 0;

	private PushServer(int port, JSONObject messages) throws IOException {
		m_messages = messages;
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		m_server.createContext("/", this);
		m_server.start();
	}

	/** Serves on port (0: any free port); messages holds the arrays PlayerPushMes and SysPushMes, read at each poll. */
	public static PushServer start(int port, JSONObject messages) throws IOException {
		return new PushServer(port, messages);
	}

	public int getPort() {
		return m_server.getAddress().getPort();
	}

	public void stop() {
		m_server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		m_requestCount++;
		JSONObject request = null;
		for (String field : readBody(exchange.getRequestBody()).split("&")) {
			if (field.startsWith("key=")) {
				request = JSON.parseObject(URLDecoder.decode(field.substring(4), "UTF-8"));
			}
		}
		if (request == null || !"11012".equals(request.getString("opcode"))) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		JSONObject answer = new JSONObject();
		answer.put("opcode", "11013");
		answer.put("PID", request.getIntValue("PID"));
		answer.put("PlayerPushMes", messages("PlayerPushMes"));
		answer.put("SysPushMes", messages("SysPushMes"));
		byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private JSONArray messages(String kind) {
		JSONArray list = m_messages.getJSONArray(kind);
		return list == null ? new JSONArray() : list;
	}

	private static String readBody(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		return new String(baos.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Arguments: port, and a JSON file {"PlayerPushMes":[…],"SysPushMes":[…]} of objects with ID, Type, Title, Message. */
	public static void main(String[] args) throws IOException {
		String messages = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		PushServer server = start(Integer.parseInt(args[0]), JSON.parseObject(messages));
		System.out.println("push server on http://127.0.0.1:" + server.getPort() + "/pushmes/");
	}
}
