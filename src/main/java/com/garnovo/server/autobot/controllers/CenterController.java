/*
 * Handles center setup under autobotserver/center. A POST stores the JSON-bound Center entity
 * through CenterService, and a GET with no path returns the service's CenterDTO view.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.dto.CenterDTO;
import com.garnovo.server.autobot.entities.Center;
import com.garnovo.server.autobot.services.CenterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("autobotserver/center")
@CrossOrigin
public class CenterController {

	private static final Logger log = LoggerFactory.getLogger(CenterController.class);

	@Autowired
	private CenterService centerService;

	/**
	 * The body binds directly to the Center entity rather than a DTO, so the incoming JSON field
	 * names follow the entity's properties.
	 */
	@PostMapping
	public void createCenter(@RequestBody Center center) {
		centerService.createCenter(center);
	}

	/**
	 * No identifier is taken, so CenterService.getCenterDTO alone decides which center is
	 * described.
	 */
	@GetMapping
	public CenterDTO getCenter() {
		return centerService.getCenterDTO();
	}

	@GetMapping("/{refNumber}")
	public void getCenterUsingReferenceNumber(@PathVariable("refNumber") String refNumber) {

	}

}
