/*
 * Wraps a single count, built through the all-arguments constructor, with Lombok-generated
 * accessors.
 */
package com.garnovo.server.autobot.dto;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CenterCount {
    private long count;
}
