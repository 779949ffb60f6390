/*
 * Runs the exam lifecycle for one center. It drafts unsaved exams, persists exams sent from the UI
 * together with placeholder candidates, starts an exam and caches it as the active one, closes it,
 * and finally posts a full report to a cloud monitor. State shared with other code lives in the
 * static CacheService active exam and in ConnectedComputersCache. startExam must run before
 * endExam, because endExam reads the exam to close from that cache. uploadAutobot reads both the
 * start and end time of the exam, so it needs an exam that has been started and ended.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.dto.AutobotCandidateDTO;
import com.garnovo.server.autobot.dto.AutobotComputerDTO;
import com.garnovo.server.autobot.dto.AutobotComputerPerformanceDTO;
import com.garnovo.server.autobot.dto.AutobotExam;
import com.garnovo.server.autobot.dto.AutobotGeneralNetworkFailureDTO;
import com.garnovo.server.autobot.dto.AutobotNetworkFailureDTO;
import com.garnovo.server.autobot.dto.AutobotPermanentNetworkFailureDTO;
import com.garnovo.server.autobot.dto.AutobotUploadModel;
import com.garnovo.server.autobot.dto.ExamDTO;
import com.garnovo.server.autobot.entities.Candidate;
import com.garnovo.server.autobot.entities.Center;
import com.garnovo.server.autobot.entities.Computer;
import com.garnovo.server.autobot.entities.ComputerPerformance;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.GeneralNetworkFailure;
import com.garnovo.server.autobot.entities.NetworkFailure;
import com.garnovo.server.autobot.entities.PermanentNetworkFailure;
import com.garnovo.server.autobot.exceptions.CloudMonitorException;
import com.garnovo.server.autobot.exceptions.ExamRunningException;
import com.garnovo.server.autobot.exceptions.ResourceNotFoundException;
import com.garnovo.server.autobot.repositories.CandidateRepository;
import com.garnovo.server.autobot.repositories.ExamRepository;
import com.garnovo.server.autobot.repositories.GeneralNetworkFailureRepository;
import com.garnovo.server.autobot.repositories.NetworkFailureRepository;
import com.garnovo.server.autobot.repositories.PermanentNetworkFailureRepository;
import com.garnovo.server.autobot.utility.ConnectedComputersCache;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

@Service
public class ExamService {

    @Autowired
    private ExamRepository examRepository;

    @Autowired
    private CenterService centerService;

    @Autowired
    CandidateService candidateService;

    @Autowired
    CandidateRepository candidateRepository;
    @Autowired
    ComputerSystemService computerSystemService;
    @Autowired
    ComputerPerformanceService computerPerformanceService;
    @Autowired
    NetworkFailureRepository networkFailureRepository;
    @Autowired
    PermanentNetworkFailureRepository permanentNetworkFailureRepository;
    @Autowired
    GeneralNetworkFailureRepository generalNetworkFailureRepository;

    @Autowired
    CacheService cacheService;

    @Value("${cloud.monitor.address}")
    String cloudMonitorAddress;

    /**
     * Builds an unsaved draft whose name comes from the caller's index, with a fixed 120-minute
     * duration, today's date and the current center's capacity. Nothing here sets an id or a
     * center, so the draft only feeds the DTO built in getExamToCreate.
     */
    public Exam createExam(int examIndex, int sessionNumber) {

        Exam exam = new Exam();
        exam.setExamName("Exam " + examIndex);
        exam.setDuration(120);
        exam.setExamDate(LocalDate.now());
        exam.setSession(sessionNumber);

        exam.setCapacity(centerService.getCenter().getCapacity());

        return exam;

    }

    /**
     * Copies id, name, session and duration from the DTO, but ignores any date or capacity it
     * might carry. The date is always today, and capacity and center come from the current center.
     */
    public void createExamSentByUI(ExamDTO examDTO) {

        Exam exam = new Exam();

        exam.setId(examDTO.getId());
        exam.setExamName(examDTO.getExamName());
        exam.setCapacity(centerService.getCenter().getCapacity());
        exam.setSession(examDTO.getSession());
        exam.setExamDate(LocalDate.now());
        exam.setDuration(examDTO.getDuration());

        exam.setCenter(centerService.getCenter());

        exam.setCreated(true);

        // Candidates are built against this exam instance and linked both ways before the single
        // save below. Capacity must therefore be set first, since it decides how many candidates
        // are made.
        List<Candidate> candidateList = this.createCandidates(exam);

        exam.setCandidates(candidateList);

        examRepository.save(exam);

    }

    /**
     * Index is one past the given size, so size 4 yields "Exam 5".
     */
    public String computeExamName(int size) {
        return "Exam " + (size + 1);
    }

    /**
     * Derives the next session from the first exam returned by getExams, so the repository's
     * ordering decides which exam counts as last.
     */
    public int computeExamSession() {

        int session = 1;

        List<ExamDTO> exams = getExams();

        if (exams.size() > 0) {

            ExamDTO lastExam = exams.get(0);

            LocalDate lastExamDate = lastExam.getExamDate();
            LocalDate today = LocalDate.now();

            // If the last exam is dated today and has session 2, the result is 3. A past date
            // falls through both branches and keeps the default of 1, so the future-date branch
            // yields the same value as the default.
            if (lastExamDate.equals(today)) { // same day
                session = lastExam.getSession() + 1;
            } else if (lastExamDate.isAfter(today)) { // future day
                session = 1;
            }

        }

        return session;
    }

    /**
     * Any filtering beyond passing today's date is done inside the repository query.
     */
    public List<ExamDTO> getExams() {
        return examRepository.listExams(LocalDate.now());
    }

    public List<ExamDTO> getAllExams() {
        return examRepository.getAllExams();
    }

    public List<Exam> getAllExamsUnprojected() {
        return examRepository.findAll();
    }

    /**
     * Produces exactly capacity candidates, or an empty list when capacity is zero or negative.
     * The registration number is "7590" with the 1-based index appended as text. Index 1 gives
     * "75901" and index 10 gives "759010", so the numbers do not share a fixed width.
     */
    public List<Candidate> createCandidates(Exam exam) {

        int capacity = exam.getCapacity();
        List<Candidate> candidates = new ArrayList<>();
        for (int i = 0; i < capacity; i++) {

            Candidate candidate = new Candidate();
            candidate.setExam(exam);
            candidate.setName("CANDIDATE " + (i + 1));
            candidate.setRegNumber("7590" + (i + 1));

            candidates.add(candidate);
        }

        return candidates;

    }

    /**
     * Returns a proposal only and does not persist it. Exam numbering uses the total count of all
     * exams, while session numbering looks only at exams created today.
     */
    public ExamDTO getExamToCreate() {

        ExamDTO examToCreate = null;

        List<ExamDTO> todayExams = this.listExamsCreatedToday(LocalDate.now());

        int examCount = this.examsCount();

        // With no exam today and 7 exams stored overall, the proposal is "Exam 8", session 1.
        if (todayExams.isEmpty()) {
            Exam exam = createExam(examCount + 1,
                    1); // New Date and New Exam
            examToCreate = new ExamDTO(exam.getId(), exam.getExamName(),
                    exam.getDuration(),
                    exam.getCapacity(), exam.getSession(), exam.getExamDate());

        } else {
            ExamDTO examDTO = todayExams.get(0);

            // A new session is refused while the first of today's exams is still open. The caller
            // must end that exam before another can be drafted.
            if (!examDTO.isEnded()) {
                throw new ExamRunningException(
                        "exam " + examDTO.getExamName() + " is not ended");
            }

            // When today's first exam is ended and was session 2, the proposal becomes session 3
            // with the next global exam number.
            Exam exam = createExam(examCount + 1,
                    examDTO.getSession() + 1); // New Session + 1
            examToCreate = new ExamDTO(exam.getId(), exam.getExamName(),
                    exam.getDuration(),
                    exam.getCapacity(), exam.getSession(), exam.getExamDate());

        }

        return examToCreate;
    }

    /**
     * Returns the first entry from getExams and throws when that list is empty, so starting
     * requires a prior create on the same day.
     */
    public ExamDTO getExamToStart() {

        List<ExamDTO> listOfExamsTodayThatHaveNotEnded = getExams();
        if (listOfExamsTodayThatHaveNotEnded.isEmpty()) {
            throw new ResourceNotFoundException(
                    "You have to create an exam before you start it.");
        }
        return listOfExamsTodayThatHaveNotEnded.get(0);
    }

    public void startExam(long id) {

        // record the start time and make this the active exam for monitoring

        Optional<Exam> examOptional = examRepository.findById(id);

        // Fails with ResourceNotFoundException before any update is attempted when the id is
        // unknown.
        Exam activeExam = examOptional.orElseThrow(ResourceNotFoundException::new);

        LocalDateTime startTime = LocalDateTime.now();

        // The start time is written through a repository update query rather than through the
        // loaded entity.
        examRepository.startExam(id, startTime);

        // The exam is read again after the update, so the instance placed in the cache carries the
        // newly written state rather than the copy loaded before it.
        Optional<Exam> updatedExamOptional = examRepository.findById(id);

        CacheService.setActiveExam(updatedExamOptional.get());

    }

    /**
     * Transactional so that the candidate saves and the exam end update commit or roll back
     * together. The cache clearing at the end is not part of that rollback.
     */
    @Transactional
    public void endExam() {

        Exam examToEnd = CacheService.getActiveExam();

        // Which candidates are still open is decided by CandidateService for the cached active
        // exam.
        List<Candidate> candidatesToEnd = candidateService.getCandidatesToEnd(examToEnd);

        LocalDateTime endTime = LocalDateTime.now();

        // Every candidate closed here gets the same end time and is flagged autoBotEnded.
        // uploadAutobot later reports candidates without that flag as self-ended.
        for (Candidate candidate : candidatesToEnd) {
            candidate.setCompleted(true);
            candidate.setEndTime(endTime);
            candidate.setAutoBotEnded(true);
        }

        candidateService.saveAll(candidatesToEnd);

        // Stores the timer value held by the cached exam object, not a value reread from the
        // database.
        examRepository.endExam(examToEnd.getId(), endTime, examToEnd.getExamTimer());

        // Both caches are cleared only after the database writes. An exception above leaves the
        // exam active and the connected computers listed.
        CacheService.endExam();

        ConnectedComputersCache.clearConnectedComputers();
    }

    public void updateExamTimer(long examId, int examTimer) {
        examRepository.updateTimer(examId, examTimer);
    }

    public List<ExamDTO> listExamsCreatedToday(LocalDate localDate) {
        return examRepository.listAllExamsToday(localDate);
    }

    /**
     * Narrows the repository's long count to int for use in exam numbering.
     */
    public int examsCount() {
        return (int) examRepository.count();
    }

    public Exam selectSimpleExam(long examId) {

        Optional<Exam> examOptional = examRepository.findById(examId);

        Exam exam = examOptional.orElse(null);

        if (exam == null) {
            throw new ResourceNotFoundException("Exam Does Not Exist");
        }

        return exam;

    }

    /**
     * Returns only exams whose ended flag is true.
     */
    public List<Exam> listExams() {
        return examRepository.findAllByEndedTrue();
    }

    /**
     * Collects the exam, candidates, computers, performance samples and three kinds of network
     * failure into one model and posts it. The uploaded flag is set only after the post succeeds.
     * Any exception thrown here propagates out of the transaction.
     */
    @Transactional
    public AutobotUploadModel uploadAutobot(long examId) {

        Center center = centerService.getCenter();

        Exam exam = examRepository.getAutobotExamForUpload(examId);

        AutobotExam autobotExam = new AutobotExam();

        // Capacity is taken from the current center, not from the stored exam.
        autobotExam.setCapacity(center.getCapacity());
        autobotExam.setDuration(exam.getDuration());
        autobotExam.setEnded(exam.isEnded());
        autobotExam.setEndTime(exam.getEndTime());
        autobotExam.setExamDate(exam.getExamDate());
        autobotExam.setExamName(exam.getExamName());
        autobotExam.setSession(exam.getSession());
        autobotExam.setStartTime(exam.getStartTime());
        autobotExam.setStarted(exam.isStarted());
        // Whole minutes between start and end, truncated: a start of 09:00:00 and an end of
        // 10:59:50 gives 119. Duration.between fails on a null time, so the exam must have been
        // started and ended.
        autobotExam.setExamTimer((int) Duration.between(exam.getStartTime(), exam.getEndTime()).toMinutes());
        autobotExam.setCreated(true);

        List<Candidate> candidates = candidateRepository.findAllByExam_Id(examId);

        List<AutobotCandidateDTO> autobotCandidateDTOList = new ArrayList<>();

        for (Candidate candidate : candidates) {

            AutobotCandidateDTO autobotCandidateDTO = new AutobotCandidateDTO();

            autobotCandidateDTO.setRegistrationNumber(candidate.getRegNumber());
            autobotCandidateDTO.setName(candidate.getName());
            autobotCandidateDTO.setStartTime(candidate.getStartTime());
            autobotCandidateDTO.setEndTime(candidate.getEndTime());
            autobotCandidateDTO.setStartedExam(candidate.isStarted());
            autobotCandidateDTO.setEndedExam(candidate.isCompleted());
            autobotCandidateDTO.setIpAddress(candidate.getIp());
            autobotCandidateDTO.setOsId(candidate.getOsId());
            autobotCandidateDTO.setThinClientId(candidate.getThinClientId());
            autobotCandidateDTO.setMinuteSeconds(candidate.getCandidateCurrentTime());
            autobotCandidateDTO.setTotalResponseCount(candidate.getCurrentQuestion());
            autobotCandidateDTO.setAutobot(true);
            autobotCandidateDTO.setExamDate(autobotExam.getExamDate());
            // Only candidates not closed by endExam are marked self-ended. The others keep the
            // DTO's default value.
            if (!candidate.isAutoBotEnded()) {
                autobotCandidateDTO.setSelfEnded(true);
            }
            autobotCandidateDTO.setConnected(candidate.isConnected());
            autobotCandidateDTO.setCandidatesSystems(candidate.getCandidateSystems());

            autobotCandidateDTOList.add(autobotCandidateDTO);

        }

        autobotExam.setCandidates(autobotCandidateDTOList);

        // The computer list comes from listComputers without the exam id. Unlike the performance
        // and failure lists below, it is not scoped to this exam here.
        List<Computer> computers = computerSystemService.listComputers();

        List<AutobotComputerDTO> autobotComputerDTOList = new ArrayList<>();

        for (Computer computer : computers) {

            AutobotComputerDTO autobotComputerDTO = new AutobotComputerDTO();

            autobotComputerDTO.setHostName(computer.getHostName());
            autobotComputerDTO.setOsName(computer.getOsName());
            autobotComputerDTO.setOsUuid(computer.getOsUuid());
            autobotComputerDTO.setOsPlatform(computer.getOsPlatform());
            autobotComputerDTO.setOsRelease(computer.getOsRelease());
            autobotComputerDTO.setThinClientUUID(computer.getThinClientUUID());
            autobotComputerDTO.setTotalMemory(computer.getTotalMemory());
            autobotComputerDTO.setArchitecture(computer.getArchitecture());
            autobotComputerDTO.setType(computer.getType());
            autobotComputerDTO.setTotalHardDiskSize(computer.getTotalHardDiskSize());
            autobotComputerDTO.setManufacturer(computer.getManufacturer());
            autobotComputerDTO.setModel(computer.getModel());
            autobotComputerDTO.setCpuCores(computer.getCpuCores());
            autobotComputerDTO.setCpuProcessors(computer.getCpuProcessors());
            autobotComputerDTO.setNetIp(computer.getNetIp());
            autobotComputerDTO.setNetMac(computer.getNetMac());
            autobotComputerDTO.setNetSpeed(computer.getNetSpeed());
            autobotComputerDTO.setBrand(computer.getBrand());
            autobotComputerDTO.setCpuSpeed(computer.getCpuSpeed());
            autobotComputerDTO.setCpuSpeedMax(computer.getCpuSpeedMax());
            autobotComputerDTO.setChassisType(computer.getChassisType());

            autobotComputerDTOList.add(autobotComputerDTO);
        }

        List<ComputerPerformance> computerPerformances = computerPerformanceService.getComputerPerformanceForExam(examId);
        List<AutobotComputerPerformanceDTO> autobotComputerPerformanceDTOList = new ArrayList<>();

        for (ComputerPerformance computerPerformance : computerPerformances) {

            AutobotComputerPerformanceDTO autobotComputerPerformanceDTO = new AutobotComputerPerformanceDTO();

            autobotComputerPerformanceDTO.setOsId(computerPerformance.getOsId());
            autobotComputerPerformanceDTO.setThinClientId(computerPerformance.getThinClientId());
            autobotComputerPerformanceDTO.setCpuLoad(computerPerformance.getCpuLoad());
            autobotComputerPerformanceDTO.setRamUsed(computerPerformance.getRamUsed());
            autobotComputerPerformanceDTO.setRamFree(computerPerformance.getRamFree());
            autobotComputerPerformanceDTO.setRamTotal(computerPerformance.getRamTotal());
            autobotComputerPerformanceDTO.setRamUsedPercent(computerPerformance.getRamUsedPercent());
            autobotComputerPerformanceDTO.setMemSwapFree(computerPerformance.getMemSwapFree());
            autobotComputerPerformanceDTO.setMemSwapTotal(computerPerformance.getMemSwapTotal());
            autobotComputerPerformanceDTO.setNetSent(computerPerformance.getNetSent());
            autobotComputerPerformanceDTO.setNetReceived(computerPerformance.getNetReceived());
            autobotComputerPerformanceDTO.setUptime(computerPerformance.getUptime());
            autobotComputerPerformanceDTO.setUsersCount(computerPerformance.getUsersCount());
            autobotComputerPerformanceDTO.setMac(computerPerformance.getMac());

            autobotComputerPerformanceDTOList.add(autobotComputerPerformanceDTO);

        }

        // Uses the same latest-failures query that the scheduler map in NetworkFailureService
        // relies on, keyed by the exam entity rather than its id.
        List<NetworkFailure> networkFailuresList = networkFailureRepository.getLatestNetworkFailures(exam);

        List<AutobotNetworkFailureDTO> autobotNetworkFailureDTOList = new ArrayList<>();

        for (NetworkFailure networkFailure : networkFailuresList) {

            AutobotNetworkFailureDTO autobotNetworkFailureDTO = new AutobotNetworkFailureDTO();

            autobotNetworkFailureDTO.setIp(networkFailure.getIp());
            autobotNetworkFailureDTO.setOsId(networkFailure.getOsId());
            autobotNetworkFailureDTO.setThinClientId(networkFailure.getThinClientId());
            autobotNetworkFailureDTO.setLastSeen(networkFailure.getLastSeen());
            autobotNetworkFailureDTO.setRegistrationNumber(networkFailure.getRegistrationNumber());
            autobotNetworkFailureDTO.setRecordedAt(networkFailure.getRecordedAt());

            autobotNetworkFailureDTOList.add(autobotNetworkFailureDTO);

        }

        List<PermanentNetworkFailure> permanentNetworkFailures = permanentNetworkFailureRepository
                .getAllByExam_Id(examId);
        List<AutobotPermanentNetworkFailureDTO> autobotPermanentNetworkFailureDTOList = new ArrayList<>();

        for (PermanentNetworkFailure permanentNetworkFailure : permanentNetworkFailures) {

            AutobotPermanentNetworkFailureDTO autobotPermanentNetworkFailureDTO = new AutobotPermanentNetworkFailureDTO();

            autobotPermanentNetworkFailureDTO.setIp(permanentNetworkFailure.getIp());
            autobotPermanentNetworkFailureDTO.setOsId(permanentNetworkFailure.getOsId());
            autobotPermanentNetworkFailureDTO.setThinClientId(permanentNetworkFailure.getThinClientId());
            autobotPermanentNetworkFailureDTO.setLastSeen(permanentNetworkFailure.getLastSeen());
            autobotPermanentNetworkFailureDTO.setRegistrationNumber(permanentNetworkFailure.getRegistrationNumber());
            autobotPermanentNetworkFailureDTO.setRecordedAt(permanentNetworkFailure.getRecordedAt());

            autobotPermanentNetworkFailureDTOList.add(autobotPermanentNetworkFailureDTO);
        }

        List<GeneralNetworkFailure> generalNetworkFailures = generalNetworkFailureRepository.getAllByExam_Id(examId);
        List<AutobotGeneralNetworkFailureDTO> autobotGeneralNetworkFailureDTOList = new ArrayList<>();

        for (GeneralNetworkFailure generalNetworkFailure : generalNetworkFailures) {

            AutobotGeneralNetworkFailureDTO autobotGeneralNetworkFailureDTO = new AutobotGeneralNetworkFailureDTO();

            autobotGeneralNetworkFailureDTO.setLostAt(generalNetworkFailure.getLostAt());
            autobotGeneralNetworkFailureDTO.setAffectedComputers(generalNetworkFailure.getAffectedComputers());
            autobotGeneralNetworkFailureDTO.setComputersDetail(generalNetworkFailure.getComputersDetail());

            autobotGeneralNetworkFailureDTOList.add(autobotGeneralNetworkFailureDTO);

        }

        AutobotUploadModel autobotUploadModel = new AutobotUploadModel();

        autobotUploadModel.setExam(autobotExam);
        autobotUploadModel.setComputerPerformanceList(autobotComputerPerformanceDTOList);
        autobotUploadModel.setComputers(autobotComputerDTOList);
        autobotUploadModel.setGeneralNetworkFailureList(autobotGeneralNetworkFailureDTOList);
        autobotUploadModel.setNetworkFailureList(autobotNetworkFailureDTOList);
        autobotUploadModel.setPermanentNetworkFailureList(autobotPermanentNetworkFailureDTOList);

        // A new RestTemplate is built for each upload. The center's reference number is sent as a
        // query parameter, and the response body is discarded.
        RestTemplate restTemplate = new RestTemplate();

        try {
            restTemplate.postForEntity(
                    "http://" + cloudMonitorAddress
                            + "/autobotmonitor/exam/add-exam?centerRefNumber=" + center.getReferenceNumber(),
                    autobotUploadModel, String.class);

        } catch (HttpStatusCodeException ex) {
            // Only 4xx and 5xx responses are turned into CloudMonitorException carrying the remote
            // body. Connection errors reach the caller as Spring's own exceptions.
            throw new CloudMonitorException(ex.getResponseBodyAsString());
        }

        // Reached only after a successful post, so a failed upload leaves the exam unmarked and
        // lets it be retried.
        examRepository.updateAutoBotUploaded(examId);
        return autobotUploadModel;
    }

}
