/*
 * Serves the reporting HTTP API. Most GET handlers pass straight through to a service, and the
 * center handlers compute whole-number percentages from repository counts. The center percentages
 * are each exposed by their own handler, and getCenterReport calls them again to fill one
 * CenterReportDTO. getExamReport loads the Exam entity for the id and builds a per-exam DTO from
 * counts and service results scoped to that entity. Several handlers throw
 * ResourceNotFoundException when a count they divide by, or a precondition such as an ended exam,
 * is missing.
 */
package com.garnovo.server.autobot.controllers;

import com.garnovo.server.autobot.dto.CandidateNetworkFailureAggregateReportDTO;
import com.garnovo.server.autobot.dto.CenterReportDTO;
import com.garnovo.server.autobot.dto.ComputerNetworkFailureAggregateReportDTO;
import com.garnovo.server.autobot.dto.ComputerPerformanceAverageReportDTO;
import com.garnovo.server.autobot.dto.ComputersClassification;
import com.garnovo.server.autobot.dto.ExamReportDTO;
import com.garnovo.server.autobot.dto.ResponseCountDTO;
import com.garnovo.server.autobot.entities.Candidate;
import com.garnovo.server.autobot.entities.Center;
import com.garnovo.server.autobot.entities.Computer;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.exceptions.ResourceNotFoundException;
import com.garnovo.server.autobot.repositories.CandidateRepository;
import com.garnovo.server.autobot.repositories.ExamRepository;
import com.garnovo.server.autobot.repositories.GeneralNetworkFailureRepository;
import com.garnovo.server.autobot.repositories.NetworkFailureRepository;
import com.garnovo.server.autobot.repositories.PermanentNetworkFailureRepository;
import com.garnovo.server.autobot.services.CandidateService;
import com.garnovo.server.autobot.services.CenterService;
import com.garnovo.server.autobot.services.ComputerPerformanceService;
import com.garnovo.server.autobot.services.ComputerSystemService;
import com.garnovo.server.autobot.services.ExamService;
import com.garnovo.server.autobot.services.NetworkFailureService;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@CrossOrigin
@RequestMapping("autobotserver/reports")
public class ReportsController {

    /**
     * Used only by getCapacityVsSelfEnded in this class.
     */
    private static final Logger log = LoggerFactory.getLogger(ReportsController.class);
    /**
     * Services and repositories are field-injected by Spring; handlers mix service results with
     * raw repository counts.
     */
    @Autowired
    ExamService examService;

    @Autowired
    ComputerPerformanceService performanceService;

    @Autowired
    NetworkFailureService networkFailureService;

    @Autowired
    CandidateService candidateService;

    @Autowired
    ComputerSystemService computerSystemService;

    @Autowired
    CenterService centerService;

    @Autowired
    ExamRepository examRepository;

    @Autowired
    NetworkFailureRepository networkFailureRepository;

    @Autowired
    PermanentNetworkFailureRepository permanentNetworkFailureRepository;

    @Autowired
    GeneralNetworkFailureRepository generalNetworkFailureRepository;

    @Autowired
    CandidateRepository candidateRepository;
    /**
     * Returns the service's exam list unchanged, serialized as JSON.
     */
    @GetMapping("/list-exams")
    private List<Exam> listExams(){
        return examService.listExams();
    }

    /**
     * Overloaded with the examId form below; averageCpuPerformanceGrade reuses this no-argument
     * call, while getExamReport uses the per-exam form.
     */
    @GetMapping("/list-computerperformance")
    List<ComputerPerformanceAverageReportDTO> getAllAverageComputerPerformance() {
        return performanceService.getAllAverageComputerPerformance();
    }

    @GetMapping("/list-computerperformance/{examId}")
    List<ComputerPerformanceAverageReportDTO> getAllAverageComputerPerformance(@PathVariable long examId) {
        return performanceService.getAverageComputerPerformance(examId);
    }

    /**
     * Same overload pairing as above: the examId form delegates to the service's by-exam method
     * instead.
     */
    @GetMapping("/list-computer-netfailure")
    public List<ComputerNetworkFailureAggregateReportDTO> listAllComputerFailures(){
        return networkFailureService.listAllComputerFailures();
    }

    @GetMapping("/list-computer-netfailure/{examId}")
    public List<ComputerNetworkFailureAggregateReportDTO> listAllComputerFailures(@PathVariable long examId){
        return networkFailureService.listComputerFailuresByExam(examId);
    }

