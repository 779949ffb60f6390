/*
 * Covers the exam lifecycle from the staff side: registering the centre, proposing the next exam,
 * creating it with one candidate per seat, listing, starting and ending it. Starting and ending go
 * through the same endpoints the UI calls. Each check reads the JSON reply, the tables or the
 * active exam cached in CacheService.
 */
package com.garnovo.server.autobot;

import static org.assertj.core.api.Assertions.assertThat;

import com.garnovo.server.autobot.services.CacheService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 5 and 14: the centre, proposing, creating, listing, starting and ending exams. */
class ExamTest extends AutobotTest {

    @Test
    void centreIsStoredOnceAndReadBack() {
        center(3);
        assertThat(getMap("/center")).containsEntry("centerName", "Main").containsEntry("referenceNumber", "REF-1")
                .containsEntry("capacity", 3);

        // A second centre is refused and the stored one is kept, so one row remains.
        assertThat(center(5).getBody()).contains("Cannot add new center, Center Exists");
        assertThat(rows("select * from center")).hasSize(1);
    }

    @Test
    void nextExamIsProposedOnlyWhenTodaysLastHasEnded() {
        center(3);
        // The proposal copies the centre's capacity and uses duration 120.
        assertThat(getMap("/exam/fetch-exam")).containsEntry("examName", "Exam 1").containsEntry("session", 1)
                .containsEntry("capacity", 3).containsEntry("duration", 120);

        startExam();
        // No new proposal is made while today's last exam is still running; once it ends, Exam 2
        // of session 2 is proposed.
        assertThat(get("/exam/fetch-exam").getBody()).contains("exam Exam 1 is not ended");

        get("/exam/end-exam");
        assertThat(getMap("/exam/fetch-exam")).containsEntry("examName", "Exam 2").containsEntry("session", 2);
    }

    @Test
    void createdExamHasOneCandidatePerSeat() {
        center(3);
        post("/exam/create-exam", get("/exam/fetch-exam").getBody());

        // Seats become CANDIDATE n with reg numbers 75901, 75902 and 75903.
        assertThat(rows("select name, reg_number from candidate order by reg_number")).extracting(r -> r.get("name") + " " + r.get("reg_number"))
                .containsExactly("CANDIDATE 1 75901", "CANDIDATE 2 75902", "CANDIDATE 3 75903");
        assertThat(rows("select * from exam where created and exam_name = 'Exam 1'")).hasSize(1);
    }

    @Test
    void examsAreListed() {
        center(2);
        // Before any exam is created there is nothing to start, and the reply says so.
        assertThat(get("/exam/fetch-exam-to-start").getBody()).contains("You have to create an exam before you start it.");

        post("/exam/create-exam", get("/exam/fetch-exam").getBody());
        assertThat(getMap("/exam/fetch-exam-to-start")).containsEntry("examName", "Exam 1");
        assertThat(get("/exam/list-todays-exams", List.class)).hasSize(1);
        assertThat(get("/exam/list-all-exams", List.class)).hasSize(1);
        // The unprojected list shows the exam's flags but not its candidates.
        assertThat(get("/exam/list-all-exams-unprojected").getBody()).contains("\"created\":true", "\"uploaded\":false")
                .doesNotContain("candidates");
    }

    @Test
    void startedExamBecomesTheActiveOne() {
        center(2);
        long id = startExam();

        // Starting sets the static active exam to the started one, with its start time filled in.
        assertThat(CacheService.getActiveExam().getId()).isEqualTo(id);
        assertThat(CacheService.getActiveExam().getStartTime()).isNotNull();
        assertThat(rows("select * from exam where started and start_time is not null")).hasSize(1);
    }

    @Test
    void endingTheExamEndsEveryUnfinishedCandidate() {
        center(3);
        startExam();
        Object first = login("tc-1").get("id");
        Object second = login("tc-2").get("id");
        endCandidate(first);
        post("/connected-computers/register-computer", "{\"thinClientId\":\"tc-1\"}");

        get("/exam/end-exam");

        // Ending the exam leaves the self-ended candidate as it was and completes the logged-in
        // one with auto_bot_ended set. It leaves the never-started third untouched and clears the
        // connected thin clients.
        assertThat(candidateRepository.findById(((Number) first).longValue()).get().isAutoBotEnded()).isFalse();
        assertThat(candidateRepository.findById(((Number) second).longValue()).get())
                .matches(c -> c.isCompleted() && c.isAutoBotEnded() && c.getEndTime() != null);
        assertThat(rows("select * from candidate where not started and not completed")).hasSize(1);
        assertThat(rows("select * from exam where ended and end_time is not null")).hasSize(1);
        assertThat(CacheService.checkExamEnded()).isTrue();
        assertThat(get("/connected-computers/count-connected", Integer.class)).isZero();
    }
}
