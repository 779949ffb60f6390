/*
 * Runs two repeating jobs against the exam currently held by the cache service. One job advances
 * the exam's minute counter and ends the exam after a fixed number of ticks. The other job sorts
 * each running candidate by how long ago their last autosave was. From that it marks candidates
 * disconnected and records short network failures, long "permanent" failures and, when enough
 * candidates are affected at once, one group failure. Both jobs reread the active exam from the
 * cache service on every run.
 */
package com.garnovo.server.autobot.scheduler;

import com.google.gson.Gson;
import com.garnovo.server.autobot.dto.GeneralNetworkFailureDTO;
import com.garnovo.server.autobot.entities.Candidate;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.GeneralNetworkFailure;
import com.garnovo.server.autobot.entities.NetworkFailure;
import com.garnovo.server.autobot.entities.PermanentNetworkFailure;
import com.garnovo.server.autobot.repositories.NetworkFailureRepository;
import com.garnovo.server.autobot.services.CacheService;
import com.garnovo.server.autobot.services.CandidateService;
import com.garnovo.server.autobot.services.ExamService;
import com.garnovo.server.autobot.services.GeneralNetworkFailureService;
import com.garnovo.server.autobot.services.NetworkFailureService;
import com.garnovo.server.autobot.services.PermanentNetworkFailureService;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class Scheduler
{
    @Autowired
    private CacheService cacheService;

    @Autowired
    NetworkFailureService networkFailureService;

    @Autowired
    NetworkFailureRepository networkFailureRepository;

    @Autowired
    private CandidateService candidateService;

    @Autowired
    PermanentNetworkFailureService permanentNetworkFailureService;
    @Autowired
    GeneralNetworkFailureService generalNetworkFailureService;

    @Autowired
    ExamService examService;

    /**
     * Runs 60 seconds after the previous run finishes, so each tick counts roughly one minute of
     * exam time.
     */
    @Scheduled(fixedDelay = 60000)
    public void doTimer()
    {
        Exam activeExam = cacheService.getActiveExam();
        // Both branches add one to the counter, so a timer of 0 becomes 1 and a timer of 7 becomes
        // 8.
        if (activeExam.getExamTimer() == 0)
        {
            activeExam.setExamTimer(1);
        } else
        {
            activeExam.setExamTimer(activeExam.getExamTimer() + 1);
        }
        // Writes the counter to storage only every third tick (3, 6, 9, …); between writes the
        // value lives only on the cached exam object.
        if (activeExam.getExamTimer() % 3 == 0) {
            examService.updateExamTimer(activeExam.getId(),activeExam.getExamTimer());
        }
        // Ends the exam at tick 125. Because 125 is not a multiple of 3, the last value stored
        // through updateExamTimer before this is 123.
        if (activeExam.getExamTimer() == 125) {
            examService.endExam();
        }
    }

    /**
     * Runs 20 seconds after the previous run finishes, so one candidate can be checked several
     * times within the same minute of silence.
     */
    @Scheduled(fixedDelay = 20000)
    public void checkNotConnected()
    {
        Exam activeExam = cacheService.getActiveExam();
        LocalDateTime now = LocalDateTime.now();
        List<Candidate> candidates = candidateService.listCandidatesForScheduling(activeExam);
        ArrayList<PermanentNetworkFailure> permanentNetworkFailures = new ArrayList<>();
        ArrayList<GeneralNetworkFailureDTO> generalNetworkFailureDTOS= new ArrayList<>();
        // Maps registration numbers to earlier failure times. A new network failure is saved only
        // when its last-seen time differs from the time stored here, so repeated runs during one
        // outage do not save it again.
        HashMap<String, LocalDateTime> lastSeen = networkFailureService.getNetworkFailuresForScheduler();
        // Plays the same role as the lastSeen map, but for permanent failures of the active exam.
        HashMap<String, LocalDateTime> lastSeenPnetFailure = permanentNetworkFailureService.getAllLastSeen(activeExam);

        // Counts only the permanent failures added in this run, and it alone decides whether a
        // group failure is recorded.
        int totalNotConnected = 0;
        for (Candidate candidate : candidates)
        {
            // Candidates who have finished or who never started are not monitored.
            if (candidate.isCompleted() || !candidate.isStarted()){
                continue;
            }
            // A started candidate who has never autosaved is marked disconnected in storage and
            // skipped before any failure records are built.
            if (candidate.getLastAutoSaveTime()==null) {
                candidate.setConnected(false);
                candidateService.setConnectedFalse(activeExam,candidate.getId());
                continue;
            }
            if (candidate.getLastAutoSaveTime() != null)
            {
                Duration duration = Duration.between(candidate.getLastAutoSaveTime(), now);
                long minutes = duration.toMinutes();
                // getSeconds gives the whole gap, not the remainder after minutes, so a gap of 1
                // min 10 s yields 70 here.
                long seconds = duration.getSeconds();
                // Persists the disconnect after 40 seconds of silence, which is sooner than the
                // one-minute threshold used for failure records below.
                if (seconds>=40){
                    candidate.setConnected(false);
                    candidateService.setConnectedFalse(activeExam,candidate.getId());
                }
                // Fires for gaps of 3, 4, 6, 7, 9, 10… minutes and skips 5, 8, 11… For example, 7
                // % 3 = 1 fires, while 8 % 3 = 2 does not.
                if ((minutes>=3) && (minutes%3<=1)) {
                    if (lastSeenPnetFailure.containsKey(candidate.getRegNumber())) {
                        LocalDateTime lastSeenTime = lastSeenPnetFailure.get(candidate.getRegNumber());
                        // A candidate who already has a permanent failure with this exact
                        // last-seen time is skipped, so one outage is not recorded twice.
                        if (lastSeenTime.compareTo(candidate.getLastAutoSaveTime()) != 0){
                        totalNotConnected++;
                        PermanentNetworkFailure permanentNetworkFailure = new PermanentNetworkFailure();
                        permanentNetworkFailure.setCandidate(candidate);
                        permanentNetworkFailure.setExam(activeExam);
                        permanentNetworkFailure.setLastSeen(candidate.getLastAutoSaveTime());
                        permanentNetworkFailure.setRecordedAt(now);
                        permanentNetworkFailure.setRegistrationNumber(candidate.getRegNumber());
                        permanentNetworkFailure.setOsId(candidate.getOsId());
                        permanentNetworkFailure.setThinClientId(candidate.getThinClientId());
                        permanentNetworkFailure.setIp(candidate.getIp());
                        permanentNetworkFailures.add(permanentNetworkFailure);}
                    } else {
                        PermanentNetworkFailure permanentNetworkFailure = new PermanentNetworkFailure();
                        permanentNetworkFailure.setCandidate(candidate);
                        permanentNetworkFailure.setExam(activeExam);
                        permanentNetworkFailure.setLastSeen(candidate.getLastAutoSaveTime());
                        permanentNetworkFailure.setRecordedAt(now);
                        permanentNetworkFailure.setRegistrationNumber(candidate.getRegNumber());
                        permanentNetworkFailure.setOsId(candidate.getOsId());
                        permanentNetworkFailure.setThinClientId(candidate.getThinClientId());
                        permanentNetworkFailure.setIp(candidate.getIp());
                        permanentNetworkFailures.add(permanentNetworkFailure);
                        totalNotConnected++;
                    }
                }

                // At one minute or more, the candidate is marked disconnected only on the
                // in-memory object; the write to storage happened above at 40 seconds.
                if (minutes >= 1)
                {
                    candidate.setConnected(false);
                    NetworkFailure networkFailure = new NetworkFailure();
                    networkFailure.setCandidate(candidate);
                    networkFailure.setExam(activeExam);
                    networkFailure.setLastSeen(candidate.getLastAutoSaveTime());
                    networkFailure.setRegistrationNumber(candidate.getRegNumber());
                    networkFailure.setOsId(candidate.getOsId());
                    networkFailure.setThinClientId(candidate.getThinClientId());
                    networkFailure.setIp(candidate.getIp());
                    networkFailure.setRecordedAt(now);

                    LocalDateTime lastSeenTime = lastSeen.get(candidate.getRegNumber());
                    // Saves the failure and adds the candidate to the group details only when no
                    // failure is stored yet or the stored last-seen time differs from the current
                    // autosave time.
                    if (lastSeenTime == null || lastSeenTime.compareTo(candidate.getLastAutoSaveTime()) != 0){
                        GeneralNetworkFailureDTO generalNetworkFailureDTO = new GeneralNetworkFailureDTO();
                        generalNetworkFailureDTO.setOsId(candidate.getOsId());
                        generalNetworkFailureDTO.setThinClientId(candidate.getThinClientId());
                        generalNetworkFailureDTO.setRegNo(candidate.getRegNumber());
                        generalNetworkFailureDTOS.add(generalNetworkFailureDTO);
                        networkFailureService.save(networkFailure);
                    }
                } else {
                    // Sets connected only on the loaded object; nothing in this method writes a
                    // reconnect back to storage.
                    candidate.setConnected(true);
                }
            }
            else
            {
                candidate.setConnected(false);
            }
        }
        // Needs 25 or more permanent failures in this run. The JSON details come from the
        // short-failure list, so they hold the candidates newly recorded above, not exactly those
        // counted.
        if (totalNotConnected >=25){
            Gson gson = new Gson();
            String computersDetails = gson.toJson(generalNetworkFailureDTOS);

            GeneralNetworkFailure generalNetworkFailure= new GeneralNetworkFailure();
            generalNetworkFailure.setAffectedComputers(totalNotConnected);
            generalNetworkFailure.setComputersDetail(computersDetails);
            generalNetworkFailure.setLostAt(LocalDateTime.now());
            generalNetworkFailure.setExam(activeExam);
            generalNetworkFailureService.save(generalNetworkFailure);
        }
        // Hands all collected permanent failures to the service in one call after the loop, even
        // when the list is empty.
        permanentNetworkFailureService.addList(permanentNetworkFailures);
    }


    private void savePermanentNetworkLoss(Candidate candidate, Exam activeExam, LocalDateTime lastCandidateSeen, LocalDateTime now)
    {
        PermanentNetworkFailure permanentNetworkFailure = new PermanentNetworkFailure();
        permanentNetworkFailure.setLastSeen(lastCandidateSeen);
        permanentNetworkFailure.setCandidate(candidate);
        permanentNetworkFailure.setExam(activeExam);
        permanentNetworkFailure.setIp(candidate.getIp());
        permanentNetworkFailure.setOsId(candidate.getOsId());
        permanentNetworkFailure.setThinClientId(candidate.getThinClientId());
        permanentNetworkFailure.setRecordedAt(now);
        permanentNetworkFailure.setRegistrationNumber(candidate.getRegNumber());

        permanentNetworkFailureService.save(permanentNetworkFailure);

    }
}
