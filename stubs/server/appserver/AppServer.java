// Stand-in for the app's server: a small working replacement of http://app.example/sesame/1.0/,
// written from the client's side of the protocol, with its state in memory.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves the app's API on 127.0.0.1:80 (the app names the host app.example; a hosts file maps it
 * here). It parses form and multipart bodies, routes /sesame/1.0/... to the endpoint classes,
 * keeps the shared state (users, SMS codes, tokens, stored images) and serves the pages and
 * images that live on this host.
 *
 * start() always stops a running instance (even one loaded by another class loader, found
 * through the system properties) and starts a fresh one with fresh state seeded from
 * stubs/server/data.json, so each test can begin from the same data.
 */
public class AppServer {

	/** The host the client names; absolute URLs handed to the client start with it. */
	static final String HOST = "http://app.example";
	/** Prefix of every API path. */
	static final String API = "/sesame/1.0/";
	/** The data file, relative to the working directory (the project root). */
	static final String DATA_FILE = "stubs/server/data.json";

	// Keys under which the running instance leaves a stopper and an SMS reader in the system
	// properties, so that start() and lastSmsCode() work across class loaders.
	private static final String STOP_KEY = "appserver.stop";
	private static final String SMS_KEY = "appserver.sms";

	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	/** An API endpoint: takes the request, answers the whole reply object. */
	interface Endpoint {
		JsonObject call(Request request);
	}

	/** A page or file on this host that is not an API call. */
	interface Page {
		void serve(HttpExchange exchange, Request request) throws IOException;
	}

	/** One parsed request: form fields (query, urlencoded body or multipart text parts) and files. */
	static final class Request {
		final String method;
		final String path;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, Upload> files = new HashMap<String, Upload>();

		Request(String method, String path) {
			this.method = method;
			this.path = path;
		}

