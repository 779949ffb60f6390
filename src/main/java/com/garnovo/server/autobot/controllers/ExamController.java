/*
 * Routes exam lifecycle requests under autobotserver/exam to ExamService. They cover fetching an
 * exam to create or start, listing exams, creating one from a UI-supplied ExamDTO, starting and
 * ending exams, and building an AutobotUploadModel. Each handler is a single delegation, so the
 * behavior lives in the service.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.dto.AutobotUploadModel;
import com.garnovo.server.autobot.dto.ExamDTO;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.services.ExamService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("autobotserver/exam")
@CrossOrigin
public class ExamController {

	@Autowired
	private ExamService examService;

	@GetMapping("/fetch-exam")
	public ExamDTO getExamToCreate() {
		return examService.getExamToCreate();
	}

	@GetMapping("/fetch-exam-to-start")
	public ExamDTO getExamToStart() {
		return examService.getExamToStart();
	}
	
	/**
	 * The route says today's exams, but the date filtering is done inside ExamService.getExams.
	 */
	@GetMapping("/list-todays-exams")
	public List<ExamDTO> getExams() {
		return examService.getExams();
	}

	@GetMapping("/list-all-exams")
	public List<ExamDTO> getAllExams() {
		return examService.getAllExams();
	}

	/**
	 * Returns Exam entities rather than ExamDTO, so the JSON exposes the entity's own properties.
	 */
	@GetMapping("/list-all-exams-unprojected")
	public List<Exam> getAllExamsUnprojected() {
		return examService.getAllExamsUnprojected();
	}

	/**
	 * This GET route changes state by starting the exam with the given id.
	 */
	@GetMapping("/start-exam/{id}")
	public void startExam(@PathVariable long id) {
		examService.startExam(id);
	}

	@PostMapping("/create-exam")
	public void createExam(@RequestBody ExamDTO examToCreate) {
		examService.createExamSentByUI(examToCreate);
	}

	/**
	 * No id is taken, so ExamService.endExam decides which exam ends.
	 */
	@GetMapping("/end-exam")
	public void endExam() {
		examService.endExam();
	}

	/**
	 * This GET takes no body and returns the model the service builds for the exam id.
	 */
	@GetMapping("/upload-autobot/{id}")
	public AutobotUploadModel uploadAutobot(@PathVariable long id) {
		return  examService.uploadAutobot(id);
	}
}
