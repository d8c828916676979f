/*
 * Stand-in for the app's server under http://appserver.example/MobiSoftManage/, which can't be had
 * here. It runs on the JDK's HTTP server on 127.0.0.1 and sets the JVM's http.proxyHost and
 * http.proxyPort to itself, so the app's fixed address reaches it without leaving this machine.
 * Every answer is computed from one JSON data file: stubs/server/data.json, or the file that the
 * system property appserver.data names. Deletes, payments and receipts are kept in memory.
 * Alipay_Send stands in for the payment page: it only says that the order is unpaid.
 */
package tsou.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

	private static final int PAGE_SIZE = 5;

	private final File dir;
	private final JsonObject data;
	private final HttpServer server;

	private AppServer(File file) throws IOException {
		dir = file.getAbsoluteFile().getParentFile();
		try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server with the data file's contents and points the app's requests at it. */
	public static AppServer start() throws IOException {
		AppServer s = new AppServer(new File(System.getProperty("appserver.data", "stubs/server/data.json")));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(s.server.getAddress().getPort()));
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String type = "application/json; charset=utf-8";
		byte[] body;
		if (path.contains("/upload/")) {
			File image = new File(dir, "upload/" + name);
			if (!image.isFile()) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = Files.readAllBytes(image.toPath());
			type = "image/png";
		} else {
			String answer = answer(name, query(exchange.getRequestURI().getRawQuery()));
			if (name.equals("Alipay_Send")) {
				type = "text/html; charset=utf-8";
			}
			body = answer.getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private synchronized String answer(String name, Map<String, String> q) {
		switch (name) {
		case "Function_Json":
			return text(data.getAsJsonObject("function").get(q.getOrDefault("cid", "")));
		case "List_Json":
			return page(q.getOrDefault("type", ""), q.get("uid"), q.get("page"));
		case "Company_Json":
			return text(find("company", "id", q.get("id")));
		case "News_Json":
			return text(find("news", "id", q.get("id")));
		case "Needs_Json":
			return text(find("needs", "id", q.get("id")));
		case "Channel_Json":
			return text(find("channel", "id", q.get("id")));
		case "User_Json":
			return text(withoutPassword(find("user", "id", q.get("id"))));
		case "Login_Json":
			JsonObject user = find("user", "name", q.get("name"));
			boolean match = user != null && user.get("pwd").getAsString().equals(q.get("pwd"));
			return text(match ? withoutPassword(user) : null);
		case "Cart_List":
			return page("cart", q.get("uid"), q.get("page"));
		case "Order_List":
			return page("order", q.get("uid"), q.get("page"));
		case "Ad_List":
			JsonArray banners = new JsonArray();
			for (JsonElement e : table("banner")) {
				if (e.getAsJsonObject().get("cid").getAsString().equals(q.get("cid"))) {
					banners.add(e);
				}
			}
			return banners.toString();
		case "DisAll_Del":
			return table("comment").remove(find("comment", "id", q.get("id"))) ? "1" : "0";
		case "Cart_Del":
			return table("cart").remove(find("cart", "id", q.get("id"))) ? "1" : "0";
		case "Order_Pay":
			return change(q.get("id"), "payStatus", "0", "1");
		case "Order_Status":
			return change(q.get("id"), "sendStatus", "1", "2");
		case "Alipay_Send":
			JsonObject order = find("order", "ordernum", q.get("str"));
			return order == null ? "" : "<html><body><p>订单 " + q.get("str") + "：未支付</p></body></html>";
		default:
			return "";
		}
	}

	private JsonArray table(String name) {
		return data.getAsJsonArray(name);
	}

	private JsonObject find(String table, String key, String value) {
		for (JsonElement e : table(table)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject withoutPassword(JsonObject user) {
		if (user == null) {
			return null;
		}
		JsonObject copy = user.deepCopy();
		copy.remove("pwd");
		return copy;
	}

	private static String text(JsonElement e) {
		return e == null ? "" : e.toString();
	}

	/** The user's rows of a table, PAGE_SIZE a page, pages counted from 1. */
	private String page(String table, String uid, String page) {
		JsonArray rows = new JsonArray();
		if (!data.has(table)) {
			return "[]";
		}
		int first = (Integer.parseInt(page) - 1) * PAGE_SIZE, index = 0;
		for (JsonElement e : table(table)) {
			if (e.getAsJsonObject().get("uid").getAsString().equals(uid)
					&& index++ >= first && rows.size() < PAGE_SIZE) {
				rows.add(e);
			}
		}
		return rows.toString();
	}

	/** Moves an order's status from one value to the next: "1" when done, else "0". */
	private String change(String id, String key, String from, String to) {
		JsonObject order = find("order", "id", id);
		if (order == null || !order.get(key).getAsString().equals(from)) {
			return "0";
		}
		order.addProperty(key, to);
		return "1";
	}
}
