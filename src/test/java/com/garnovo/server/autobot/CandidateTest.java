/*
 * Covers the thin-client side of an exam over HTTP: login assigning candidates, handing a silent
 * candidate to another computer, autosave, the candidate ending the exam, and the started call.
 * Each test builds a centre and starts an exam whose candidates are numbered from 75901 upward. It
 * then checks the JSON answers and the rows written to the database.
 */
package com.garnovo.server.autobot;

import static org.assertj.core.api.Assertions.assertThat;

import com.garnovo.server.autobot.entities.Candidate;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs 6 to 9: what a thin client does for its candidate. */
class CandidateTest extends AutobotTest {

    @Test
    void loginHandsEachComputerTheNextFreeCandidate() {
        center(3);
        startExam();

        Map<String, Object> first = login("tc-1");
        // A fresh candidate starts at question 1 with candidateCurrentTime [120, 0], whose first
        // value equals the duration.
        assertThat(first).containsEntry("regNumber", "75901").containsEntry("currentQuestion", 1)
                .containsEntry("duration", 120).containsEntry("numberOfQuestions", 180)
                .containsEntry("candidateCurrentTime", List.of(120, 0));
        assertThat(login("tc-2")).containsEntry("regNumber", "75902");
        assertThat(login("tc-3")).containsEntry("regNumber", "75903");
        // Capacity 3 makes three candidates, so the fourth computer is refused.
        assertThat(get("/candidate/login/tc-4/os-1").getBody()).contains("All Candidates have started and connected");

        Candidate candidate = candidateRepository.findById(((Number) first.get("id")).longValue()).get();
        assertThat(candidate).matches(c -> c.isStarted() && c.isConnected() && c.getStartTime() != null)
                .matches(c -> "127.0.0.1".equals(c.getIp()) && "os-1".equals(c.getOsId()) && "tc-1".equals(c.getThinClientId()));
        // Each login also writes one candidate_systems row for the thin client and its IP.
        assertThat(rows("select * from candidate_systems where thin_clientid = 'tc-1' and ip_address = '127.0.0.1'")).hasSize(1);
    }

    @Test
    void loginIsRefusedWithoutAnActiveExam() {
        center(1);
        post("/exam/create-exam", get("/exam/fetch-exam").getBody());

        assertThat(get("/candidate/login/tc-1/os-1").getBody()).contains("No exam is active");
    }

    @Test
    void startedCandidateIsHandedOnOnlyAfterFourMinutesSilence() {
        center(1);
        startExam();
        Map<String, Object> first = login("tc-1");
        // Marks the candidate disconnected, so only the length of the silence decides whether it
        // is handed on.
        jdbc.update("update candidate set connected = false");

        // Two minutes of silence is too short: the login is refused, and the answer names the IP
        // the candidate ran on.
        silence("75901", 120);
        assertThat(get("/candidate/login/tc-2/os-1").getBody()).contains("Candidate 75901 is running on 127.0.0.1 but lost connection");

        // After five minutes tc-2 gets the same candidate, a relogin row is written, and a second
        // candidate_systems row joins the first.
        silence("75901", 5 * 60);
        Map<String, Object> again = login("tc-2");
        assertThat(again).containsEntry("id", first.get("id")).containsEntry("regNumber", "75901");
        assertThat(rows("select * from relogin where reg_number = '75901'")).hasSize(1);
        assertThat(rows("select * from candidate where connected and thin_client_id = 'tc-2'")).hasSize(1);
        assertThat(rows("select * from candidate_systems")).hasSize(2);
    }

    @Test
    void autosaveStoresProgressWhileAnExamIsActive() {
        center(1);
        startExam();
        Object id = login("tc-1").get("id");

        // Autosave answers the text true.
        assertThat(autosave(id, 7)).isEqualTo("true");
        assertThat(rows("select candidate_current_time, current_subject, current_question from candidate").get(0))
                .containsEntry("candidate_current_time", "100:30").containsEntry("current_subject", "Maths")
                .containsEntry("current_question", 7);

        get("/exam/end-exam");
        // Once the exam has ended, autosave answers false and question 7 stays stored.
        assertThat(autosave(id, 8)).isEqualTo("false");
        assertThat(rows("select * from candidate where current_question = 7")).hasSize(1);
    }

    @Test
    void candidateEndsTheExamWithItsLastProgress() {
        center(1);
        startExam();
        Object id = login("tc-1").get("id");

        endCandidate(id);

        // The candidate's own end stores its final progress and leaves auto_bot_ended false.
        assertThat(rows("select * from candidate where completed and end_time is not null and current_question = 50"
                + " and candidate_current_time = '20:5' and not auto_bot_ended")).hasSize(1);
    }

    @Test
    void startedRecordsTheComputer() {
        center(1);
        startExam();
        // The id is read straight from the table without logging in and comes back as a Long.
        long id = (Long) rows("select id from candidate").get(0).get("id");

        get("/candidate/started/tc-7/os-7/" + id);

        // The started path takes the thin-client id, the OS id and the candidate id in that order.
        assertThat(rows("select * from candidate where started and start_time is not null and os_id = 'os-7'"
                + " and thin_client_id = 'tc-7'")).hasSize(1);
    }
}