    @GetMapping("/list-candidate-netfailure/{examId}")
    public List<CandidateNetworkFailureAggregateReportDTO> listCandidateFailuresByExam(@PathVariable long examId) {
        return networkFailureService.listCandidateFailuresByExam(examId);
    }

    /**
     * Candidates are returned together with their candidate systems, as loaded by the service for
     * the given exam.
     */
    @GetMapping("/list-candidates-with-candidatesystems/{examId}")
    public List<Candidate> listCandidatesWithCandidateSystems(@PathVariable long examId) {
        return candidateService.listCandidatesForExamWithCandidateSystem(examId);
    }

    /**
     * getExamReport gets the same analysis through the service overload that takes the Exam entity
     * instead of its id.
     */
    @GetMapping("response-analysis/{examId}")
    public HashMap<Integer, Integer> analyzeResponseCounts(@PathVariable long examId) {
        return candidateService.analyzeResponseCounts(examId);
    }

    /**
     * One ResponseCountDTO row per entry the service returns for the exam.
     */
    @GetMapping("candidates-with-login-counts/{examId}")
    public List<ResponseCountDTO> listCandidatesWithLoginCounts(@PathVariable long examId) {
        return candidateService.listCandidatesWithLoginCounts(examId);
    }

    @GetMapping("list-computers")
    public List<Computer> listComputers() {
        return computerSystemService.listComputers();
    }

    /**
     * getStandAloneRamGrade reads its stand-alone computers from this same classification, and
     * /computer returns it unchanged.
     */
    @GetMapping("list-computers-classification")
    public ComputersClassification listByClassification() {
        return computerSystemService.listByClassification();
    }

    //Center reports starts
    @GetMapping("/center-report/capacity/realized")
    public int getCapacityVsRealizedForCenter() {
        centerService.getCenter();
        // Counts are held as double so the division below is not integer division; e.g. 45
        // started-and-ended exams over 60 candidates gives 0.75 * 100 = 75.
        double totalStartedEnded = examRepository.getTotalStartedAndEndedExamsCount();
        double totalCandidates = candidateRepository.count();

        double percentage = (totalStartedEnded / totalCandidates) * 100;
        // Math.round returns a long that is narrowed to int; 66.6 becomes 67.
        return (int) Math.round(percentage);
    }

    /**
     * Percentage of started and self-ended exams over all candidates, e.g. 30 over 60 gives 50; it
     * refuses to answer until at least one exam has ended.
     */
    @GetMapping("/center-report/started/self-ended")
    public int getCapacityVsSelfEnded() {
        centerService.getCenter();

        int totalExams = examRepository.countByEndedTrue();
        if (totalExams == 0) {
            throw new ResourceNotFoundException("Can't load center report because no exam has ended.");
        }
        double totalStarted = examRepository.getTotalStartedAndSelfEndedExamsCount();
        double totalCandidates = candidateRepository.count();
        log.error(" " + totalCandidates + " " + totalStarted);
        // Guarding zero keeps the division from yielding NaN or Infinity before rounding.
        if (totalCandidates == 0) {
            throw new ResourceNotFoundException("");
        }
        return (int) Math.round((totalStarted / totalCandidates) * 100);
    }

    /**
     * Not mapped to a URL; only getCenterReport calls it. Gives self-ended exams as a share of
     * started exams, e.g. 30 self-ended of 40 started gives 75.
     */
    private int totalStartedVsSelfEnded() {
        double totalStarted = examRepository.getTotalStartedExamsCount();
        double totalSelfEnded = examRepository.getTotalStartedAndSelfEndedExamsCount();
        return (int) Math.round((totalSelfEnded / totalStarted) * 100);
    }

    /**
     * Returns {cpuGrade, ramGrade}: the rounded percentage of computers whose average CPU, and
     * separately average RAM, is at least 80; e.g. 3 of 8 and 2 of 8 give {38, 25}.
     */
    @GetMapping("/center-report/cpuperformancegrade")
    public int[] averageCpuPerformanceGrade() {
        List<ComputerPerformanceAverageReportDTO> averageReportModels = performanceService.getAllAverageComputerPerformance();
        double cpuOver80 = 0;
        double ramOver80 = 0;
        for (ComputerPerformanceAverageReportDTO model : averageReportModels) {
            if (model.getAverageCpu() >= 80) cpuOver80++;
            if (model.getAverageRam() >= 80) ramOver80++;
        }
        // The loop does nothing on an empty list, so this check after it still runs before any
        // division by the list size.
        if (averageReportModels.size() == 0) {
            throw new ResourceNotFoundException("No computer added for exam.");
        }
        int cpuGrade = (int) Math.round(cpuOver80 / averageReportModels.size() * 100);
        int ramGrade = (int) Math.round(ramOver80 / averageReportModels.size() * 100);

        return new int[]{cpuGrade, ramGrade};
    }

