/*
 * Serves network failure data per candidate and per computer. The scheduler map is built for the
 * exam currently cached as active. The per-exam reports first resolve the exam through
 * ExamService.selectSimpleExam, so an unknown id raises ResourceNotFoundException before any
 * failure query runs. Saves pass straight to the repository.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.dto.CandidateNetworkFailureAggregateReportDTO;
import com.garnovo.server.autobot.dto.ComputerNetworkFailureAggregateReportDTO;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.NetworkFailure;
import com.garnovo.server.autobot.repositories.NetworkFailureRepository;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NetworkFailureService {

    @Autowired
    NetworkFailureRepository networkFailureRepository;

    @Autowired
    CacheService cacheService;

    @Autowired
    ExamService examService;

    /**
     * Maps each registration number to a last-seen time from the latest failures of the active
     * exam.
     */
    public HashMap<String, LocalDateTime> getNetworkFailuresForScheduler() {

        Exam exam = CacheService.getActiveExam();

        HashMap<String, LocalDateTime> networkFailMap = new HashMap<>();

        List<NetworkFailure> networkFailures = networkFailureRepository.getLatestNetworkFailures(exam);

        for (NetworkFailure networkFailure : networkFailures) {
            // The first row for a registration number wins, so repository order decides the value.
            // With rows A at 10:05 and then A at 10:01, A maps to 10:05.
            if (!networkFailMap.containsKey(networkFailure.getRegistrationNumber())) {
                networkFailMap.put(networkFailure.getRegistrationNumber(), networkFailure.getLastSeen());
            }
        }

        return networkFailMap;

    }

    public List<ComputerNetworkFailureAggregateReportDTO> listComputerFailuresByExam(long examId) {

        Exam exam = examService.selectSimpleExam(examId);

        return networkFailureRepository.getNetworkFailuresPerComputer(exam);

    }

    public List<CandidateNetworkFailureAggregateReportDTO> listCandidateFailuresByExam(long examId) {

        Exam exam = examService.selectSimpleExam(examId);
        return networkFailureRepository.getNetworkFailuresPerCandidate(exam);

    }

    /**
     * Covers failures from all exams, with no exam lookup.
     */
    public List<ComputerNetworkFailureAggregateReportDTO> listAllComputerFailures() {
        return networkFailureRepository.getAllNetworkFailuresPerComputer();
    }

    public void saveAll(List<NetworkFailure> networkFailures) {
        networkFailureRepository.saveAll(networkFailures);
    }

    public void save(NetworkFailure networkFailure) {
        networkFailureRepository.save(networkFailure);
    }
}
