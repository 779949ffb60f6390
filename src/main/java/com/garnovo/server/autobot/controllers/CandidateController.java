/*
 * Exposes the candidate HTTP endpoints under autobotserver/candidate, and each handler passes its
 * path variables and request body straight to CandidateService. The routes cover login by
 * thin-client and OS id, marking an exam started, periodic progress autosaves and ending the exam.
 * The last two carry the same AutosaveDTO body.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.dto.AutosaveDTO;
import com.garnovo.server.autobot.dto.CandidateDTO;
import com.garnovo.server.autobot.services.CandidateService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("autobotserver/candidate")
@CrossOrigin
public class CandidateController {
	@Autowired
	private CandidateService candidateService;

	/**
	 * synchronized locks on the controller bean, which Spring keeps as one instance by default, so
	 * concurrent login requests reach candidateService.login one at a time. The raw servlet
	 * request is handed on for the service to read.
	 */
	@GetMapping("/login/{thinClientId}/{osId}")
	public synchronized CandidateDTO login(@PathVariable String thinClientId, @PathVariable String osId,
			HttpServletRequest request) {
		return candidateService.login(thinClientId, osId, request);
	}

	/**
	 * The id path segment is bound to a long, so Spring rejects a non-numeric id before the
	 * service runs. The service's boolean becomes the response body.
	 */
	@PostMapping("/autosave-progress/{id}")
	public boolean saveCandidateData(@PathVariable long id, @RequestBody AutosaveDTO autosaveDTO) {
		return candidateService.autosaveCandidateExamProgress(id, autosaveDTO);
	}

	/**
	 * The body has the same AutosaveDTO shape as an autosave, so the last progress snapshot
	 * travels with the end request.
	 */
	@PostMapping("/end-exam/{id}")
	public void endExam(@PathVariable long id, @RequestBody AutosaveDTO autosaveDTO) {
		candidateService.candidateEndExam(id, autosaveDTO);
	}

	@PostMapping("/exam-started/{id}")
	public void setExamStarted(@PathVariable long id) {
	}

	/**
	 * This GET route changes state. The path gives thinClientId, osId, id, but the service takes
	 * them in the reverse order, so any change on either side must keep them matched.
	 */
	@GetMapping("/started/{thinClientId}/{osId}/{id}")
	public void setStarted(@PathVariable String thinClientId, @PathVariable String osId, @PathVariable long id) {
		candidateService.setExamStarted(id, osId, thinClientId);
	}

}