		/** The field's value, trimmed, or "" when absent. */
		String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}
	}

	/** A file part of a multipart body. */
	static final class Upload {
		String fileName;
		String contentType;
		byte[] bytes;
	}

	/** A stored file served by GET. */
	static final class StoredFile {
		final String contentType;
		final byte[] bytes;

		StoredFile(String contentType, byte[] bytes) {
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	/** A message in a user's message box. */
	static final class Msg {
		String id;
		String title;
		String content;
		String time;
		String status = "0";
	}

	/** A user account. Stage and country hold esid / region_id, "-1" when unset. */
	static final class User {
		String uid;
		String phone;
		String password;
		String token;
		String ukey = "";
		String thirdAccount;
		String nickname = "";
		String realName = "";
		String sex = "";
		String face = "";
		String stage = "-1";
		String country = "-1";
		int points;
		String lastSignDay;
		final Map<String, String> alerts = new LinkedHashMap<String, String>();
		String transfer = "0";
		final List<Msg> messages = new ArrayList<Msg>();
		final Map<String, String> subscriptions = new LinkedHashMap<String, String>();
		final List<String> feedback = new ArrayList<String>();
	}

	/** An SMS code sent for one phone and purpose. */
	static final class SmsCode {
		final String code;
		final long expires;

		SmsCode(String code, long expires) {
			this.code = code;
			this.expires = expires;
		}
	}

	/** How long an SMS code stays valid. */
	static final long SMS_LIFETIME = 10 * 60 * 1000L;

	// Shared state; every endpoint runs while holding the lock on this server.
	final JsonObject data;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, SmsCode> smsCodes = new HashMap<String, SmsCode>();
	final Map<String, String> lastSms = new HashMap<String, String>();
	final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
	final Map<String, String> installs = new HashMap<String, String>();
	private int nextUid = 10001;
	private int nextId = 1;
	private final SecureRandom random = new SecureRandom();

	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Map<String, Page> pages = new HashMap<String, Page>();
	final AccountApi account;
	final PlanApi plan;
	final NewsApi news;
	final MineApi mine;

	private HttpServer http;
	private ExecutorService pool;
	private final Object lifecycle = new Object();
	/** Left in the system properties while this instance runs, so a later start() can stop it. */
	private final Runnable stopper = new Runnable() {
		@Override
		public void run() {
			stop();
		}
	};

	private AppServer(JsonObject data) {
		this.data = data;
		account = new AccountApi(this);
		plan = new PlanApi(this);
		news = new NewsApi(this);
		mine = new MineApi(this);
		account.register(endpoints, pages);
		plan.register(endpoints);
		news.register(endpoints);
		mine.register(endpoints, pages);
		files.put("/sesame/static/icon.png", new StoredFile("image/png", png(96, 96, 0x2e9e5b)));
		seedUsers();
	}

	/**
	 * Stops any running instance and starts a fresh one on 127.0.0.1:80, its state seeded from
	 * stubs/server/data.json. Returns the new instance.
	 */
	public static synchronized AppServer start() {
		Properties props = System.getProperties();
		Object previous = props.get(STOP_KEY);
		if (previous instanceof Runnable) {
			((Runnable) previous).run();
		}
		final AppServer server = new AppServer(loadData());
		server.listen();
		props.put(STOP_KEY, server.stopper);
		props.put(SMS_KEY, new Function<String, String>() {
			@Override
			public String apply(String phone) {
				return server.smsCodeFor(phone);
			}
		});
		return server;
	}

	/** Stops this instance and frees the port. */
	public void stop() {
		synchronized (lifecycle) {
			if (http != null) {
				http.stop(0);
				pool.shutdownNow();
				http = null;
			}
		}
		Properties props = System.getProperties();
		synchronized (props) {
			if (props.get(STOP_KEY) == stopper) {
				props.remove(STOP_KEY);
				props.remove(SMS_KEY);
			}
		}
	}

	/**
	 * The last SMS code sent to a phone by the running server (any purpose), or null. For
	 * in-process tests, which cannot read an SMS.
	 */
	@SuppressWarnings("unchecked")
	public static String lastSmsCode(String phone) {
		Object reader = System.getProperties().get(SMS_KEY);
		if (reader instanceof Function) {
			return ((Function<String, String>) reader).apply(phone);
		}
		return null;
	}

	/** Runs from the command line until killed. */
	public static void main(String[] args) {
		start();
		System.out.println("appserver listening on 127.0.0.1:80 (" + HOST + API + ")");
	}

	private synchronized String smsCodeFor(String phone) {
		return lastSms.get(phone);
	}

	private void listen() {
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (IOException e) {
			throw new IllegalStateException("cannot listen on 127.0.0.1:80", e);
		}
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.createContext("/", exchange -> {
			try {
				dispatch(exchange);
			} catch (Throwable t) {
				t.printStackTrace();
				try {
					send(exchange, 500, "application/json; charset=UTF-8", utf8(GSON.toJson(reply("0", "服务器错误", null))));
				} catch (IOException ignored) {
					// the client went away
				}
			} finally {
				exchange.close();
			}
		});
		http.start();
	}

	// ---------------------------------------------------------------- requests

	private void dispatch(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Request request = readRequest(exchange, path);
		if (path.startsWith(API)) {
			String name = path.substring(API.length());
			while (name.endsWith("/")) {
				name = name.substring(0, name.length() - 1);
			}
			Endpoint endpoint = endpoints.get(name);
			JsonObject answer;
			int status = 200;
			if (endpoint == null) {
				status = 404;
				answer = reply("0", "接口不存在", null);
			} else {
				synchronized (this) {
					answer = endpoint.call(request);
				}
			}
			System.out.println("API " + name + " -> " + answer.get("code").getAsString());
			send(exchange, status, "application/json; charset=UTF-8", utf8(GSON.toJson(answer)));
			return;
		}
		Page page = pages.get(path);
		if (page != null) {
			page.serve(exchange, request);
			return;
		}
		StoredFile file;
		synchronized (this) {
			file = files.get(path);
		}
		if (file != null && ("GET".equals(request.method) || "HEAD".equals(request.method))) {
			send(exchange, 200, file.contentType, file.bytes);
			return;
		}
		send(exchange, 404, "text/plain; charset=UTF-8", utf8("not found"));
	}

	private static Request readRequest(HttpExchange exchange, String path) throws IOException {
		Request request = new Request(exchange.getRequestMethod(), path);
		parseForm(exchange.getRequestURI().getRawQuery(), request.params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(body, boundaryOf(type), request);
		} else if (body.length > 0) {
			parseForm(new String(body, StandardCharsets.UTF_8), request.params);
		}
		return request;
	}

	/** Decodes a form-urlencoded UTF-8 string into the map. */
	static void parseForm(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(name), decode(value));
		}
	}

	private static String boundaryOf(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				String b = part.substring(9);
				if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return "";
	}

	/** Splits a multipart/form-data body into text fields and file parts. */
	static void parseMultipart(byte[] body, String boundary, Request request) {
		if (boundary.isEmpty()) {
			return;
		}
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			// "--" after the delimiter closes the body
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next;
			// the line end before the next delimiter belongs to the delimiter
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			readPart(body, start, end, request);
			pos = next;
		}
	}

	private static void readPart(byte[] body, int start, int end, Request request) {
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int headersEnd = indexOf(body, blank, start);
		int contentStart;
		if (headersEnd < 0 || headersEnd > end) {
			blank = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
			headersEnd = indexOf(body, blank, start);
			if (headersEnd < 0 || headersEnd > end) {
				return;
			}
		}
		contentStart = headersEnd + blank.length;
		String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
		String name = null;
		String fileName = null;
		String contentType = null;
		for (String line : headers.split("\r?\n")) {
			String lower = line.toLowerCase();
			if (lower.startsWith("content-disposition:")) {
				name = headerParam(line, "name");
				fileName = headerParam(line, "filename");
			} else if (lower.startsWith("content-type:")) {
				contentType = line.substring(line.indexOf(':') + 1).trim();
			}
		}
		if (name == null) {
			return;
		}
		byte[] content = new byte[Math.max(0, end - contentStart)];
		System.arraycopy(body, contentStart, content, 0, content.length);
		if (fileName != null) {
			Upload upload = new Upload();
			upload.fileName = fileName;
			upload.contentType = contentType;
			upload.bytes = content;
			request.files.put(name, upload);
		} else {
			request.params.put(name, new String(content, StandardCharsets.UTF_8));
		}
	}

	private static String headerParam(String line, String param) {
		for (String part : line.split(";")) {
			part = part.trim();
			if (part.startsWith(param + "=")) {
				String value = part.substring(param.length() + 1);
				if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] haystack, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= haystack.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (haystack[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- replies

	/** The reply envelope; data is always an object ({} when null). */
	static JsonObject reply(String code, String msg, JsonObject data) {
		JsonObject answer = new JsonObject();
		answer.addProperty("code", code);
		answer.addProperty("msg", msg);
		answer.add("data", data == null ? new JsonObject() : data);
		return answer;
	}

	/** A success reply with msg "success". */
	static JsonObject ok(JsonObject data) {
		return reply("1", "success", data);
	}

	/** A refusal: code "0" and a Chinese message. */
	static JsonObject fail(String msg) {
		return reply("0", msg, null);
	}

	/** The reply for a bad or missing token: code "4", which makes the client log out. */
	static JsonObject badToken() {
		return reply("4", "登录已失效，请重新登录", null);
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : body.length);
		if (!head) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.flush();
		}
	}

	/** Sends a small HTML page. */
	static void sendHtml(HttpExchange exchange, String title, String bodyHtml) throws IOException {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(title)
				+ "</title></head><body>" + bodyHtml + "</body></html>";
		send(exchange, 200, "text/html; charset=UTF-8", utf8(html));
	}

	/** Answers with a redirect to the given address. */
	static void redirect(HttpExchange exchange, String location) throws IOException {
		exchange.getResponseHeaders().set("Location", location);
		byte[] body = utf8("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><a href=\""
				+ escape(location) + "\">继续</a></body></html>");
		send(exchange, 302, "text/html; charset=UTF-8", body);
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- shared state

	/** The user whose uid and token the request carries, or null (then answer badToken()). */
	User auth(Request request) {
		User user = users.get(request.get("uid"));
		String token = request.get("token");
		if (user == null || user.token == null || token.isEmpty() || !user.token.equals(token)) {
			return null;
		}
		return user;
	}

	User userByPhone(String phone) {
		for (User user : users.values()) {
			if (phone.equals(user.phone)) {
				return user;
			}
		}
		return null;
	}

	User userByThirdAccount(String account) {
		for (User user : users.values()) {
			if (account.equals(user.thirdAccount)) {
				return user;
			}
		}
		return null;
	}

	/** Creates a user with a new uid and greets it with a welcome message. */
	User newUser(String phone, String password) {
		User user = new User();
		user.uid = String.valueOf(nextUid++);
		user.phone = phone;
		user.password = password;
		for (String flag : new String[] { "newnotice", "vibrate", "sound", "night", "smsflag" }) {
			user.alerts.put(flag, "1");
		}
		users.put(user.uid, user);
		JsonObject welcome = data.getAsJsonObject("welcome");
		notify(user, welcome.get("title").getAsString(),
				welcome.get("content").getAsString().replace("{uid}", user.uid));
		return user;
	}

	/** Adds an unread message to the user's message box. */
	void notify(User user, String title, String content) {
		Msg msg = new Msg();
		msg.id = nextId();
		msg.title = title;
		msg.content = content;
		msg.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now()));
		user.messages.add(msg);
	}

	/** Issues a new token for the user; the old one stops working. */
	String newToken(User user) {
		user.token = randomHex(16);
		return user.token;
	}

	String nextId() {
		return String.valueOf(nextId++);
	}

	String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	long now() {
		return System.currentTimeMillis();
	}

	/** Today's date as yyyy-MM-dd. */
	String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(now()));
	}

	/** Sends (prints) a new SMS code for a phone and purpose ("register", "reset", "bind"). */
	void sendSms(String phone, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(purpose + ":" + phone, new SmsCode(code, now() + SMS_LIFETIME));
		lastSms.put(phone, code);
		System.out.println("SMS " + phone + " " + code);
	}

	/** Whether code is the live code sent to the phone for the purpose. */
	boolean checkSms(String phone, String purpose, String code) {
		SmsCode sent = smsCodes.get(purpose + ":" + phone);
		return sent != null && sent.code.equals(code) && now() <= sent.expires;
	}

	/** A used code cannot be used again. */
	void dropSms(String phone, String purpose) {
		smsCodes.remove(purpose + ":" + phone);
	}

	/** The client's phone check (CommonUtils.isPhoneNumber). */
	static boolean isPhone(String phone) {
		return phone.matches("^0{0,1}+(13|15|18|14|17)+[0-9]+[0-9]{8}+$");
	}

	// ---------------------------------------------------------------- catalog

	JsonArray stages() {
		return data.getAsJsonArray("stage");
	}

	JsonArray regions() {
		return data.getAsJsonArray("region");
	}

	/** The grade label of an esid, or null. */
	String stageLabel(String esid) {
		for (JsonElement e : stages()) {
			if (e.getAsJsonObject().get("esid").getAsString().equals(esid)) {
				return e.getAsJsonObject().get("comment").getAsString();
			}
		}
		return null;
	}

	/** The country label of a region_id, or null. */
	String regionLabel(String regionId) {
		for (JsonElement e : regions()) {
			if (e.getAsJsonObject().get("region_id").getAsString().equals(regionId)) {
				return e.getAsJsonObject().get("region_cname").getAsString();
			}
		}
		return null;
	}

	/** The user's grade label, or "-1" when unset. */
	String stageOf(User user) {
		String label = stageLabel(user.stage);
		return label == null ? "-1" : label;
	}

	/** The user's country label, or "-1" when unset. */
	String countryOf(User user) {
		String label = regionLabel(user.country);
		return label == null ? "-1" : label;
	}

	private static JsonObject loadData() {
		try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DATA_FILE + " (run from the project root)", e);
		}
	}

	/** Creates the users listed in data.json. */
	private void seedUsers() {
		if (!data.has("users")) {
			return;
		}
		for (JsonElement e : data.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User user = newUser(o.get("phone").getAsString(), o.get("password").getAsString());
			user.nickname = o.get("nickname").getAsString();
			user.realName = o.get("realName").getAsString();
			user.sex = o.get("sex").getAsString();
			user.stage = o.get("stage").getAsString();
			user.country = o.get("country").getAsString();
		}
	}

	/** A solid-colour RGB PNG, for the app icon served at icon_url. */
	static byte[] png(int width, int height, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
			for (int y = 0; y < height; y++) {
				deflate.write(0);
				for (int x = 0; x < width; x++) {
					deflate.write((rgb >> 16) & 0xff);
					deflate.write((rgb >> 8) & 0xff);
					deflate.write(rgb & 0xff);
				}
			}
			deflate.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream header = new ByteArrayOutputStream();
			writeInt(header, width);
			writeInt(header, height);
			header.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", header.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		writeInt(out, body.length);
		byte[] typeBytes = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(typeBytes);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(body);
		writeInt(out, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write((v >>> 24) & 0xff);
		out.write((v >>> 16) & 0xff);
		out.write((v >>> 8) & 0xff);
		out.write(v & 0xff);
	}
}
