/*
 * Stand-in for the app's back end (SERVER_ULE, SERVER_TRIP, SERVER_EXTRA, the usage-log and push endpoints):
 * a small HTTP server on the JDK's com.sun.net.httpserver. It is not the real server; it keeps its own data
 * (stubs/server/data/ and what the app stores in memory) and answers in the reply shapes the app parses.
 * Requests come as raw, unencoded UTF-8 form bodies: k=v&k=v, split on '&' and the first '='.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	public static final int DEFAULT_PORT = 18080;
	/** Reserved form key: the raw request body (e.g. XML). */
	public static final String BODY = "_body";
	/** Reserved reply key: a body sent as it is (e.g. XML) instead of the JSON. */
	public static final String RAW_REPLY = "_rawReply";

	/** One path's work: the request's form fields in, the JSON reply out (null: 404). */
	public interface Handler {
		JSONObject handle(Map<String, String> form) throws Exception;
	}

	private static StubServer instance;

	private final HttpServer http;
	private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
	private final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<>();

	private StubServer(HttpServer http) throws Exception {
		this.http = http;
		http.createContext("/", this::serve);
		Handlers.register(this);
	}

	/** The server of this JVM, started on the port at the first call. */
	public static synchronized StubServer start(int port) throws Exception {
		if (instance == null) {
			HttpServer http;
			try {
				http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				throw new IOException("port " + port + " is taken", e);
			}
			instance = new StubServer(http);
			http.start();
		}
		return instance;
	}

	/** Answers path with h; returns the handler it replaces. */
	public Handler on(String path, Handler h) {
		return handlers.put(path, h);
	}

	/** A path answered with the bytes of a data file (the update package, pictures). */
	public void file(String path, String name, String type) {
		http.createContext(path, ex -> {
			byte[] out = Files.readAllBytes(new File(System.getProperty("stub.data", "stubs/server/data"), name).toPath());
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		});
	}

	/** Serves the same paths on another server too (the 99bill gateway's HTTPS port) and starts it. */
	public void alsoOn(HttpServer other) {
		other.createContext("/", this::serve);
		other.start();
	}

	/** The rows stored under a name (created empty when new). */
	public List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
	}

	/** The first row of a table whose key holds the value (null when none, or when the value is null). */
	public Map<String, String> find(String table, String key, String value) {
		for (Map<String, String> r : table(table))
			if (value != null && value.equals(r.get(key)))
				return r;
		return null;
	}

	public static JSONObject ok() throws Exception {
		return new JSONObject().put("returnCode", "0000").put("returnMessage", "成功");
	}

	public static JSONObject fail(String code, String message) throws Exception {
		return new JSONObject().put("returnCode", code).put("returnMessage", message);
	}

	/** A data file of stubs/server/data (the folder can be moved with -Dstub.data=DIR). */
	public static String data(String name) throws IOException {
		File dir = new File(System.getProperty("stub.data", "stubs/server/data"));
		return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
	}

	/** An application/x-www-form-urlencoded body or query, decoded as UTF-8. */
	public static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			if (eq < 0)
				form.put(URLDecoder.decode(pair, StandardCharsets.UTF_8), "");
			else
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return form;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Handler h = handlers.get(path);
		byte[] out;
		int status = 200;
		try {
			String body = readAll(ex.getRequestBody());
			Map<String, String> form = parseForm(body);
			form.put(BODY, body);
			String query = ex.getRequestURI().getRawQuery();
			if (query != null)
				form.putAll(parseForm(query));
			JSONObject reply = h == null ? null : h.handle(form);
			if (reply == null) {
				status = 404;
				out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				out = (reply.has(RAW_REPLY) ? reply.getString(RAW_REPLY) : reply.toString()).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json;charset=UTF-8" : "text/plain");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0)
			bo.write(buf, 0, n);
		return new String(bo.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Runs the stand-in alone: java stubserver.StubServer [port] */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("stub server on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
