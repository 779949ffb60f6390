/*
 * Copies the six columns of the Center entity; it can be built empty or from all six values, with
 * Lombok-generated accessors and equality.
 */
package com.garnovo.server.autobot.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CenterDTO {
    private long id;
    private String centerName;
    private String referenceNumber;
    private String state;
    private String address;
    private int capacity;
}
