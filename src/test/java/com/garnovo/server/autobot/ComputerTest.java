/*
 * Checks computer registration, performance samples and the list of connected thin clients through
 * the REST endpoints, reading the results from the tables or from the count and list endpoints.
 */
package com.garnovo.server.autobot;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Jobs 10 to 12: computers, their performance samples and the connected thin clients. */
class ComputerTest extends AutobotTest {

    @Test
    void computerIsStoredOnceKeyedByMacAndOsAndThinClient() {
        // 1L << 33 is 8 GiB; repeating a registration adds no row, while a new thin client on the
        // same OS adds one.
        computer("mac1", "uuid-A", "tc-1", 1L << 33);
        computer("mac1", "uuid-A", "tc-1", 1L << 33);
        computer("mac1", "uuid-A", "tc-2", 1L << 33);

        // os_uuid holds netMac and osUuid joined by **.
        assertThat(rows("select thin_clientuuid from computer where os_uuid = 'mac1**uuid-A' order by thin_clientuuid"))
                .extracting(r -> r.get("thin_clientuuid")).containsExactly("tc-1", "tc-2");
    }

    @Test
    void performanceSampleIsStoredForTheActiveExam() {
        center(1);
        long examId = startExam();

        // The sample is stored with the active exam's id.
        sample("mac1", "uuid-A", 90, 50);

        assertThat(rows("select * from computer_performance where os_id = 'mac1**uuid-A' and cpu_load = 90 and exam_id = ?", examId))
                .hasSize(1);
    }

    @Test
    void connectedThinClientsAreKeptUntilTheExamEnds() {
        center(1);
        startExam();
        post("/connected-computers/register-computer", "{\"thinClientId\":\"tc-1\"}");
        // Registering tc-1 twice counts once, so the count is 2.
        post("/connected-computers/register-computer", "{\"thinClientId\":\"tc-1\"}");
        post("/connected-computers/register-computer", "{\"thinClientId\":\"tc-2\"}");

        assertThat(get("/connected-computers/count-connected", Integer.class)).isEqualTo(2);
        assertThat(get("/connected-computers/list-connected", List.class)).hasSize(2);

        get("/exam/end-exam");
        // Ending the exam empties the list.
        assertThat(get("/connected-computers/list-connected", List.class)).isEmpty();
    }
}
