/*
 * Runs the scheduled jobs by hand, since AutobotTest cancels their schedules. The jobs are the
 * live monitor view, the exam timer and the detection of silent candidates. Each test sets silence
 * by moving last_auto_save_time back, then calls checkNotConnected or doTimer. It then reads the
 * failure tables, the exam row or the monitor endpoint. The repositories are injected so failure
 * records can be loaded after their session has closed.
 */
package com.garnovo.server.autobot;

import static org.assertj.core.api.Assertions.assertThat;

import com.garnovo.server.autobot.repositories.GeneralNetworkFailureRepository;
import com.garnovo.server.autobot.repositories.NetworkFailureRepository;
import com.garnovo.server.autobot.repositories.PermanentNetworkFailureRepository;
import com.garnovo.server.autobot.services.CacheService;

import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Jobs 13, 16 and 17: the running exam's monitor, its timer and network-failure detection. */
class SchedulerTest extends AutobotTest {

    @Autowired
    private NetworkFailureRepository networkFailures;
    @Autowired
    private PermanentNetworkFailureRepository permanentFailures;
    @Autowired
    private GeneralNetworkFailureRepository generalFailures;

    @Test
    void monitorShowsTheRunningExam() {
        center(3);
        startExam();
        Object first = login("tc-1").get("id");
        login("tc-2");
        login("tc-3");
        endCandidate(first);
        silence("75902", 75);
        scheduler.checkNotConnected();

        // Three started and one submitted by himself; one network failure comes from 75902's 75 s
        // of silence.
        Map<String, Object> monitor = getMap("/monitor/fetch-exam-details");
        assertThat(monitor).containsEntry("totalStarted", 3).containsEntry("totalSubmitted", 1)
                .containsEntry("networkFailures", 1).containsEntry("permanentNetworkLoss", 0)
                .containsEntry("generalNetworkFailures", 0);
        // The body also lists the candidates' IPs and thin-client ids.
        assertThat(get("/monitor/fetch-exam-details").getBody()).contains("\"ip\":\"127.0.0.1\"", "\"thinClientID\":\"tc-3\"");

        get("/exam/end-exam");
        // With the exam ended, the monitor has nothing to show.
        assertThat(get("/monitor/fetch-exam-details").getBody()).contains("No exam is active");
    }

    @Test
    void timerIsKeptEveryThreeMinutesAndEndsTheExamAt125() {
        center(1);
        long id = startExam();

        // The stored exam_timer stays 0 after two calls and reads 3 after the third, so only every
        // third call writes it.
        scheduler.doTimer();
        scheduler.doTimer();
        assertThat(rows("select exam_timer from exam").get(0)).containsEntry("exam_timer", 0);
        scheduler.doTimer();
        assertThat(rows("select exam_timer from exam").get(0)).containsEntry("exam_timer", 3);

        // doTimer advances the cached active exam, so setting it to 124 makes the next call reach
        // 125, which ends the exam.
        CacheService.getActiveExam().setExamTimer(124);
        scheduler.doTimer();
        assertThat(rows("select * from exam where ended and exam_timer = 125 and id = ?", id)).hasSize(1);
        assertThat(CacheService.checkExamEnded()).isTrue();
    }

    @Test
    void silentCandidatesAreRecordedOncePerSilence() {
        center(4);
        startExam();
        for (String tc : new String[] {"tc-1", "tc-2", "tc-3", "tc-4"}) {
            login(tc);
        }
        // 45 s only marks 75901 disconnected, 75 s also records a network failure, and 210 s
        // records both a network failure and a permanent one.
        silence("75901", 45);
        silence("75902", 75);
        silence("75903", 3 * 60 + 30);

        scheduler.checkNotConnected();
        // The second pass adds nothing, so each silence is recorded once.
        scheduler.checkNotConnected();

        assertThat(rows("select reg_number from candidate where not connected order by reg_number"))
                .extracting(r -> r.get("reg_number")).containsExactly("75901", "75902", "75903");
        assertThat(rows("select registration_number from network_failure order by registration_number"))
                .extracting(r -> r.get("registration_number")).containsExactly("75902", "75903");
        assertThat(rows("select registration_number, ip, thin_client_id from permanent_network_failure"))
                .containsExactly(Map.of("registration_number", "75903", "ip", "127.0.0.1", "thin_client_id", "tc-3"));
        assertThat(rows("select * from general_network_failure")).isEmpty();

        // A new last_auto_save_time starts a new silence, so 75902 gets a second record.
        silence("75902", 70);
        scheduler.checkNotConnected();
        assertThat(rows("select * from network_failure where registration_number = '75902'")).hasSize(2);
    }

    @Test
    void twentyFiveLostAtOnceIsAGeneralFailure() {
        center(25);
        startExam();
        // Marks all 25 candidates started and silent for 4 minutes.
        jdbc.update("update candidate set started = true, last_auto_save_time = ?", LocalDateTime.now().minusMinutes(4));

        // 25 losses in one pass become one general failure listing every candidate, and each loss
        // also counts as a permanent one.
        scheduler.checkNotConnected();

        assertThat(rows("select affected_computers from general_network_failure"))
                .containsExactly(Map.of("affected_computers", 25));
        assertThat(rows("select computers_detail from general_network_failure").get(0).get("computers_detail").toString())
                .contains("\"regNo\":\"75901\"", "\"regNo\":\"759025\"");
        // failure records loaded after their session has closed can be logged and hashed
        for (List<?> loaded : List.of(networkFailures.findAll(), permanentFailures.findAll(), generalFailures.findAll())) {
            // Each class name ends in Failure, so Lombok's toString shows Failure(id= for all
            // three; equal sizes mean no two records compare equal.
            assertThat(new HashSet<>(loaded)).hasSameSizeAs(loaded).asString().contains("Failure(id=");
        }
        assertThat(getMap("/monitor/fetch-exam-details")).containsEntry("permanentNetworkLoss", 25)
                .containsEntry("generalNetworkFailures", 1);
    }
}
