package watchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend server, which can't be had. It answers the app's
 * POST .../sys/json/dataPost requests over HTTP (127.0.0.1:80) and HTTPS (127.0.0.1:443), keeping
 * accounts, family members, pictures, reminders and location periods in memory. The watches
 * that exist and what they have uploaded (readings, positions, battery, height) are read from
 * stubs/watches.json, whose times are given as days before today and a time of day. The HTTPS
 * key is the one in the trust store the JVM is given (javax.net.ssl.trustStore).
 */
public class WatchServer {
	private static final String[] REMIND_TYPES = { "", "吃药", "测血压", "测血糖", "测体温", "测体成分", "测血氧" };

	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> watches = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> members = new HashMap<String, JSONObject>();
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	private final Map<String, Integer> locationPeriods = new HashMap<String, Integer>();
	private final Map<String, String> sentCodes = new HashMap<String, String>();
	private final Random random = new Random();
	private int nextId = 1000;
	private HttpServer http;
	private HttpsServer https;

	/** Loads the watch data and starts listening on both ports. */
	public static WatchServer start() throws Exception {
		WatchServer server = new WatchServer();
		server.loadWatches(new String(Files.readAllBytes(Paths.get("stubs/watches.json")), StandardCharsets.UTF_8));
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		HttpHandler handler = server.new Handler();
		server.http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		server.http.createContext("/", handler);
		server.http.start();
		server.https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		server.https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.https.createContext("/", handler);
		server.https.start();
		return server;
	}

