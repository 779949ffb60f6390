/*
 * Tracks the client machines that are currently connected, keyed by thin-client id in the static
 * ConnectedComputersCache map rather than in a database. Registration adds entries, and the two
 * GET routes read that same map to list the entries or count them.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.dto.ConnectedComputerDetail;
import com.garnovo.server.autobot.services.CandidateService;
import com.garnovo.server.autobot.utility.ConnectedComputersCache;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("/autobotserver/connected-computers")
public class ConnectedComputersController {

	@Autowired
	CandidateService candidateService;

	@PostMapping("/register-computer")
	public void registerComputer(@RequestBody ConnectedComputerDetail computerDetail) {

		// Only the first registration for a thin-client id is kept. A later call with the same id
		// leaves the stored detail in place rather than replacing it.
		if (!ConnectedComputersCache.connectedComputersMap.containsKey(computerDetail.getThinClientId())) {
			ConnectedComputersCache.connectedComputersMap.put(computerDetail.getThinClientId(), computerDetail);
		}

	}

	@GetMapping("/list-connected")
	public Collection<ConnectedComputerDetail> listConnectedComputers() {

		// Returns the map's values view, and Spring serializes it to JSON when it writes the
		// response.
		return ConnectedComputersCache.connectedComputersMap.values();
	}

	@GetMapping("/count-connected")
	public int getConnectedComputersCount() {

		// The count is the number of distinct thin-client ids, because a repeated id never adds an
		// entry.
		return ConnectedComputersCache.connectedComputersMap.size();
	}

}
