/*
 * Stores computer performance samples against whichever exam is currently active, and reads back
 * average-performance reports for one exam or for all exams through the repository. The id-based
 * average first loads the exam through the exam service, then runs the same repository query as
 * the overload that takes an Exam.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.dto.ComputerPerformanceAverageReportDTO;
import com.garnovo.server.autobot.entities.ComputerPerformance;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.repositories.ComputerPerformanceRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComputerPerformanceService {
    @Autowired
    ComputerPerformanceRepository performanceRepository;
    @Autowired
    CacheService cacheService;
    @Autowired
    ExamService examService;
    public void save(ComputerPerformance computerPerformance) {
        Exam exam = CacheService.getActiveExam();
        // When no exam is active, the sample is dropped without being saved and no error is
        // raised.
        if(exam!=null){
            computerPerformance.setExam(exam);
            performanceRepository.save(computerPerformance);
        }

    }

    public List<ComputerPerformanceAverageReportDTO> getAverageComputerPerformance(long examId) {
        Exam exam = examService.selectSimpleExam(examId);
        return performanceRepository.getAveragePerformance(exam);
    }
    public List<ComputerPerformanceAverageReportDTO> getAverageComputerPerformance(Exam exam){
        return performanceRepository.getAveragePerformance(exam);
    }
    public List<ComputerPerformanceAverageReportDTO> getAllAverageComputerPerformance(){
        return performanceRepository.getAllAveragePerformance();
    }

    public List<ComputerPerformance> getComputerPerformanceForExam(long examId) {
        // Filters by exam id directly, so no Exam entity is loaded first.
        return performanceRepository.getAllByExam_Id(examId);
    }
}