    /**
     * Percentage of stand-alone computers whose scaled total memory is at most 1.8; e.g. 2
     * qualifying out of 5 gives 40.
     */
    @GetMapping("/center-report/stanalone-ram-grade")
    public int getStandAloneRamGrade() {
        ComputersClassification classification = computerSystemService.listByClassification();
        double ramLessThan1_8 = 0;
        for (Computer computer : classification.getStandAlones()) {
            // Dividing by 1,073,741,824 (2^30) scales the total, so 2,147,483,648 becomes 2.0 and
            // is not counted, while 1,610,612,736 becomes 1.5 and is.
            if(computer.getTotalMemory()/1.073741824E09 <= 1.8){
                ramLessThan1_8++;
            }
        }
        // Must stay ahead of the division by the list size below.
        if(classification.getStandAlones().size() == 0){
            throw new ResourceNotFoundException("No computer added for exam.");
        }
        return (int) Math.round(ramLessThan1_8/classification.getStandAlones().size()*100);
    }

    @GetMapping("/computer")
    public ComputersClassification getComputerReport(){
        return computerSystemService.listByClassification();
    }

    /**
     * Combines the center sub-reports into one DTO; each sub-call rereads the repositories, and
     * any ResourceNotFoundException they throw aborts the whole report.
     */
    @GetMapping("/center")
    public CenterReportDTO getCenterReport(){
        // Checked first so that no sub-report runs when no exam has ended, including
        // getCapacityVsRealizedForCenter, which makes no such check itself.
        int totalExams = examRepository.countByEndedTrue();
        if (totalExams == 0) {
            throw new ResourceNotFoundException("Can't load center report because no exam has ended.");
        }
        CenterReportDTO centerReportDTO = new CenterReportDTO();
        centerReportDTO.setCapacityVsRealized(getCapacityVsRealizedForCenter());
        centerReportDTO.setEndedByCandidate(getCapacityVsSelfEnded());
        centerReportDTO.setStartedVsEnded(totalStartedVsSelfEnded());
        centerReportDTO.setStandAloneRam(getStandAloneRamGrade());
        averageCpuPerformanceGrade();
        centerReportDTO.setCpuRamUtilization(averageCpuPerformanceGrade());
        return centerReportDTO;
    }

    /**
     * Builds one exam's report: center capacity, computer lists and performance averages, plus
     * counts of starts, submissions, bot-ended submissions and network failures for that exam.
     */
    @GetMapping("/exam/{id}")
    public ExamReportDTO getExamReport(@PathVariable long id) {
        ExamReportDTO examReportDTO = new ExamReportDTO();
        Center center = centerService.getCenter();
        // This Exam entity is the key for each repository count and for the entity-taking service
        // overloads used below.
        Exam exam = examService.selectSimpleExam(id);
        examReportDTO.setCapacity(center.getCapacity());
        examReportDTO.setComputerPerformances(getAllAverageComputerPerformance(id));
        examReportDTO.setComputers(listComputers());
        // General, ordinary and permanent network failures come from three separate repositories,
        // each counted for the same exam.
        examReportDTO.setGeneralFailure(generalNetworkFailureRepository.countByExam(exam));
        examReportDTO.setGetTotalSubmittedBot(candidateRepository.countByExamAndCompletedTrueAndAutoBotEndedTrue(exam));
        examReportDTO.setResponseAnalysisModel(candidateService.analyzeResponseCounts(exam));
        examReportDTO.setTotalStarted(candidateRepository.countByExamAndStartedTrue(exam));
        examReportDTO.setTotalSubmitted(candidateRepository.countByExamAndCompletedTrue(exam));
        examReportDTO.setNetworkLoss(networkFailureRepository.countByExam(exam));
        examReportDTO.setPermanentNetworkLoss(permanentNetworkFailureRepository.countByExam(exam));
        examReportDTO.setComputers(computerSystemService.listComputers());
        examReportDTO.setComputerPerformances(performanceService.getAverageComputerPerformance(exam));
        return examReportDTO;
    }

}
