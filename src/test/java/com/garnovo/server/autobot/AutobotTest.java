/*
 * Boots the whole server on a random port against the local PostgreSQL database named test. It
 * gives the test classes helpers that call the REST endpoints under /autobotserver. A small HTTP
 * server started when the class loads plays the cloud monitor: its port is fed into
 * cloud.monitor.address before the context starts, and it keeps each upload in lastUpload and
 * answers with monitorStatus and monitorAnswer. Before each test, every scheduled task is
 * cancelled, the tables are truncated, and the static caches and monitor fields are reset, so each
 * test starts from an empty centre and runs the jobs by calling Scheduler itself.
 */
package com.garnovo.server.autobot;

import com.garnovo.server.autobot.repositories.CandidateRepository;
import com.garnovo.server.autobot.scheduler.Scheduler;
import com.garnovo.server.autobot.services.CacheService;
import com.garnovo.server.autobot.utility.ConnectedComputersCache;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;
import org.springframework.scheduling.config.ScheduledTask;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/** Runs the whole server on the database test; the scheduled jobs are driven by the tests through the Scheduler bean. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:postgresql://127.0.0.1:5432/test")
public abstract class AutobotTest {

    /** The cloud monitor as the upload sees it: answers monitorStatus with monitorAnswer, keeps the last upload. */
    static int monitorStatus = 200;
    /**
     * Shared with the static handler below, so a test sets these before it triggers an upload;
     * cleanCentre restores 200 and "stored".
     */
    static String monitorAnswer = "stored";
    static String lastUpload;
    /**
     * Started during class initialisation, so its port exists when monitorAddress is read while
     * the Spring context is built.
     */
    static final HttpServer monitor = startMonitor();

    @Autowired
    protected TestRestTemplate rest;
    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected CandidateRepository candidateRepository;
    @Autowired
    protected Scheduler scheduler;
    @Autowired
    private ScheduledAnnotationBeanPostProcessor scheduling;

    /**
     * Points the server at the port the OS chose, e.g. localhost:54321 when port 0 was bound to
     * 54321.
     */
    @DynamicPropertySource
    static void monitorAddress(DynamicPropertyRegistry registry) {
        registry.add("cloud.monitor.address", () -> "localhost:" + monitor.getAddress().getPort());
    }

    private static HttpServer startMonitor() {
        try {
            // Port 0 lets the OS pick a free port.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/autobotmonitor/exam/add-exam", exchange -> {
                // The URI keeps its query string, so lastUpload reads like
                // "/autobotmonitor/exam/add-exam?centerRefNumber=REF-1 {...body}".
                lastUpload = exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                byte[] answer = monitorAnswer.getBytes(StandardCharsets.UTF_8);
                // An empty monitorAnswer gives length 0, which the JDK server treats as a chunked
                // body.
                exchange.sendResponseHeaders(monitorStatus, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
            });
            server.start();
            return server;
        } catch (IOException e) {
            // A failed bind aborts class initialisation, so no test in any subclass runs.
            throw new IllegalStateException(e);
        }
    }

    @BeforeEach
    void cleanCentre() {
        // Stops the real schedules so no job fires between a test's steps; the tests call the
        // scheduler methods themselves.
        scheduling.getScheduledTasks().forEach(ScheduledTask::cancel);
        // With cascade, PostgreSQL also truncates tables that reference these, so foreign keys
        // between candidates, exams and failures never block the cleanup.
        jdbc.execute("truncate candidate, candidate_systems, center, computer, computer_performance, exam,"
                + " general_network_failure, network_failure, permanent_network_failure, relogin cascade");
        // The active exam and the connected computers live in static caches that survive between
        // tests, so they are cleared along with the database.
        CacheService.setActiveExam(null);
        ConnectedComputersCache.clearConnectedComputers();
        monitorStatus = 200;
        monitorAnswer = "stored";
        lastUpload = null;
    }

    protected ResponseEntity<String> get(String path) {
        // TestRestTemplate resolves the relative path against the random port.
        return rest.getForEntity("/autobotserver" + path, String.class);
    }

    protected <T> T get(String path, Class<T> type) {
        return rest.getForObject("/autobotserver" + path, type);
    }

    protected ResponseEntity<String> post(String path, String json) {
        return rest.postForEntity("/autobotserver" + path, json(json), String.class);
    }

    private static HttpEntity<String> json(String body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new HttpEntity<>(body, headers);
    }

    protected ResponseEntity<String> center(int capacity) {
        return post("/center", "{\"centerName\":\"Main\",\"referenceNumber\":\"REF-1\",\"state\":\"Lagos\",\"address\":\"1 Road\",\"capacity\":" + capacity + "}");
    }

    /** Proposes, creates and starts the next exam as the staff's UI does; returns its id. */
    protected long startExam() {
        // The proposal that fetch-exam returns is posted back unchanged as the creation request,
        // and the new exam's id is then read from fetch-exam-to-start.
        post("/exam/create-exam", get("/exam/fetch-exam").getBody());
        // A JSON number can come back as Integer or Long, so the cast goes through Number.
        long id = ((Number) getMap("/exam/fetch-exam-to-start").get("id")).longValue();
        get("/exam/start-exam/" + id);
        return id;
    }

    @SuppressWarnings("unchecked")
    protected Map<String, Object> getMap(String path) {
        return get(path, Map.class);
    }

    protected Map<String, Object> login(String thinClientId) {
        // The path carries the thin-client id and then the OS id, which is os-1 for every login
        // here.
        return getMap("/candidate/login/" + thinClientId + "/os-1");
    }

    protected String autosave(Object candidateId, int question) {
        // The time [100,30] is stored as the text 100:30, as CandidateTest checks.
        return post("/candidate/autosave-progress/" + candidateId,
                "{\"currentSubject\":\"Maths\",\"currentQuestion\":" + question + ",\"candidateCurrentTime\":[100,30]}").getBody();
    }

    protected void endCandidate(Object candidateId) {
        post("/candidate/end-exam/" + candidateId,
                "{\"currentSubject\":\"English\",\"currentQuestion\":50,\"candidateCurrentTime\":[20,5]}");
    }

    /** The candidate was last seen so many seconds ago. */
    protected void silence(String regNumber, long seconds) {
        // Moves last_auto_save_time back; the not-connected check and login read this as the
        // length of the candidate's silence.
        jdbc.update("update candidate set last_auto_save_time = ? where reg_number = ?",
                LocalDateTime.now().minusSeconds(seconds), regNumber);
    }

    protected void computer(String mac, String osUuid, String thinClientUUID, long totalMemory) {
        // The server stores the computer's os_uuid as netMac**osUuid, e.g. mac1**uuid-A.
        post("/computersystems/register/computer", "{\"hostName\":\"pc\",\"netMac\":\"" + mac + "\",\"osUuid\":\"" + osUuid
                + "\",\"thinClientUUID\":\"" + thinClientUUID + "\",\"totalMemory\":" + totalMemory + "}");
    }

    protected void sample(String mac, String osId, double cpuLoad, double ramUsedPercent) {
        // The thin-client id is fixed at tc-1; only mac, osId and the two loads vary between
        // calls.
        post("/register/computerperformance", "{\"mac\":\"" + mac + "\",\"osId\":\"" + osId + "\",\"thinClientId\":\"tc-1\",\"cpuLoad\":"
                + cpuLoad + ",\"ramUsedPercent\":" + ramUsedPercent + "}");
    }

    protected List<Map<String, Object>> rows(String sql, Object... args) {
        // Runs raw SQL with positional ? arguments and returns each row as a column-to-value map.
        return jdbc.queryForList(sql, args);
    }
}
