package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's API server, which can't be had here: it serves the endpoints that the
 * app calls, on this machine only, for one signed-in user chosen when it starts (sign-in is not
 * rebuilt). Its state is held in memory, seeded from stubs/seed.json, and every answer is computed
 * from that state.
 */
public class ApiServer {

    static class Post {
        int pid;
        int ownerid;
        String hash;
        String dated;
        int views;
        List<String> files = new ArrayList<>();
        Set<Integer> likedBy = new HashSet<>();
        Set<Integer> bookmarkedBy = new HashSet<>();
    }

    /**
     * A request that can't be served, with the HTTP status that says why.
     */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static class Comment {
        int pid;
        int userid;
        String message;
        String dated;
    }

    private final int me;
    private final Map<Integer, JSONObject> users = new HashMap<>();
    private final Map<Integer, Post> posts = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Map<Integer, List<String>> reports = new HashMap<>();
    private final Set<Integer> blocked = new HashSet<>();
    private final HttpServer server;

    /**
     * Starts serving on 127.0.0.1 at the port, as the user with the given id.
     */
    public static ApiServer start(int port, int userId) throws IOException {
        return new ApiServer(port, userId, new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
    }

    private ApiServer(int port, int userId, String seed) throws IOException {
        me = userId;
        try {
            JSONObject data = new JSONObject(seed);
            JSONArray list = data.getJSONArray("users");
            for (int i = 0; i < list.length(); i++) {
                users.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
            }
            list = data.getJSONArray("posts");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Post post = new Post();
                post.pid = o.getInt("pid");
                post.ownerid = o.getInt("ownerid");
                post.hash = o.getString("hash");
                post.dated = o.getString("dated");
                post.views = o.getInt("views");
                for (int j = 0; j < o.getJSONArray("files").length(); j++) {
                    post.files.add(o.getJSONArray("files").getString(j));
                }
                addAll(post.likedBy, o.getJSONArray("likedBy"));
                addAll(post.bookmarkedBy, o.getJSONArray("bookmarkedBy"));
                posts.put(post.pid, post);
            }
            list = data.getJSONArray("comments");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                addComment(o.getInt("pid"), o.getInt("userid"), o.getString("message"), o.getString("dated"));
            }
        } catch (JSONException e) {
            throw new IOException("bad seed data: " + e.getMessage(), e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            body = answer(exchange.getRequestURI().getPath().substring(1), params);
        } catch (NumberFormatException | JSONException e) {
            status = 400;
            body = status("bad request: " + e.getMessage());
        } catch (Failure e) {
            status = e.status;
            body = status(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String path, Map<String, String> params) throws JSONException {
        switch (path) {
            case "posts":
            case "posts/liked":
            case "posts/bookmarked":
            case "posts/mine":
                return list(path, "").toString();
            case "posts/search":
                return list(path, text(params, "q")).toString();
            case "comments":
                return comments(number(params, "pid")).toString();
            case "like":
                find(number(params, "pid")).likedBy.add(me);
                return status("liked");
            case "unlike":
                find(number(params, "pid")).likedBy.remove(me);
                return status("unliked");
            case "bookmark":
                find(number(params, "pid")).bookmarkedBy.add(me);
                return status("bookmarked");
            case "unbookmark":
                find(number(params, "pid")).bookmarkedBy.remove(me);
                return status("unbookmarked");
            case "delete":
                Post post = find(number(params, "pid"));
                if (post.ownerid != me) {
                    throw new Failure(403, "not your post");
                }
                posts.remove(post.pid);
                return status("deleted");
            case "comment":
                addComment(find(number(params, "pid")).pid, me, text(params, "message"),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                return status("commented");
            case "report":
                reports.computeIfAbsent(find(number(params, "pid")).pid, k -> new ArrayList<>()).add(text(params, "reason"));
                return status("reported");
            case "block":
                blocked.add(number(params, "userid"));
                return status("blocked");
            default:
                throw new Failure(404, "no such path: " + path);
        }
    }

    /**
     * The posts that a list path answers, newest first: the feed leaves out the owners whom the
     * user blocked, and a search keeps the owners whose name holds the query, ignoring case.
     */
    private JSONArray list(String path, String query) throws JSONException {
        List<Post> chosen = new ArrayList<>();
        for (Post post : posts.values()) {
            if (path.equals("posts") ? !blocked.contains(post.ownerid)
                    : path.equals("posts/liked") ? post.likedBy.contains(me)
                    : path.equals("posts/bookmarked") ? post.bookmarkedBy.contains(me)
                    : path.equals("posts/mine") ? post.ownerid == me
                    : name(post.ownerid).toLowerCase().contains(query.toLowerCase())) {
                chosen.add(post);
            }
        }
        chosen.sort(Comparator.comparing((Post p) -> p.dated).thenComparing(p -> p.pid).reversed());
        JSONArray array = new JSONArray();
        for (Post post : chosen) {
            array.put(json(post));
        }
        return array;
    }

    private JSONObject json(Post post) throws JSONException {
        int count = 0;
        for (Comment comment : comments) {
            count += comment.pid == post.pid ? 1 : 0;
        }
        JSONObject o = new JSONObject()
                .put("pid", post.pid).put("ownerid", post.ownerid).put("owner", name(post.ownerid))
                .put("picture", users.get(post.ownerid).optString("picture")).put("hash", post.hash)
                .put("dated", post.dated).put("views", post.views).put("likes", post.likedBy.size())
                .put("comments", count).put("isliked", post.likedBy.contains(me) ? 1 : 0)
                .put("isbookmarked", post.bookmarkedBy.contains(me) ? 1 : 0);
        for (int i = 0; i < 5; i++) {
            o.put("file" + (i + 1), i < post.files.size() ? post.files.get(i) : "");
        }
        return o;
    }

    /**
     * The post as the signed-in user gets it from the API, or null once it is deleted.
     */
    public synchronized JSONObject post(int pid) throws JSONException {
        return posts.containsKey(pid) ? json(posts.get(pid)) : null;
    }

    /**
     * The comments on the post, oldest first, as GET comments answers.
     */
    public synchronized JSONArray comments(int pid) throws JSONException {
        JSONArray array = new JSONArray();
        for (Comment comment : comments) {
            if (comment.pid == pid) {
                array.put(new JSONObject().put("name", name(comment.userid)).put("message", comment.message).put("dated", comment.dated));
            }
        }
        return array;
    }

    /**
     * The reasons that the post was reported for, in the order they came.
     */
    public synchronized List<String> reports(int pid) {
        return new ArrayList<>(reports.getOrDefault(pid, new ArrayList<>()));
    }

    private void addComment(int pid, int userid, String message, String dated) {
        Comment comment = new Comment();
        comment.pid = pid;
        comment.userid = userid;
        comment.message = message;
        comment.dated = dated;
        comments.add(comment);
    }

    private Post find(int pid) {
        if (!posts.containsKey(pid)) {
            throw new Failure(404, "no such post: " + pid);
        }
        return posts.get(pid);
    }

    private String name(int userid) {
        return users.containsKey(userid) ? users.get(userid).optString("name") : "";
    }

    private static String status(String message) {
        return "{\"status\":" + JSONObject.quote(message) + "}";
    }

    private static void addAll(Set<Integer> set, JSONArray ids) throws JSONException {
        for (int i = 0; i < ids.length(); i++) {
            set.add(ids.getInt(i));
        }
    }

    private static int number(Map<String, String> params, String name) {
        return Integer.parseInt(text(params, name));
    }

    private static String text(Map<String, String> params, String name) {
        if (!params.containsKey(name)) {
            throw new Failure(400, "missing " + name);
        }
        return params.get(name);
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
