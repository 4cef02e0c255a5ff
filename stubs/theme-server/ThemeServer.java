// Stand-in for the theme server that DownloadThemeActivity pages through. A single-file program:
//   java stubs/theme-server/ThemeServer.java DIR PORT
// DIR holds one folder per theme, named <id>_<title>, each with icon.png and panel.png. The server
// listens on the loopback address only and answers
//   GET /themes?page=N   a JSON array of up to 15 themes (page N of them, sorted by id), each
//                        {"id", "title", "icon", "panel"} with icon and panel as full URLs
//   GET /files/<folder>/icon.png and /files/<folder>/panel.png   the pictures
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ThemeServer {
    static final int PAGE_SIZE = 15;

    public static void main(String[] args) throws IOException {
        File dir = new File(args[0]).getCanonicalFile();
        int port = Integer.parseInt(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/themes", exchange -> listThemes(exchange, dir));
        server.createContext("/files/", exchange -> sendFile(exchange, dir));
        server.start();
        System.out.println("Theme server for " + dir + " on port " + port);
    }

    static void listThemes(HttpExchange exchange, File dir) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        int page;
        try {
            page = Integer.parseInt(query.replaceFirst("^page=", ""));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", "expected ?page=N".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<File> themes = new ArrayList<>();
        File[] folders = dir.listFiles();
        for (int i = 0; folders != null && i < folders.length; i++) {
            if (folders[i].getName().matches("\\d+_.+") && new File(folders[i], "icon.png").isFile()
                    && new File(folders[i], "panel.png").isFile()) {
                themes.add(folders[i]);
            }
        }
        themes.sort(Comparator.comparingLong(f -> Long.parseLong(f.getName().split("_", 2)[0])));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringBuilder json = new StringBuilder("[");
        for (int i = page * PAGE_SIZE; page >= 0 && i < Math.min(themes.size(), (page + 1) * PAGE_SIZE); i++) {
            String name = themes.get(i).getName();
            String[] idTitle = name.split("_", 2);
            json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(idTitle[0])
                    .append(",\"title\":").append(quote(idTitle[1]))
                    .append(",\"icon\":").append(quote(base + name + "/icon.png"))
                    .append(",\"panel\":").append(quote(base + name + "/panel.png")).append("}");
        }
        send(exchange, 200, "application/json", json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    }

    static void sendFile(HttpExchange exchange, File dir) throws IOException {
        File file = new File(dir, exchange.getRequestURI().getPath().substring("/files/".length())).getCanonicalFile();
        if (!file.toPath().startsWith(dir.toPath()) || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
