/*
 * Accepts performance reports from client machines at autobotserver/register/computerperformance.
 * It rewrites each report's osId before handing the report to ComputerPerformanceService.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.entities.ComputerPerformance;
import com.garnovo.server.autobot.services.ComputerPerformanceService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("autobotserver/register/computerperformance")
public class ComputerPerformanceController {

	@Autowired
	ComputerPerformanceService computerPerformanceService;

	@PostMapping
	public void save(@RequestBody ComputerPerformance computerPerformance) {
		// Prefixes osId with the MAC and a "**" separator, so mac AA-BB and osId 7 become
		// "AA-BB**7". String concatenation writes a null part as "null".
		computerPerformance.setOsId(computerPerformance.getMac()+"**"+computerPerformance.getOsId());
		computerPerformanceService.save(computerPerformance);
	}
}
