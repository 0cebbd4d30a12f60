/*
 * Stand-in for the school's web server, which can't be had here: a small HTTP server on this
 * machine that answers the app's POSTs under prisma/index.php/ from a school's data, read from a
 * plain text file, one record a line, its fields split by "|" (blank lines and # lines skipped):
 *   class|classesID|classes
 *   section|sectionID|classesID|section
 *   exam|examID|exam
 *   student|studentID|classesID|sectionID|roll|name
 *   mark|examID|studentID|subject|mark
 *   notice|noticeID|date|classID|title|notice
 * Notices added or edited through the app are kept while it runs. Start it with
 *   java stubs/server/SchoolServer.java DATAFILE [PORT]     (port 8080 by default)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class SchoolServer implements HttpHandler {
    private static final String PREFIX = "/prisma/index.php/";

    private final Map<String, List<String[]>> records = new HashMap<>();

    public SchoolServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            table(f[0]).add(Arrays.copyOfRange(f, 1, f.length));
        }
    }

    /** Starts a server on this machine for the data file; port 0 takes a free one. */
    public static HttpServer start(Path data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new SchoolServer(data));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("School server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    private List<String[]> table(String name) {
        return records.computeIfAbsent(name, k -> new ArrayList<>());
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String answer = !"POST".equals(exchange.getRequestMethod()) || !path.startsWith(PREFIX)
                ? null : answer(path.substring(PREFIX.length()), form);
        byte[] out = (answer == null ? "Not found" : answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String path, Map<String, String> form) {
        switch (path) {
            case "data/get_class": {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (String[] c : table("class")) {
                    list.add("{\"classesID\":" + c[0] + ",\"classes\":" + quote(c[1]) + "}");
                }
                return list.toString();
            }
            case "admin/get_section": {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (String[] s : table("section")) {
                    String[] c = find(table("class"), s[1]);
                    list.add("{\"classes\":" + quote(c == null ? "" : c[1]) + ",\"section\":" + quote(s[2])
                            + ",\"classesID\":" + s[1] + ",\"sectionID\":" + s[0] + "}");
                }
                return list.toString();
            }
            case "Data/get_exam": {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (String[] e : table("exam")) {
                    list.add("{\"examID\":" + e[0] + ",\"exam\":" + quote(e[1]) + "}");
                }
                return list.toString();
            }
            case "data/getMarkReport":
                return markReport(form.get("classesID"), form.get("sectionID"), form.get("examID"));
            case "data/add_notice":
            case "admin/add_notice": {
                int next = 1;
                for (String[] n : table("notice")) {
                    next = Math.max(next, Integer.parseInt(n[0]) + 1);
                }
                table("notice").add(new String[]{"" + next, form.get("date"), form.get("classID"),
                        form.get("title"), form.get("notice")});
                return "success";
            }
            case "data/edit_notice":
            case "admin/edit_notice": {
                String[] n = find(table("notice"), form.get("noticeID"));
                if (n == null) {
                    return "Notice not found";
                }
                n[1] = form.get("date");
                n[2] = form.get("classID");
                n[3] = form.get("title");
                n[4] = form.get("notice");
                return "success";
            }
            case "data/get_notice": {
                StringJoiner list = new StringJoiner(",", "[", "]");
                for (String[] n : table("notice")) {
                    list.add("{\"noticeID\":" + quote(n[0]) + ",\"title\":" + quote(n[3])
                            + ",\"notice\":" + quote(n[4]) + ",\"date\":" + quote(n[1]) + "}");
                }
                return list.toString();
            }
            default:
                return null;
        }
    }

    /**
     * The students of the class and section with marks in the exam, their subjects in the order
     * the subjects first appear in the data; "[]" when there are none.
     */
    private String markReport(String classesID, String sectionID, String examID) {
        List<String> subjects = new ArrayList<>();
        for (String[] m : table("mark")) {
            if (!subjects.contains(m[2])) {
                subjects.add(m[2]);
            }
        }
        StringJoiner data = new StringJoiner(",", "{\"data\":[", "]}");
        int students = 0;
        for (String[] s : table("student")) {
            if (!s[1].equals(classesID) || !s[2].equals(sectionID)) {
                continue;
            }
            StringJoiner marks = new StringJoiner(",", "[", "]");
            int count = 0;
            for (String subject : subjects) {
                for (String[] m : table("mark")) {
                    if (m[0].equals(examID) && m[1].equals(s[0]) && m[2].equals(subject)) {
                        marks.add("{\"subject\":" + quote(subject) + ",\"mark\":" + quote(m[3]) + "}");
                        count++;
                    }
                }
            }
            if (count > 0) {
                data.add("{\"roll\":" + quote(s[3]) + ",\"name\":" + quote(s[4]) + ",\"subject\":" + marks + "}");
                students++;
            }
        }
        return students == 0 ? "[]" : data.toString();
    }

    private static String[] find(List<String[]> rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
