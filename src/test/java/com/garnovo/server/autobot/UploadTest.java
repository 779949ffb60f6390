/*
 * Checks that uploading an ended exam sends its model to the monitor that AutobotTest runs. A
 * successful upload marks the exam uploaded, and a refusal from the monitor is passed back. The
 * setup gives an exam with two candidates, one computer, one sample and one network failure.
 */
package com.garnovo.server.autobot;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Job 15: an ended exam goes to the cloud monitor at cloud.monitor.address. */
class UploadTest extends AutobotTest {

    private long endedExam() {
        center(2);
        computer("mac1", "uuid-A", "tc-1", 1L << 33);
        long id = startExam();
        sample("mac1", "uuid-A", 90, 50);
        login("tc-1");
        silence("75901", 75);
        scheduler.checkNotConnected();
        get("/exam/end-exam");
        return id;
    }

    @Test
    void endedExamReachesTheMonitorAndIsMarkedUploaded() {
        long id = endedExam();

        // The reply is the model that was sent: the exam with its candidates, computers, samples
        // and failures.
        Map<String, Object> model = getMap("/exam/upload-autobot/" + id);

        Map<?, ?> exam = (Map<?, ?>) model.get("exam");
        assertThat(List.of(exam.get("examName"), exam.get("capacity"), exam.get("ended"))).containsExactly("Exam 1", 2, true);
        assertThat((List<?>) exam.get("candidates")).hasSize(2);
        assertThat((List<?>) model.get("computers")).hasSize(1);
        assertThat((List<?>) model.get("computerPerformanceList")).hasSize(1);
        assertThat((List<?>) model.get("networkFailureList")).hasSize(1);
        // The upload goes to add-exam with the centre's reference number in the query, followed by
        // a space and the JSON body.
        assertThat(lastUpload).startsWith("/autobotmonitor/exam/add-exam?centerRefNumber=REF-1 ")
                .contains("\"examName\":\"Exam 1\"", "\"registrationNumber\":\"75901\"", "\"thinClientID\":\"tc-1\"",
                        "\"osUuid\":\"mac1**uuid-A\"", "\"cpuLoad\":90.0");
        assertThat(rows("select * from exam where uploaded")).hasSize(1);
    }

    @Test
    void monitorsRefusalComesBackAndLeavesTheExamNotUploaded() {
        long id = endedExam();
        // Set before the upload so the monitor answers 409 with this text; the server returns the
        // text under message, and the exam stays not uploaded.
        monitorStatus = 409;
        monitorAnswer = "refused: centre REF-1 has already uploaded exam Exam 1";

        assertThat(get("/exam/upload-autobot/" + id).getBody())
                .contains("\"message\":\"refused: centre REF-1 has already uploaded exam Exam 1\"");
        assertThat(rows("select * from exam where uploaded")).isEmpty();
    }
}
