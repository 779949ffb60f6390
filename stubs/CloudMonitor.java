/*
 * Stand-in for the cloud monitor, the server that ended exams are uploaded to (ExamService.uploadAutobot).
 * It is not the real monitor: it keeps what it receives in memory only, per centre, and forgets it when stopped.
 * JDK only. Start: java stubs/CloudMonitor.java 9090   (the server's cloud.monitor.address points at localhost:9090)
 *
 * POST /autobotmonitor/exam/add-exam?centerRefNumber=REF  with the upload model as JSON:
 *   200 "stored exam NAME of centre REF"; 400 without centerRefNumber or exam; 409 when the centre already uploaded that exam.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CloudMonitor {

    // centre reference number -> (examName/examDate/session -> the upload as received)
    private static final Map<String, Map<String, String>> examsByCentre = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9090;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/autobotmonitor/exam/add-exam", CloudMonitor::addExam);
        server.start();
        System.out.println("Cloud monitor stand-in listening on 127.0.0.1:" + port);
    }

    private static synchronized void addExam(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String centre = query(exchange.getRequestURI().getRawQuery()).get("centerRefNumber");
        int examStart = body.indexOf("\"exam\":{");
        if (centre == null || centre.isEmpty() || centre.equals("null")) {
            answer(exchange, 400, "refused: no centerRefNumber");
        } else if (examStart < 0) {
            answer(exchange, 400, "refused: no exam in the upload");
        } else {
            String exam = body.substring(examStart);
            String examName = field(exam, "examName");
            String examKey = examName + "/" + field(exam, "examDate") + "/session " + field(exam, "session");
            Map<String, String> exams = examsByCentre.computeIfAbsent(centre, c -> new HashMap<>());
            if (exams.containsKey(examKey)) {
                answer(exchange, 409, "refused: centre " + centre + " has already uploaded exam " + examKey);
            } else {
                exams.put(examKey, body);
                System.out.println("received for centre " + centre + ": " + body);
                answer(exchange, 200, "stored exam " + examKey + " of centre " + centre);
            }
        }
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":(\\[[^]]*]|\"[^\"]*\"|[^,}]*)").matcher(json);
        return m.find() ? m.group(1).replace("\"", "") : null;
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, int status, String line) throws IOException {
        if (status != 200) {
            System.out.println(line);
        }
        byte[] bytes = (line + "\n").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
