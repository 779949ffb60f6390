/*
 * Handles candidate-side exam actions for the active exam from the cache service: logging a
 * machine in to the next available candidate, autosaving and ending progress, and listing
 * candidates for monitoring, scheduling and reports. Login chooses a candidate through a one-row
 * repository query and then either starts them or allows a re-login after a long silence. Progress
 * time travels as a two-element int array and is stored as a "minutes:seconds" string. login
 * parses that string back into the array. Response-count reports group candidates into fixed size
 * bands.
 */
package com.garnovo.server.autobot.services;

import com.github.javafaker.Faker;
import com.garnovo.server.autobot.dto.AutosaveDTO;
import com.garnovo.server.autobot.dto.CandidateDTO;
import com.garnovo.server.autobot.dto.ResponseCountDTO;
import com.garnovo.server.autobot.entities.Candidate;
import com.garnovo.server.autobot.entities.CandidateSystems;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.Relogin;
import com.garnovo.server.autobot.exceptions.ExamRunningException;
import com.garnovo.server.autobot.exceptions.ResourceNotFoundException;
import com.garnovo.server.autobot.repositories.CandidateRepository;
import com.garnovo.server.autobot.repositories.CandidateSystemsRepository;
import com.garnovo.server.autobot.repositories.NetworkFailureRepository;
import com.garnovo.server.autobot.repositories.ReloginRepository;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class CandidateService
{

    private static final Logger log = LoggerFactory.getLogger(CandidateService.class);
    @Autowired
    CandidateRepository candidateRepository;

    @Autowired
    CandidateSystemsRepository candidateSystemsRepository;

    @Autowired
    CacheService cacheService;

    @Autowired
    ReloginRepository reloginRepository;

    @Autowired
    NetworkFailureRepository networkFailureRepository;

    @Autowired
    ExamService examService;


    /**
     * synchronized lets only one thread at a time run this method on this bean, so picking the
     * first candidate and marking them connected happen without another login running between
     * those steps.
     */
    public synchronized CandidateDTO login(String thinClientId, String osId, HttpServletRequest request)
    {
        Exam activeExam = cacheService.getActiveExam();
        if (activeExam == null)
        {
            throw new ResourceNotFoundException("No Exam has started");
        }
        String ipAddress = request.getRemoteAddr();

        Candidate candidate = null;

        // Asks the repository for just the first matching row; which candidate comes first depends
        // on the repository query.
        Pageable limit1 = PageRequest.of(0, 1);
        Page<Candidate> candidatePage = candidateRepository.getCandidateForLogin(activeExam,limit1);
        if (candidatePage.isEmpty())
        {
            throw new ResourceNotFoundException("All Candidates have started and connected");
        }
        candidate = candidatePage.getContent().get(0);
        log.error("candidate to start is "+candidate.getName() + " "+LocalDateTime.now()+" "+ipAddress);
        CandidateSystems candidateSystems = generateCandidateSystem(thinClientId, osId, ipAddress, candidate);

        LocalDateTime startTime = LocalDateTime.now();
        // For a fresh candidate, the connection and start are written through the repository. The
        // loaded object is updated by hand so the returned DTO shows the new start time.
        if (!candidate.isStarted())
        {
            candidateRepository.setCandidateConnected( candidate.getId(), ipAddress, osId, thinClientId, LocalDateTime.now());
            candidate.setStartTime(startTime);
            candidate.setStarted(true);
        } else {
                   // A started candidate who is still marked connected cannot be taken over by
                   // another machine.
                   if (candidate.isConnected())
                    {
                        throw new ExamRunningException("Candidate "+candidate.getRegNumber()+" is running on "+candidate.getIp()+" and connected");
                    }
                   // A started candidate with no autosave is refused with an empty message.
                   if (candidate.getLastAutoSaveTime() == null)
                   {
                   throw new ExamRunningException("");
                   }
                    Duration duration = Duration.between(candidate.getLastAutoSaveTime(),LocalDateTime.now());


                    // toMinutes truncates, so a gap of 3 min 59 s gives 3 and is refused; re-login
                    // is allowed only after 4 full minutes of silence, and it is logged as a
                    // Relogin row.
                    if(duration.toMinutes()<4L) {
                        throw new ExamRunningException("Candidate "+candidate.getRegNumber()+ " is running on "+candidate.getIp()+" but lost connection");
                    } else {
                        Relogin relogin = new Relogin();
                        relogin.setLoginTime(startTime);
                        relogin.setIp(ipAddress);
                        relogin.setRegNumber(candidate.getRegNumber());
                        reloginRepository.save(relogin);
                        candidateRepository.updateCandidateIfRelogin( candidate.getId(), ipAddress, osId, thinClientId
                               );
                    }
        }
        candidateSystemsRepository.save(candidateSystems);

        // Defaults to "120:00" when no progress is saved. Splitting on ":" and parsing gives [120,
        // 0]; a stored "5:7" gives [5, 7].
        String currTime = candidate.getCandidateCurrentTime() == null ? "120:00" : candidate.getCandidateCurrentTime();
        String[] timeSplit = currTime.split(":");
        int[] convertedTime = {Integer.parseInt(timeSplit[0]), Integer.parseInt(timeSplit[1])};

        // A current question of 0 means none has been saved, so the candidate resumes at question
        // 1.
        int currQuestion = candidate.getCurrentQuestion() == 0 ? 1 : candidate.getCurrentQuestion();

        return new CandidateDTO(candidate.getId(), candidate.getName(), candidate.getRegNumber(), candidate.getStartTime(), candidate.getEndTime(), candidate.isCompleted(),
                convertedTime, currQuestion, candidate.getCurrentSubject(), activeExam.getDuration(),180);
    }


    public Long totalStarted(Exam exam){
        return candidateRepository.countByStartedAndExam(true,exam);
    }

    /**
     * Reports a candidate as disconnected when their last autosave is at least one minute old.
     * Only the returned objects are changed, and candidates with no autosave keep their loaded
     * flag.
     */
    public List<Candidate> getCandidatesForMonitor(Exam exam)
    {
        List<Candidate> candidates =  candidateRepository.listCandidatesInMonitorExam(exam);
        LocalDateTime now = LocalDateTime.now();

        for (Candidate c : candidates){
            if (c.getLastAutoSaveTime() != null) {

                LocalDateTime lastSeen = c.getLastAutoSaveTime();

               Duration duration =  Duration.between(lastSeen,now);
               if (duration.toMinutes() >= 1){
                   c.setConnected(false);
               }
            }
        }

        return candidates;
    }

    /**
     * Only builds the entity. login saves it after the candidate checks pass, so a refused login
     * stores no system row.
     */
    public CandidateSystems generateCandidateSystem(String thinClientId, String osId, String ipAddress, Candidate candidate)
    {
        CandidateSystems candidateSystems = new CandidateSystems();
        candidateSystems.setCandidate(candidate);
        candidateSystems.setThinClientID(thinClientId);
        candidateSystems.setIpAddress(ipAddress);
        candidateSystems.setOsId(osId);
        return candidateSystems;
    }

    public int getNumberOfCandidatesThatHaveStarted()
    {
        return candidateRepository.getNumberOfCandidatesThatHaveStarted(cacheService.getActiveExam());
    }

    public int getNumberOfCandidatesThatHaveSubmitted()
    {
        return candidateRepository.getNumberOfCandidatesThatHaveSubmitted(cacheService.getActiveExam());
    }

    void createCandidateExam()
    {
        new Faker();
    }

    /**
     * Requires an active exam. Progress is written first and the end is marked second, and both
     * calls use the current time.
     */
    public void candidateEndExam(long id, AutosaveDTO autosaveDTO)
    {
        Exam activeExam = cacheService.getActiveExam();
        if (activeExam == null)
        {
            throw new ResourceNotFoundException("No Exam has started");
        }
        int[] time = autosaveDTO.getCandidateCurrentTime();
        // Joins the numbers without zero padding, so [5, 7] is stored as "5:7", and login parses
        // that back to [5, 7].
        String currTime = time[0] + ":" + time[1];

        candidateRepository.setCandidateAutosaveData( id, currTime, autosaveDTO.getCurrentSubject(),
                autosaveDTO.getCurrentQuestion(), LocalDateTime.now());
        candidateRepository.setEnded(id,LocalDateTime.now());
    }

    public boolean autosaveCandidateExamProgress(long id, AutosaveDTO autosaveDTO)
    {
        // Once the exam has ended, autosaves are ignored and false is returned, so nothing is
        // written.
        if (!cacheService.checkExamEnded())
        {
            int[] time = autosaveDTO.getCandidateCurrentTime();
            String currTime = time[0] + ":" + time[1];

            candidateRepository.setCandidateAutosaveData(id, currTime, autosaveDTO.getCurrentSubject(),
                    autosaveDTO.getCurrentQuestion(), LocalDateTime.now());
            return true;
        }
        return false;
    }

    public List<Candidate> listCandidatesForScheduling(Exam exam)
    {
 return    candidateRepository.listCandidatesForScheduling(exam);
    }

    /**
     * Writes the disconnected flag for this candidate within the given exam.
     */
    public void setConnectedFalse(Exam exam,long candidateId){
        candidateRepository.setConnectedFalse(exam,candidateId);
    }

    /**
     * Returns candidates who have started but not completed, for the given exam.
     */
    public List<Candidate> getCandidatesToEnd(Exam exam)
    {
        return candidateRepository.findCandidateByCompletedFalseAndStartedTrueAndExam(exam);
    }

    public void saveAll(List<Candidate> candidateList)
    {
        candidateRepository.saveAll(candidateList);
    }

    /**
     * Resolves the exam by id through ExamService, then loads its candidates together with their
     * system records.
     */
    public List<Candidate> listCandidatesForExamWithCandidateSystem(long examId)
    {
        Exam exam = examService.selectSimpleExam(examId);
        return  candidateRepository.listAllCandidatesWithCandidateSystem(exam);
    }
    public List<ResponseCountDTO> listCandidatesWithLoginCounts(long examId)
    {
        Exam exam = examService.selectSimpleExam(examId);
        return  candidateRepository.listAllCandidatesWithLoginCounts(exam);
    }
    public List<ResponseCountDTO> listCandidatesWithLoginCounts(Exam exam)
    {
        return  candidateRepository.listAllCandidatesWithLoginCounts(exam);
    }

    /**
     * Counts candidates per response band. A count of 0 goes under key 0; otherwise it goes to the
     * first limit it does not exceed, so 100 goes under 135 and 45 under 45. Counts above 180 are
     * left out, and a band no candidate falls in has no key.
     */
    public HashMap<Integer, Integer> analyzeResponseCounts(long examId)
    {
        List<ResponseCountDTO> candidates = listCandidatesWithLoginCounts(examId);
        HashMap<Integer, Integer> analysis = new HashMap<>();
        // Checked in rising order, and the loop breaks at the first match, so each candidate is
        // counted in exactly one band.
        int[] blocks = {45, 90, 135, 180};
        for (ResponseCountDTO c : candidates)
        {
            if (c.getResponseCount() == 0)
            {
                if (!analysis.containsKey(0))
                {
                    analysis.put(0, 1);
                } else
                {
                    analysis.replace(0, analysis.get(0) + 1);
                }
                continue;
            }
            for (int block : blocks)
            {
                if (c.getResponseCount() <= block)
                {
                    if (!analysis.containsKey(block))
                    {
                        analysis.put(block, 1);
                        break;
                    } else
                    {
                        analysis.replace(block, analysis.get(block) + 1);
                        break;
                    }

                }
            }
        }
        return analysis;
    }
    /**
     * Works the same way as the id overload, but starts from an Exam object already loaded, so no
     * lookup through ExamService is needed.
     */
    public HashMap<Integer, Integer> analyzeResponseCounts(Exam exam)
    {
        List<ResponseCountDTO> candidates = listCandidatesWithLoginCounts(exam);
        HashMap<Integer, Integer> analysis = new HashMap<>();
        int[] blocks = {45, 90, 135, 180};
        for (ResponseCountDTO c : candidates)
        {
            if (c.getResponseCount() == 0)
            {
                if (!analysis.containsKey(0))
                {
                    analysis.put(0, 1);
                } else
                {
                    analysis.replace(0, analysis.get(0) + 1);
                }
                continue;
            }
            for (int block : blocks)
            {
                if (c.getResponseCount() <= block)
                {
                    if (!analysis.containsKey(block))
                    {
                        analysis.put(block, 1);
                        break;
                    } else
                    {
                        analysis.replace(block, analysis.get(block) + 1);
                        break;
                    }

                }
            }
        }
        return analysis;
    }

    /**
     * Marks the candidate started with the given OS and thin-client ids, using the current time as
     * the timestamp.
     */
    public void setExamStarted(long id, String osId, String thinClientId)
    {
        candidateRepository.setStarted(id, osId, thinClientId, LocalDateTime.now());
    }

    public void checkSomeoneExists(long candidateId)
    {
        Optional<Candidate> candidateOptional = candidateRepository.findById(candidateId);
        Candidate candidate = candidateOptional.get();
    }
}
