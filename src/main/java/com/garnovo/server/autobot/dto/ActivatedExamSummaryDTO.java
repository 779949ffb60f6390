/*
 * Carries five int totals for an exam, with Lombok-generated accessors, equals, hashCode, toString
 * and constructors.
 */
package com.garnovo.server.autobot.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ActivatedExamSummaryDTO {
    /**
     * The all-args constructor takes these in declaration order, starting with duration.
     */
    private int duration, totalStarted, totalSubmitted,
                networkFailures, generalNetworkFailures;
}
