/*
 * Gives monitoring clients one GET route at /autobotserver/monitor/fetch-exam-details, which
 * returns the MonitorExamDTO built by MonitorService.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.dto.MonitorExamDTO;
import com.garnovo.server.autobot.services.MonitorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/autobotserver/monitor")
@CrossOrigin
public class MonitorController {


	@Autowired
	private MonitorService monitorService;
	
	/**
	 * Takes no parameters, so the service alone decides which exam's details are reported.
	 */
	@GetMapping("/fetch-exam-details")
	public MonitorExamDTO getMonitorExamDTO() {
		
		return monitorService.getMonitorExamDTO();
	}
}