	/** The verification code last sent to a phone: what its owner reads in the text message. */
	public synchronized String sentCode(String mobile) {
		return sentCodes.get(mobile);
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	private static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore store = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** Turns each upload's daysAgo and time of day into a test time. */
	private void loadWatches(String json) throws JSONException {
		JSONArray list = new JSONArray(json);
		for (int i = 0; i < list.length(); i++) {
			JSONObject watch = list.getJSONObject(i);
			for (String uploads : new String[] { "readings", "positions" }) {
				JSONArray items = watch.optJSONArray(uploads);
				for (int j = 0; items != null && j < items.length(); j++) {
					JSONObject item = items.getJSONObject(j);
					Calendar day = Calendar.getInstance();
					day.add(Calendar.DAY_OF_MONTH, -item.getInt("daysAgo"));
					item.put("testTime", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + item.getString("time"));
				}
			}
			watches.put(watch.getString("imei"), watch);
		}
	}

	private class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			byte[] body;
			String type = "application/json; charset=utf-8";
			int status = 200;
			try {
				String path = exchange.getRequestURI().getPath();
				if (path.startsWith("/picture/")) {
					body = pictures.get(path.substring("/picture/".length()));
					type = "image/jpeg";
					if (body == null) {
						body = new byte[0];
						status = 404;
					}
				} else {
					JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
					synchronized (WatchServer.this) {
						body = answer(request, "http://" + exchange.getRequestHeaders().getFirst("Host")).toString()
								.getBytes(StandardCharsets.UTF_8);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				body = ("{\"resultCode\":0,\"resultMessage\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static JSONObject reply(int code, Object message) throws JSONException {
		JSONObject reply = new JSONObject().put("resultCode", code);
		return message == null ? reply : reply.put("resultMessage", message);
	}

	/** data comes as a JSON string, a nested object or "". */
	private static JSONObject data(JSONObject request) throws JSONException {
		Object data = request.opt("data");
		if (data instanceof JSONObject) {
			return (JSONObject) data;
		}
		return data == null || data.toString().isEmpty() ? new JSONObject() : new JSONObject(data.toString());
	}

	/** One request as the app sends it; base is the scheme and host that picture URLs are given under. */
	public JSONObject answer(JSONObject request, String base) throws Exception {
		String call = request.getString("bizId") + "/" + request.getString("funcId");
		JSONObject data = data(request);
		if (call.startsWith("01/")) {
			return account(call + "/" + request.optString("version"), data, base);
		}
		JSONObject account = sessions.get(request.has("authKey") ? request.getString("authKey") : request.optString("authkey"));
		if (account == null) {
			return reply(0, "登录已失效，请重新登录");
		}
		JSONObject member = members.get(data.optString("userId"));
		switch (call) {
		case "10/01":
			return reply(1, latest(member == null ? null : watches.get(member.getString("imei"))));
		case "10/02":
			return reply(1, history(member, data));
		case "10/05":
			return locate(watches.get(data.optString("imei")));
		case "10/06":
			return reply(1, track(watches.get(data.optString("imei")), data));
		case "10/08":
			return reply(1, memberList(account, base));
		case "10/09":
			return member == null ? reply(0, "成员不存在") : reply(1, memberRecord(member, base));
		case "10/10":
		case "10/11":
			return saveMember(account, member, data);
		case "10/12":
			return member != null && removeFrom(account.getJSONArray("members"), member.getString("userId"))
					? reply(1, "删除成功") : reply(0, "成员不存在");
		case "10/13":
			return reply(1, member == null ? new JSONArray() : member.getJSONArray("reminds"));
		case "10/14":
		case "10/15":
		case "10/16":
			return remind(call, member, data);
		case "10/17":
			return bind(account, data.optString("imei"));
		case "10/23":
			locationPeriods.put(data.getString("imei"), data.getInt("type"));
			return reply(1, "设置成功");
		case "10/26":
			Integer period = locationPeriods.get(data.optString("imei"));
			return reply(1, new JSONObject().put("type", period == null ? 0 : period));
		default:
			return reply(0, "未知请求 " + call);
		}
	}

	private JSONObject account(String call, JSONObject data, String base) throws JSONException {
		switch (call) {
		case "01/01/10": {
			String name = data.getInt("registerType") == 1 ? data.getString("mobile") : data.getString("email");
			if (accounts.containsKey(name)) {
				return reply(101, "账号已存在");
			}
			JSONObject account = new JSONObject().put("password", data.getString("password")).put("members", new JSONArray());
			account.put(data.getInt("registerType") == 1 ? "mobile" : "email", name);
			accounts.put(name, account);
			return reply(1, null);
		}
		case "01/02/10": {
			JSONObject account = accounts.get(data.getString("loginName"));
			if (account == null) {
				return reply(0, "账号不存在");
			}
			if (!account.getString("password").equals(data.getString("password"))) {
				return reply(0, "密码错误");
			}
			String authkey = UUID.randomUUID().toString();
			sessions.put(authkey, account);
			JSONArray userInfo = new JSONArray();
			JSONArray list = account.getJSONArray("members");
			for (int i = 0; i < list.length(); i++) {
				JSONObject member = members.get(list.getString(i));
				userInfo.put(new JSONObject().put("picture", pictureUrl(member, base)).put("userId", member.getString("userId"))
						.put("imei", member.getString("imei")).put("familyRole", member.getString("familyRole")));
			}
			return reply(1, new JSONObject().put("authkey", authkey).put("userInfo", userInfo));
		}
		case "01/03/10": {
			JSONObject account = accounts.get(data.getString("loginName"));
			if (account == null) {
				return reply(102, "账号不存在");
			}
			return account.has("email") ? reply(1, null) : reply(104, "账号未绑定邮箱");
		}
		case "01/04/10": {
			JSONObject account = accounts.get(data.getString("mobile"));
			if (data.getInt("type") == 1 && account != null) {
				return reply(101, "账号已存在");
			}
			if (data.getInt("type") == 2 && account == null) {
				return reply(102, "账号不存在");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			sentCodes.put(data.getString("mobile"), code);
			return reply(1, new JSONObject().put("vrificationCode", code));
		}
		case "01/04/03": {
			JSONObject account = accounts.get(data.getString("loginName"));
			if (account == null) {
				return reply(102, "账号不存在");
			}
			account.put("password", data.getString("password"));
			return reply(1, null);
		}
		default:
			return reply(0, "未知请求 " + call);
		}
	}

	private static boolean removeFrom(JSONArray array, String value) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			if (array.getString(i).equals(value)) {
				array.remove(i);
				return true;
			}
		}
		return false;
	}

	/** Times are compared as dates: month and day need not be padded. */
	private static Date time(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-M-d H:m:s").parse(text.trim());
	}

	private static List<JSONObject> uploads(JSONObject watch, String list, String kind, String from, String to)
			throws JSONException, ParseException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		JSONArray items = watch == null ? null : watch.optJSONArray(list);
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Date at = time(item.getString("testTime"));
			if ((kind == null || kind.equals(item.getString("kind"))) && (from == null || !at.before(time(from)))
					&& (to == null || !at.after(time(to)))) {
				found.add(item);
			}
		}
		found.sort((a, b) -> a.optString("testTime").compareTo(b.optString("testTime")));
		return found;
	}

	private static JSONObject newest(JSONObject watch, String list, String kind) throws Exception {
		List<JSONObject> all = uploads(watch, list, kind, null, null);
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/** 10/01: the newest reading of each kind and the watch's state; a kind with none is left out. */
	private JSONObject latest(JSONObject watch) throws Exception {
		JSONObject message = new JSONObject();
		JSONObject position = newest(watch, "positions", null);
		if (watch != null && (position != null || watch.optJSONArray("readings") != null)) {
			JSONObject info = new JSONObject().put("power", watch.getInt("power")).put("high", watch.getInt("high"));
			if (position != null) {
				info.put("address", position.getString("address")).put("o_lat", position.getString("o_lat"))
						.put("o_lng", position.getString("o_lng")).put("sendtime", position.getString("testTime"));
			}
			message.put("watchInfo", info);
		}
		JSONObject r = newest(watch, "readings", "temperature");
		if (r != null) {
			message.put("temperature", new JSONObject().put("testTime", r.get("testTime")).put("temperatureValue", r.get("value")));
		}
		if ((r = newest(watch, "readings", "bloodpressure")) != null) {
			message.put("bloodpressure", new JSONObject().put("testTime", r.get("testTime")).put("systolicValue", r.get("systolic"))
					.put("diastolicPressureValue", r.get("diastolic")).put("heartRateValue", r.get("pulse")));
		}
		if ((r = newest(watch, "readings", "bloodsugar")) != null) {
			message.put("bloodsugar", new JSONObject().put("testTime", r.get("testTime")).put("bloodSugerValue", r.get("value")));
		}
		if ((r = newest(watch, "readings", "bodycomposition")) != null) {
			message.put("bodycomposition", new JSONObject().put("testTime", r.get("testTime")).put("bmiValue", r.get("bmi"))
					.put("bmrValue", r.get("bmr")).put("boneMassValue", r.get("bone")).put("adiposeRateValue", r.get("fat"))
					.put("muscleQuantityValue", r.get("muscle")).put("visceralFatValue", r.get("visceral"))
					.put("moistureValue", r.get("water")).put("weightValue", r.get("weight")));
		}
		if ((r = newest(watch, "readings", "bloodoxygen")) != null) {
			message.put("bloodoxygen", new JSONObject().put("testTime", r.get("testTime")).put("so2Value", r.get("so2")));
		}
		return message;
	}

	/** 10/02: the readings of one kind (1 oxygen, 2 pressure, 3 body, 4 sugar, 5 temperature) in a range. */
	private JSONObject history(JSONObject member, JSONObject data) throws Exception {
		int type = data.getInt("dataType");
		String[] kinds = { "", "bloodoxygen", "bloodpressure", "bodycomposition", "bloodsugar", "temperature" };
		JSONArray rows = new JSONArray();
		JSONObject watch = member == null ? null : watches.get(member.getString("imei"));
		for (JSONObject r : uploads(watch, "readings", kinds[type], data.getString("startTime"), data.getString("endTime"))) {
			JSONObject row = new JSONObject().put("testTime", r.get("testTime"));
			switch (type) {
			case 1:
				row.put("so2", r.get("so2")).put("pulse", r.get("pulse"));
				break;
			case 2:
				row.put("systolic", r.get("systolic")).put("diastolicPressure", r.get("diastolic")).put("heartRate", r.get("pulse"));
				break;
			case 3:
				row.put("muscle", r.get("muscle")).put("adiposerate", r.get("fat")).put("visceralfat", r.get("visceral"))
						.put("moisture", r.get("water")).put("bone", r.get("bone")).put("basalMetabolism", r.get("bmr"))
						.put("bmi", r.get("bmi")).put("weight", r.get("weight").toString());
				break;
			case 4:
				row.put("bloodsugar", r.get("value").toString());
				break;
			default:
				row.put("temperature", r.get("value").toString());
				break;
			}
			rows.put(row);
		}
		return new JSONObject().put("dataType", type).put("data", rows);
	}

	private JSONObject locate(JSONObject watch) throws Exception {
		JSONObject position = newest(watch, "positions", null);
		if (position == null) {
			return reply(0, "定位失败，手表没有上传位置");
		}
		return reply(1, new JSONObject().put("o_lat", position.getString("o_lat")).put("o_lng", position.getString("o_lng"))
				.put("address", position.getString("address")).put("date", position.getString("testTime")));
	}

	private JSONArray track(JSONObject watch, JSONObject data) throws Exception {
		JSONArray points = new JSONArray();
		for (JSONObject p : uploads(watch, "positions", null, data.getString("startTime"), data.getString("endTime"))) {
			points.put(new JSONObject().put("o_lat", p.getString("o_lat")).put("o_lng", p.getString("o_lng"))
					.put("address", p.getString("address")).put("testDate", p.getString("testTime")));
		}
		return points;
	}

	private JSONArray memberList(JSONObject account, String base) throws JSONException {
		JSONArray list = new JSONArray();
		JSONArray ids = account.getJSONArray("members");
		for (int i = 0; i < ids.length(); i++) {
			JSONObject m = members.get(ids.getString(i));
			list.put(new JSONObject().put("picture", pictureUrl(m, base)).put("userId", m.getString("userId"))
					.put("imei", m.getString("imei")).put("familyRole", m.getString("familyRole")).put("mobile", m.getString("mobile")));
		}
		return list;
	}

	private static String pictureUrl(JSONObject member, String base) {
		String picture = member.optString("picture");
		return picture.isEmpty() ? "" : base + "/picture/" + picture;
	}

	private JSONObject memberRecord(JSONObject m, String base) throws JSONException {
		JSONObject record = new JSONObject(m.toString());
		record.remove("reminds");
		record.remove("pending");
		return record.put("picture", pictureUrl(m, base));
	}

	/** 10/17: 3 for a watch that doesn't exist, 2 for one this account has bound, else a new member of it. */
	private JSONObject bind(JSONObject account, String imei) throws JSONException {
		JSONObject watch = watches.get(imei);
		if (watch == null) {
			return reply(3, "手表不存在");
		}
		JSONArray ids = account.getJSONArray("members");
		for (int i = 0; i < ids.length(); i++) {
			if (members.get(ids.getString(i)).getString("imei").equals(imei)) {
				return reply(2, "该手表已绑定");
			}
		}
		String userId = String.valueOf(nextId++);
		JSONObject member = new JSONObject().put("userId", userId).put("imei", imei).put("mobile", watch.getString("mobile"))
				.put("picture", "").put("familyRole", "").put("userName", "").put("birthday", "").put("email", "")
				.put("height", "").put("weight", "").put("profession", "").put("emergencyContact", new JSONArray())
				.put("reminds", new JSONArray()).put("pending", true);
		members.put(userId, member);
		return reply(1, memberRecord(member, ""));
	}

	/** 10/11 binds the member that 10/17 made; 10/10 updates one of the account's members. */
	private JSONObject saveMember(JSONObject account, JSONObject member, JSONObject data) throws JSONException {
		if (member == null) {
			return reply(0, "成员不存在");
		}
		for (String key : new String[] { "mobile", "familyRole", "birthday", "userName", "email", "height", "weight",
				"profession", "emergencyContact" }) {
			if (data.has(key)) {
				member.put(key, data.get(key));
			}
		}
		if (data.has("picture")) {
			String name = member.getString("userId") + "_" + (nextId++) + ".jpg";
			pictures.put(name, Base64.getMimeDecoder().decode(data.getString("picture")));
			member.put("picture", name);
		}
		if (member.has("pending")) {
			member.remove("pending");
			account.getJSONArray("members").put(member.getString("userId"));
		}
		return reply(1, "保存成功");
	}

	private JSONObject remind(String call, JSONObject member, JSONObject data) throws JSONException {
		if (member == null) {
			return reply(0, "成员不存在");
		}
		JSONArray reminds = member.getJSONArray("reminds");
		JSONObject remind = null;
		for (int i = 0; i < reminds.length(); i++) {
			if (reminds.getJSONObject(i).getString("remindId").equals(data.optString("remindId"))) {
				remind = reminds.getJSONObject(i);
				if (call.equals("10/15")) {
					reminds.remove(i);
					return reply(1, "删除成功");
				}
			}
		}
		if (call.equals("10/16")) {
			remind = new JSONObject().put("remindId", String.valueOf(nextId++)).put("on_off", 1).put("unitName", "");
			reminds.put(remind);
		} else if (remind == null) {
			return reply(0, "提醒不存在");
		}
		int type = data.getInt("remindTypeId");
		remind.put("remindTime", data.getString("remindTime")).put("remindCycle", data.getString("remindCycle"))
				.put("remindTypeId", type).put("remindTypeName", type > 0 && type < REMIND_TYPES.length ? REMIND_TYPES[type] : "");
		if (data.has("on_off")) {
			remind.put("on_off", data.getInt("on_off"));
		}
		return reply(1, "保存成功");
	}
}
