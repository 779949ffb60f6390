/*
 * Checks the report endpoints against one ended exam built by endedExam. That exam has four
 * registered computers, two performance samples, one candidate who ends by himself, one ended by
 * the system after a recorded network failure, and one who never logs in. The expected numbers
 * follow from that setup, so changing it changes most asserted values. Per-exam paths use examId,
 * and one test checks the centre reports before any exam has ended.
 */
package com.garnovo.server.autobot;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Jobs 18 to 23: the reports over an ended exam. */
class ReportsTest extends AutobotTest {

    /**
     * Id of the exam endedExam started, used in the per-exam report paths.
     */
    private long examId;

    /**
     * Capacity 3; two thin clients on one OS and two stand-alones (1 GiB and 8 GiB); 75901 ends by itself, 75902 is
     * silent for 75 s and ended by the system, 75903 never logs in.
     */
    private void endedExam() {
        center(3);
        // 1L << 33 is 8 GiB and 1L << 30 is 1 GiB; mac1 carries two thin clients, while mac2 and
        // mac3 carry one each.
        computer("mac1", "uuid-A", "tc-1", 1L << 33);
        computer("mac1", "uuid-A", "tc-2", 1L << 33);
        computer("mac2", "uuid-B", "sa-1", 1L << 30);
        computer("mac3", "uuid-C", "sa-2", 1L << 33);
        examId = startExam();
        // Two samples for one OS give averages of (90+70)/2 = 80 CPU and (50+30)/2 = 40 RAM.
        sample("mac1", "uuid-A", 90, 50);
        sample("mac1", "uuid-A", 70, 30);
        endCandidate(login("tc-1").get("id"));
        login("tc-2");
        // 75 s of silence makes checkNotConnected write one network failure for 75902; ending the
        // exam then ends 75902 by the system.
        silence("75902", 75);
        scheduler.checkNotConnected();
        get("/exam/end-exam");
    }

    @Test
    void endedExamsAndAveragePerformance() {
        endedExam();
        // Creating the next exam adds an exam that has not ended, and list-exams still returns
        // only the ended one.
        post("/exam/create-exam", get("/exam/fetch-exam").getBody());

        assertThat(get("/reports/list-exams", List.class)).hasSize(1);
        List<Map<String, Object>> expected = List.of(Map.of("osId", "mac1**uuid-A", "averageCpu", 80.0, "averageRam", 40.0));
        assertThat(get("/reports/list-computerperformance", List.class)).isEqualTo(expected);
        assertThat(get("/reports/list-computerperformance/" + examId, List.class)).isEqualTo(expected);
    }

    @Test
    void networkFailuresPerComputerAndPerCandidate() {
        endedExam();

        List<Map<String, Object>> perComputer = List.of(Map.of("thinClientId", "tc-2", "count", 1));
        // The single failure is counted per thin client and per candidate, both overall and for
        // this exam.
        assertThat(get("/reports/list-computer-netfailure", List.class)).isEqualTo(perComputer);
        assertThat(get("/reports/list-computer-netfailure/" + examId, List.class)).isEqualTo(perComputer);
        assertThat(get("/reports/list-candidate-netfailure/" + examId, List.class))
                .isEqualTo(List.of(Map.of("registrationNumber", "75902", "count", 1)));
    }

    @Test
    void candidatesWithTheirComputersAndResponseCounts() {
        endedExam();

        assertThat(get("/reports/list-candidates-with-candidatesystems/" + examId).getBody())
                .contains("\"thinClientID\":\"tc-1\"", "\"thinClientID\":\"tc-2\"", "\"candidateSystems\":[]");
        // One candidate is counted under 0 and two under 45, three in all, matching the three
        // seats.
        assertThat(getMap("/reports/response-analysis/" + examId)).isEqualTo(Map.of("0", 1, "45", 2));
        // Each of the two who logged in has one response, and 75903 has none.
        assertThat(get("/reports/candidates-with-login-counts/" + examId, List.class)).extracting("regNumber", "responseCount")
                .containsExactlyInAnyOrder(tuple("75901", 1),
                        tuple("75902", 1), tuple("75903", 0));
        // An unknown exam id such as 0 is answered with a message.
        assertThat(get("/reports/exam/0").getBody()).contains("Exam Does Not Exist");
    }

    @Test
    void computersAreClassified() {
        endedExam();

        assertThat(get("/reports/list-computers", List.class)).hasSize(4);
        Map<String, Object> classification = getMap("/reports/list-computers-classification");
        // The two stand-alones are listed by os_uuid, while tc-1 and tc-2 are grouped under
        // mac1**uuid-A.
        assertThat(classification).containsEntry("capacity", 3);
        assertThat((List<?>) classification.get("standAlones")).extracting("osUuid")
                .containsExactlyInAnyOrder("mac2**uuid-B", "mac3**uuid-C");
        assertThat(classification.get("thinClients").toString()).startsWith("{mac1**uuid-A=[")
                .contains("thinClientUUID=tc-1", "thinClientUUID=tc-2").doesNotContain("sa-");
        assertThat(getMap("/reports/computer")).isEqualTo(classification);
    }

    @Test
    void centreReportIsRefusedBeforeAnyExamHasEnded() {
        center(3);
        startExam();

        // Before any exam ends, the centre reports are refused, and the grades report that no
        // computer was added.
        assertThat(get("/reports/center").getBody()).contains("Can't load center report because no exam has ended.");
        assertThat(get("/reports/center-report/started/self-ended").getBody()).contains("no exam has ended");
        assertThat(get("/reports/center-report/cpuperformancegrade").getBody()).contains("No computer added for exam.");
        assertThat(get("/reports/center-report/stanalone-ram-grade").getBody()).contains("No computer added for exam.");
    }

    @Test
    void centreReportOverAllExams() {
        endedExam();

        // With capacity 3, 67 and 33 equal 2/3 and 1/3 as rounded percentages: two candidates
        // logged in, and one ended by himself.
        assertThat(get("/reports/center-report/capacity/realized", Integer.class)).isEqualTo(67);
        assertThat(get("/reports/center-report/started/self-ended", Integer.class)).isEqualTo(33);
        assertThat(get("/reports/center-report/cpuperformancegrade", List.class)).isEqualTo(List.of(100, 0));
        // 50 matches one of the two stand-alones, since one has 8 GiB and the other 1 GiB.
        assertThat(get("/reports/center-report/stanalone-ram-grade", Integer.class)).isEqualTo(50);
        assertThat(getMap("/reports/center")).isEqualTo(Map.of("capacityVsRealized", 67, "startedVsEnded", 50,
                "endedByCandidate", 33, "standAloneRam", 50, "cpuRamUtilization", List.of(100, 0)));
    }

    @Test
    void examReport() {
        endedExam();

        Map<String, Object> report = getMap("/reports/exam/" + examId);
        // Two candidates logged in and both submitted, one of them by the system; the one network
        // failure was not permanent.
        assertThat(report).containsEntry("totalStarted", 2).containsEntry("totalSubmitted", 2)
                .containsEntry("getTotalSubmittedBot", 1).containsEntry("networkLoss", 1)
                .containsEntry("permanentNetworkLoss", 0).containsEntry("generalFailure", 0).containsEntry("capacity", 3)
                .containsEntry("responseAnalysisModel", Map.of("0", 1, "45", 2));
        assertThat((List<?>) report.get("computers")).hasSize(4);
        assertThat((List<?>) report.get("computerPerformances")).hasSize(1);
    }
}
