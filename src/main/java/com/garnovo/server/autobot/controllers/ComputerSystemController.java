/*
 * Registers a client computer: a POST binds the JSON body to a Computer entity and passes it to
 * ComputerSystemService.saveComputer.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.entities.Computer;
import com.garnovo.server.autobot.services.ComputerSystemService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("autobotserver/computersystems/register/computer")
public class ComputerSystemController {

	@Autowired
	private ComputerSystemService computerSystemService;

	/**
	 * No field is rewritten before saving, unlike the performance endpoint. The void return gives
	 * an empty response body on success.
	 */
	@PostMapping
	public void addComputer(@RequestBody Computer computer) {
		computerSystemService.saveComputer(computer);
	}
}
