/*
 * Groups Computer entities into a list of stand-alone machines and a map of thin-client lists
 * keyed by a String, alongside an int capacity.
 */
package com.garnovo.server.autobot.dto;

import com.garnovo.server.autobot.entities.Computer;

import java.util.HashMap;
import java.util.List;

public class ComputersClassification {
    private List<Computer> standAlones;

    private int capacity;
    /**
     * thinClients has package-private access, unlike the other fields, and is exposed as a
     * concrete HashMap, so callers receive the same map instance.
     */
    HashMap<String, List<Computer>> thinClients;

    public List<Computer> getStandAlones() {
        return standAlones;
    }

    public void setStandAlones(List<Computer> standAlones) {
        this.standAlones = standAlones;
    }

    public HashMap<String, List<Computer>> getThinClients() {
        return thinClients;
    }

    public void setThinClients(HashMap<String, List<Computer>> thinClients) {
        this.thinClients = thinClients;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
