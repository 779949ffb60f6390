/*
 * Builds the live monitoring view of the exam that CacheService's static accessor reports as
 * active. Candidate lists and started/submitted counts come from CandidateService, and the three
 * network-failure tallies are counted per exam by their repositories. Fields are injected by
 * Spring, so the service is obtained from the container.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.dto.MonitorExamDTO;
import com.garnovo.server.autobot.entities.Candidate;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.exceptions.ResourceNotFoundException;
import com.garnovo.server.autobot.repositories.GeneralNetworkFailureRepository;
import com.garnovo.server.autobot.repositories.NetworkFailureRepository;
import com.garnovo.server.autobot.repositories.PermanentNetworkFailureRepository;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MonitorService {

    @Autowired
    CandidateService candidateService;
    @Autowired
    CacheService cacheService;
    @Autowired
    NetworkFailureRepository networkFailureRepository;
    @Autowired
    PermanentNetworkFailureRepository permanentNetworkFailureRepository;
    @Autowired
    GeneralNetworkFailureRepository generalNetworkFailureRepository;

    public void statisticsCount() {

        CacheService.getActiveExam();

    }

    /**
     * Returns the monitor candidate list for whichever exam the cache currently holds as active.
     */
    public List<Candidate> listCandidates() {
        return candidateService.getCandidatesForMonitor(CacheService.getActiveExam());
    }

    public MonitorExamDTO getMonitorExamDTO() {

        // Checking first means callers get ResourceNotFoundException rather than a failure when
        // reading the start time of an absent exam.
        if (CacheService.getActiveExam() == null) {
            throw new ResourceNotFoundException("No exam is running , or Exam just Ended");
        }

        Exam exam = CacheService.getActiveExam();

        LocalDateTime startTime = exam.getStartTime();

        LocalDateTime currentTime = LocalDateTime.now();

        Duration duration = Duration.between(startTime, currentTime);

        // Whole seconds elapsed since the start, with the fraction dropped: a start of 10:00:00
        // and a current time of 10:05:30.7 gives 330.
        long seconds = duration.getSeconds();

        MonitorExamDTO monitorExamDTO = new MonitorExamDTO();
        monitorExamDTO.setDuration(seconds);
        monitorExamDTO.setTotalStarted(candidateService.getNumberOfCandidatesThatHaveStarted());
        monitorExamDTO.setTotalSubmitted(candidateService.getNumberOfCandidatesThatHaveSubmitted());
        monitorExamDTO.setCandidateList(candidateService.getCandidatesForMonitor(CacheService.getActiveExam()));
        // Each failure count is scoped to this exam, so records from other exams are excluded.
        monitorExamDTO.setNetworkFailures(networkFailureRepository.countByExam(exam));
        monitorExamDTO.setPermanentNetworkLoss(permanentNetworkFailureRepository.countByExam(exam));
        monitorExamDTO.setGeneralNetworkFailures(generalNetworkFailureRepository.countByExam(exam));

        return monitorExamDTO;
    }

}
