// Stand-in for the maker's packages web service (update check and app list), which can't be had
// here. A small HTTP server on 127.0.0.1 answers from the data file packages.json beside it; the
// app reaches it through the JVM's http.proxyHost and http.proxyPort settings.
package stubs.packages;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PackagesService implements HttpHandler {

	private final JSONObject data;
	private HttpServer server;

	public PackagesService(JSONObject data) {
		this.data = data;
	}

	/** The service over the bundled packages.json. */
	public static PackagesService fromDataFile() throws Exception {
		return new PackagesService(new JSONObject(new String(read("packages.json"), "UTF-8")));
	}

	/** Listens on 127.0.0.1 at port (0 picks a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/packagesApi/", this);
		server.start();
		return server.getAddress().getPort();
	}

	/** Points the JVM's plain HTTP traffic at this service, as the app's fixed URLs need. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		try {
			if (path.equals("/packagesApi/checkversionupdate.php")) {
				send(exchange, 200, "application/json", update(query).toString().getBytes("UTF-8"));
			} else if (path.equals("/packagesApi/packagesApi.php")) {
				send(exchange, 200, "application/json", apps(query.get("pack")).toString().getBytes("UTF-8"));
			} else if (path.startsWith("/packagesApi/icon/")) {
				byte[] icon = read("icons/" + path.substring("/packagesApi/icon/".length()).replace("/", ""));
				send(exchange, 200, "image/png", icon);
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 404, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** "No Update" unless the data file lists a newer version of the package than ver. */
	JSONObject update(Map<String, String> query) throws Exception {
		JSONArray apps = data.getJSONArray("apps");
		int ver = Integer.parseInt(query.containsKey("ver") ? query.get("ver") : "0");
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			if (app.getString("pack").equals(query.get("pack")) && app.getInt("version") > ver) {
				return new JSONObject().put("update",
						new JSONObject().put("message", app.getString("message")).toString());
			}
		}
		return new JSONObject().put("update", "No Update");
	}

	/** Every listed app but the asking one. */
	JSONObject apps(String pack) throws Exception {
		JSONArray apps = data.getJSONArray("apps");
		JSONArray others = new JSONArray();
		for (int i = 0; i < apps.length(); i++) {
			JSONObject app = apps.getJSONObject(i);
			if (!app.getString("pack").equals(pack)) {
				others.put(new JSONObject().put("pack", app.getString("pack"))
						.put("icon", app.getString("icon")).put("name", app.getString("name"))
						.put("desc", app.getString("desc")).put("dld", app.getString("dld")));
			}
		}
		return new JSONObject().put("apps", others);
	}

	private static Map<String, String> parse(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] read(String name) throws IOException {
		InputStream in = PackagesService.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("no " + name);
		}
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
