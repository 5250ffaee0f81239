/*
 * Serves HTTP on a free loopback port and points CONSTANTS.SERVER there. Paths starting with
 * CONSTANTS.GAME get plain text; otherwise the body past its first five characters is URL-decoded,
 * Base64-decoded and AES-decrypted with CONSTANTS.KEY into JSON, the path picks an answer wrapped
 * as {"value": …}, and any exception gives status 400.
 */
package server;

import com.sun.net.httpserver.*;
import com.zalvezo.towerdefensee.utils.CONSTANTS;

import java.io.IOException;
import java.net.*;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.*;

/** Stand-in for the game's server, on a free port of this machine: decrypts "info" and answers
 * {"value": …} from the users, settings, usage and games it keeps. */
public class GameServer {
    static final String[][] GAMES = {{"1532", "Candy Love Match"}, {"1533", "Tower Defense"}, {"1534", "Jewel Quest"}};
    public final Map<String, String> users = new HashMap<>();
    public final Map<String, Integer> played = new HashMap<>(), usage = new HashMap<>();
    public int adResult = 1;
    public boolean maintenance;
    private final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

    public GameServer() throws IOException {
        http.createContext("/", this::handle);
        http.start();
        CONSTANTS.SERVER = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1), body;
        int code = 200;
        try {
            body = path.startsWith(CONSTANTS.GAME) ? "Game " + path.substring(CONSTANTS.GAME.length())
                    : new JSONObject().put("value", answer(path, exchange)).toString();
        } catch (Exception e) {
            body = e.toString();
            code = 400;
        }
        byte[] bytes = body.getBytes();
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object answer(String path, HttpExchange exchange) throws Exception {
        String info = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes()).substring(5), "UTF-8");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CONSTANTS.KEY.getBytes(), "AES"));
        JSONObject request = new JSONObject(new String(cipher.doFinal(Base64.getDecoder().decode(info)), "UTF-8"));
        String user = request.optString(CONSTANTS.SKUID);
        switch (path) {
            case CONSTANTS.AGRLL:
                users.put(user = "" + (users.size() + 1), request.getString(CONSTANTS.SKGAID));
                return user;
            case CONSTANTS.LOGIN:
                return new JSONObject().put(CONSTANTS.SKAD, adResult).put(CONSTANTS.SKBAKIM, maintenance).toString();
            case CONSTANTS.SEARCH:
                for (String[] game : GAMES)
                    if (game[1].toLowerCase().contains(request.getString(CONSTANTS.SKTEXT).toLowerCase()))
                        return game[0] + " " + game[1];
                return null;
            case CONSTANTS.ACTIVITY:
                return played.merge(user, request.getInt(CONSTANTS.SKDAUT), Integer::sum);
            case CONSTANTS.USAGE:
                return usage.merge(user, request.getInt(CONSTANTS.SKDAUT), Integer::sum);
            default:
                return "ok";
        }
    }
}
