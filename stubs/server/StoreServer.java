// Stand-in for the magazine store's server that api.ServerApi talks to: accounts, temporary android ids, the
// catalogue, free issues, each account's library, cross promos, issue contents and links, submitted issues, and the
// issue files (covers, pages, galleries, a video, an audio track). JDK only, state in memory, images made on request.
// Run: java stubs/server/StoreServer.java 8080   Tests: StoreServer.start(0) (a free port).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StoreServer {
	// Seed catalogue. Category order = index in CATEGORIES + 1.
	static final String[] CATEGORIES = {"News", "Science", "Travel"};
	// guid | title | category index | issue number | pages | preview pages | price in cents (0 = free) | synopsis
	static final String[] SEED = {
		"news-001|World Weekly 1|0|1|8|2|0|Elections, markets and the week in pictures",
		"news-002|World Weekly 2|0|2|6|2|199|Cities, climate and a long interview",
		"sci-001|Science Now 1|1|1|10|3|0|Telescopes, tides and tiny robots",
		"sci-002|Science Now 2|1|2|5|2|299|The chemistry of cooking",
		"trv-001|Travel Light 1|2|1|6|2|0|Islands by train and ferry"};
	// app | kind | target
	static final String[] PROMOS = {"reader|0|market://details?id=com.magazine.reader",
		"atlas|1|market://details?id=com.magazine.atlas", "puzzles|0|market://details?id=com.magazine.puzzles"};
	static final String[] ARTICLES = {"Editorial", "Cover story", "Interview", "Reviews", "Letters"};
	static final int GALLERY_IMAGES = 3;
	static final List<String[]> ISSUES = Arrays.stream(SEED).map(s -> s.split("\\|"))
		.sorted(Comparator.comparingInt((String[] f) -> Integer.parseInt(f[2])).thenComparing(f -> f[1])).toList();

	// State: accounts by email (their form), temporary ids, libraries and submitted issues by username.
	static final Map<String, Map<String, String>> accounts = new HashMap<>();
	static final Set<String> tempIds = new HashSet<>();
	static final Map<String, Set<String>> libraries = new HashMap<>(), submitted = new HashMap<>();

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Store stand-in listening on port " + (args.length > 0 ? args[0] : "8080"));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", StoreServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r); t.setDaemon(true); return t; }));
		server.start();
		return server;
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		byte[] body = null;
		try {
			if (path.startsWith("/api/")) {
				Map<String, String> p = params(ex);
				String json;
				synchronized (StoreServer.class) { json = api(ex.getRequestMethod().equals("POST"), path, p, base); }
				if (json != null) body = json.getBytes(UTF_8);
			} else if (path.startsWith("/files/")) {
				body = file(path.split("/"));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		ex.getResponseHeaders().set("Content-Type", path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".mp4") ? "video/mp4"
			: path.endsWith(".mp3") ? "audio/mpeg" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_OK, body == null ? -1 : body.length);
		if (body != null) ex.getResponseBody().write(body);
		ex.close();
	}

	/** Query and form body together. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		Map<String, String> p = new HashMap<>();
		for (String kv : ((query == null ? "" : query) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return p;
	}

	/** The JSON answer to an API call, or null for 404. */
	static String api(boolean post, String path, Map<String, String> p, String base) {
		String user = user(p), guid = p.getOrDefault("guid", "");
		String[] issue = ISSUES.stream().filter(f -> f[0].equals(guid)).findFirst().orElse(null);
		Set<String> lib = user == null ? Set.of() : libraries.computeIfAbsent(user, k -> new LinkedHashSet<>());
		switch (path) {
			case "/api/account": {
				String email = p.getOrDefault("email", "");
				boolean ok = post && email.contains("@") && !p.getOrDefault("password", "").isEmpty()
					&& "true".equals(p.get("terms")) && !accounts.containsKey(email);
				if (ok) accounts.put(email, p);
				return ok(ok);
			}
			case "/api/login": return ok(user != null);
			case "/api/tempid": {
				String id = p.getOrDefault("androidid", "");
				if (post && !id.isEmpty()) tempIds.add(id);
				return ok(tempIds.contains(id));
			}
			case "/api/store": return issues(base, lib, f -> true);
			case "/api/free": return user == null ? null
				: issues(base, lib, f -> f[6].equals("0") && ("true".equals(p.get("all")) || !lib.contains(f[0])));
			case "/api/free/add": {
				boolean ok = post && user != null && issue != null && issue[6].equals("0");
				if (ok) lib.add(guid);
				return ok(ok);
			}
			case "/api/library": return user == null ? null : issues(base, lib, f -> lib.contains(f[0]));
			case "/api/submit": {
				boolean ok = post && user != null && issue != null;
				if (ok) submitted.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(guid);
				return ok(ok);
			}
			case "/api/promos": return array("promos", Arrays.stream(PROMOS).map(s -> s.split("\\|")).filter(f -> !f[0].equals(p.get("source")))
				.map(f -> "{\"target\":" + q(f[2]) + ",\"kind\":" + f[1] + ",\"imageurl\":" + q(base + "files/promo/" + f[0] + ".jpg") + "}").toList());
			case "/api/contents": return issue == null ? null : contents(issue);
			case "/api/links": return issue == null ? null : links(issue, base);
		}
		return null;
	}

	/** The username when the request's username/password match an account or a temporary id, else null. */
	static String user(Map<String, String> p) {
		String name = p.getOrDefault("username", ""), password = p.get("password");
		Map<String, String> account = accounts.get(name);
		return account != null && account.get("password").equals(password) || tempIds.contains(name) && name.equals(password) ? name : null;
	}

	static String issues(String base, Set<String> owned, Predicate<String[]> keep) {
		return array("issues", ISSUES.stream().filter(keep).map(f -> "{\"guid\":" + q(f[0]) + ",\"title\":" + q(f[1])
			+ ",\"synopsis\":" + q(f[7]) + ",\"pages\":" + f[4] + ",\"previewpages\":" + f[5] + ",\"issueno\":" + f[3]
			+ ",\"coverurl\":" + q(base + "files/" + f[0]) + ",\"price\":" + f[6] + ",\"sku\":" + q("sku." + f[0])
			+ ",\"purchased\":" + owned.contains(f[0]) + ",\"categoryorder\":" + (Integer.parseInt(f[2]) + 1)
			+ ",\"category\":" + q(CATEGORIES[Integer.parseInt(f[2])]) + "}").toList());
	}

	/** Articles spread over the issue's pages; keys are the app's articles columns. */
	static String contents(String[] f) {
		int pages = Integer.parseInt(f[4]);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < ARTICLES.length; i++)
			rows.add("{\"title\":" + q(ARTICLES[i]) + ",\"description\":" + q(ARTICLES[i] + " in " + f[1])
				+ ",\"pagenumber\":" + (1 + i * pages / ARTICLES.length) + "}");
		return array("articles", rows);
	}

	/** One link of each kind (0 page jump .. 6 audio) on pages 1, 2, ...; keys are the app's hotspots columns. */
	static String links(String[] f, String base) {
		int pages = Integer.parseInt(f[4]);
		String media = base + "files/" + f[0];
		String[] extra = {"\"pagejump\":" + pages, "\"linkurl\":" + q("https://www.example.com/" + f[0]),
			"\"videourl\":" + q(media + "/video/clip.mp4") + ",\"videotext\":" + q("Video: " + f[1]),
			"\"galleryname\":\"photos\",\"galleryid\":" + q(f[0] + "-photos"), "\"phone\":\"+15550100\"",
			"\"email\":\"editor@example.com\"", "\"videourl\":" + q(media + "/audio/track.mp3")};
		List<String> rows = new ArrayList<>();
		for (int t = 0; t < extra.length; t++) {
			Color c = new Color(Color.HSBtoRGB(t / 7f, 0.8f, 0.9f));
			rows.add(String.format(Locale.US, "{\"page\":%d,\"linkleft\":0.1,\"linktop\":%.2f,\"linkright\":0.9,\"linkbottom\":%.2f,"
				+ "\"linktype\":%d,\"red\":%d,\"green\":%d,\"blue\":%d,%s}", t % pages + 1, 0.1 + 0.12 * t, 0.2 + 0.12 * t, t,
				c.getRed(), c.getGreen(), c.getBlue(), extra[t]));
		}
		return array("links", rows);
	}

	/** /files/promo/APP.jpg, /files/GUID/{low,high,mid,extralow}/NNNN.jpg, /files/GUID/gallery/photos/NNNN.jpg,
	 *  /files/GUID/video/clip.mp4, /files/GUID/audio/track.mp3; null = 404. */
	static byte[] file(String[] s) {
		if (s.length == 4 && s[2].equals("promo"))
			return Arrays.stream(PROMOS).anyMatch(x -> (x.split("\\|")[0] + ".jpg").equals(s[3])) ? jpeg(200, 100, s[3], 0) : null;
		String[] issue = ISSUES.stream().filter(f -> f[0].equals(s.length > 2 ? s[2] : "")).findFirst().orElse(null);
		if (issue == null || s.length < 5) return null;
		int page = s[s.length - 1].matches("\\d{4}\\.jpg") ? Integer.parseInt(s[s.length - 1].substring(0, 4)) : -1;
		int size = List.of("extralow", "low", "mid", "high").indexOf(s[3]);
		if (s.length == 5 && size >= 0 && page >= 0 && page < Integer.parseInt(issue[4]))
			return jpeg(60 << size, 80 << size, issue[0], page);
		if (s.length == 6 && s[3].equals("gallery") && s[4].equals("photos") && page >= 0 && page < GALLERY_IMAGES)
			return jpeg(320, 240, issue[0] + "/photos", page);
		if (s.length == 5 && (s[3] + "/" + s[4]).matches("video/clip\\.mp4|audio/track\\.mp3"))
			return Arrays.copyOf(((s[4].endsWith(".mp4") ? "\0\0\0\030ftypmp42" : "ID3\003\0") + issue[0]).getBytes(UTF_8), 4096);
		return null;
	}

	/** A solid-colour JPEG, its colour picked from the key and the page number. */
	static byte[] jpeg(int w, int h, String key, int page) {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int[] pixels = new int[w * h];
		Arrays.fill(pixels, Color.HSBtoRGB((Math.floorMod(key.hashCode(), 360) / 360f + page * 0.13f) % 1f, 0.6f, 0.9f));
		image.setRGB(0, 0, w, h, pixels, 0, w);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	static String ok(boolean ok) {
		return "{\"ok\":" + ok + "}";
	}

	static String array(String key, List<String> items) {
		return "{\"" + key + "\":[" + String.join(",", items) + "]}";
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
