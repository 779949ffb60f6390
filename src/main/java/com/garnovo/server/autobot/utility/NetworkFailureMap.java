/*
 * Holds a shared static map from string keys to last-seen times.
 */
package com.garnovo.server.autobot.utility;

import java.time.LocalDateTime;
import java.util.HashMap;

public class NetworkFailureMap {
    public static HashMap<String, LocalDateTime> lastSeenMap = new HashMap<>();
}
