/*
 * Keeps a shared static map of connected computer details keyed by string, which any caller can
 * read, change or clear in one call.
 */
package com.garnovo.server.autobot.utility;

import com.garnovo.server.autobot.dto.ConnectedComputerDetail;

import java.util.concurrent.ConcurrentHashMap;

public class ConnectedComputersCache {
    public static ConcurrentHashMap<String, ConnectedComputerDetail> connectedComputersMap = new ConcurrentHashMap<>();

    public static void clearConnectedComputers(){
        connectedComputersMap.clear();
    }
}
