// Stand-in for the kick-player (staircase) server that unnamed.StaircaseClient talks to through
// KickConfig's staircaseUrl setting (or -Dstaircase.url): an HTTP server that keeps players and
// sessions in memory.
// A new session draws shoots_per_condition trials of each condition of the side (L: LL LR, R: RL
// RR, ALL: all four) in random order; each condition's time starts at 600 ms and, as sessions are
// closed, goes 20 ms down for each success and 20 ms up for each fail (a staircase).
//
//   java stubs/StaircaseServer.java [port]      (then staircaseUrl=http://localhost:PORT/kick/)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

public class StaircaseServer {
    static class Player { int id; String info; boolean test; Map<String, Integer> times = new HashMap<>(); Map<Integer, Integer> completed = new LinkedHashMap<>(); }
    static class Session { int id; Player player; List<String> conditions = new ArrayList<>(); List<Integer> times = new ArrayList<>(); }

    static final Map<Integer, Player> players = new LinkedHashMap<>();
    static final Map<Integer, Session> sessions = new HashMap<>();
    static int nextPlayer = 1, nextSession = 1;

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", StaircaseServer::handle);
        server.start();
        System.out.println("StaircaseServer on http://localhost:" + port + "/kick/");
    }

    static synchronized void handle(HttpExchange x) {
        try {
            String route = x.getRequestURI().getPath().replaceAll(".*/", "");
            Map<String, String> form = form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply = answer(route, form, x);
            System.out.println(route + " " + form + " -> " + reply);
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().add("Content-Type", "application/json");
            x.sendResponseHeaders(reply.startsWith("{\"error\"") ? 404 : 200, body.length);
            x.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            x.close();
        }
    }

    static String answer(String route, Map<String, String> form, HttpExchange x) {
        Player player = players.get(number(form.get("player_id")));
        Session session = sessions.get(number(form.get("session_id")));
        switch (route) {
            case "hello": return "{\"message\": \"Hello World!\"}";
            case "login":
                x.getResponseHeaders().add("Set-Cookie", "session=" + UUID.randomUUID() + "; Path=/");
                return "{\"message\": \"logged in\"}";
            case "logout": return "{\"message\": \"logged out\"}";
            case "get_all_players": {
                StringJoiner all = new StringJoiner(", ", "{", "}");
                for (Player p : players.values())
                    all.add(quote("" + p.id) + ": {\"player_id\": " + p.id + ", \"player_info\": " + quote(p.info) + ", \"is_test\": " + p.test + "}");
                return "{\"all_summary\": " + all + "}";
            }
            case "new_player": {
                Player p = new Player();
                p.id = nextPlayer++;
                p.info = form.getOrDefault("info", "");
                p.test = "True".equals(form.get("is_test"));
                players.put(p.id, p);
                return "{\"player_id\": " + p.id + "}";
            }
            case "get_player_info": {
                if (player == null) return "{\"error\": \"no such player\"}";
                StringJoiner done = new StringJoiner(", ", "{", "}");
                player.completed.forEach((id, n) -> done.add(quote("" + id) + ": " + n));
                return "{\"summary\": " + quote("{\"player_info\": " + quote(player.info) + ", \"completed_sessions\": " + done + "}") + "}";
            }
            case "delete_test_player":
                if (player != null && player.test) players.remove(player.id);
                return "{\"message\": \"deleted\"}";
            case "new_session": {
                if (player == null) return "{\"error\": \"no such player\"}";
                Session s = new Session();
                s.id = nextSession++;
                s.player = player;
                String side = form.getOrDefault("side", "ALL");
                int n = number(form.get("shoots_per_condition"));
                for (String c : new String[] {"LL", "LR", "RL", "RR"})
                    if (side.equals("ALL") || c.startsWith(side))
                        for (int i = 0; i < n; i++) s.conditions.add(c);
                Collections.shuffle(s.conditions);
                for (String c : s.conditions) s.times.add(player.times.getOrDefault(c, 600));
                sessions.put(s.id, s);
                return "{\"session_id\": " + s.id + "}";
            }
            case "query_session": {
                if (session == null) return "{\"error\": \"no such session\"}";
                StringJoiner c = new StringJoiner(", ", "[", "]");
                session.conditions.forEach(v -> c.add(quote(v)));
                return "{\"session_id\": " + session.id + ", \"list_conditions\": " + quote(c.toString()) + ", \"list_times\": " + quote(session.times.toString()) + "}";
            }
            case "close_session": {
                if (session == null) return "{\"error\": \"no such session\"}";
                String[] conditions = list(form.get("list_condition")), results = list(form.get("list_result"));
                for (int i = 0; i < conditions.length && i < results.length; i++) {
                    int step = results[i].equals("success") ? -20 : results[i].equals("fail") ? 20 : 0;
                    session.player.times.merge(conditions[i], 600 + step, (t, d) -> t + step);
                }
                if ("True".equals(form.get("accept"))) session.player.completed.put(session.id, conditions.length);
                sessions.remove(session.id);
                return "{\"message\": \"session closed\", \"session_id\": " + session.id + ", \"accepted\": " + "True".equals(form.get("accept")) + "}";
            }
            default: return "{\"error\": \"unknown route " + route + "\"}";
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&"))
            if (pair.contains("="))
                form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        return form;
    }

    /** The items of a JSON list of strings or numbers, unquoted. */
    static String[] list(String json) {
        String s = json == null ? "" : json.replaceAll("[\\[\\]\"\\s]", "");
        return s.isEmpty() ? new String[0] : s.split(",");
    }

    static int number(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return -1; }
    }

    static String quote(String s) {
        return "\"" + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + "\"";
    }
}
