/*
 * Spring Data repository over Candidate rows, mostly scoped to one Exam. It tracks each candidate
 * through the flags connected, started and completed, plus autosave progress. The @Modifying
 * update queries write straight to the database and skip the persistence context, so Candidate
 * entities already loaded in the same session keep their old values until reloaded.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.dto.ResponseCountDTO;
import com.garnovo.server.autobot.entities.Candidate;
import com.garnovo.server.autobot.entities.Exam;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface CandidateRepository extends JpaRepository<Candidate, Long> {
    List<Candidate> findCandidateByCompletedFalseAndStartedTrueAndExam(Exam exam);

    /**
     * Returns only candidates that are neither connected nor completed, sorted on the started
     * flag; the Pageable caps how many come back.
     */
    @Query("select c from Candidate c where c.exam = ?1 and c.connected = false and c.completed=false  order by c.started asc ")
    Page<Candidate> getCandidateForLogin(Exam exam, Pageable page);

    /**
     * Binds the same timestamp ?5 to both startTime and lastAutoSaveTime, and sets started as well
     * as connected.
     */
    @Transactional
    @Modifying
    @Query("update Candidate c set  c.connected = true ,c.started = true, c.ip = ?2 , c.osId = ?3 , c.thinClientId = ?4 , c.startTime = ?5 , c.lastAutoSaveTime = ?5 where c.id = ?1 ")
    void setCandidateConnected(long id, String ip, String osId, String thinClientUuid, LocalDateTime now);

    /**
     * Unlike setCandidateConnected, this leaves started, startTime and lastAutoSaveTime unchanged
     * and only refreshes the connection and client identifiers.
     */
    @Transactional
    @Modifying
    @Query("update Candidate c set c.connected = true , c.ip = ?2 , c.osId = ?3 , c.thinClientId = ?4 where c.id = ?1 ")
    void updateCandidateIfRelogin(long id, String ip, String osId, String thinClientId);

    long countByStartedAndExam(boolean started, Exam exam);

    /**
     * The entity graph fetches candidateSystems in the same query, so reading it per candidate
     * causes no extra lazy load.
     */
    @EntityGraph(attributePaths = "candidateSystems")
    @Query("select c from Candidate  c where c.exam = ?1 ")
    List<Candidate> listCandidatesInMonitorExam(Exam exam);

    @Query("select c from Candidate  c where c.exam = ?1 ")
    List<Candidate> listCandidatesForScheduling(Exam exam);

    @Query("select count (c) from Candidate c where c.started = true and c.exam = ?1")
    int getNumberOfCandidatesThatHaveStarted(Exam exam);

    @Query("select count (c) from Candidate c where c.completed = true and c.exam = ?1")
    int getNumberOfCandidatesThatHaveSubmitted(Exam exam);

    /**
     * Every autosave also sets connected to true, so a candidate marked disconnected becomes
     * connected again on their next autosave.
     */
    @Transactional
    @Modifying
    @Query("update Candidate c set c.candidateCurrentTime = ?2, c.currentSubject = ?3, c.currentQuestion = ?4, c.lastAutoSaveTime = ?5 , c.connected = true  where c.id = ?1 ")
    void setCandidateAutosaveData(long candidateId, String candidateCurrentTime, String subject, int question, LocalDateTime now);

    /**
     * Both exam and id must match; an id from another exam updates no rows.
     */
    @Transactional
    @Modifying
    @Query("update Candidate  c set c.connected = false  where c.exam = ?1 and c.id = ?2")
    void setConnectedFalse(Exam exam, long id);

    @Transactional
    @Modifying
    @Query("update Candidate  c set c.completed = true , c.endTime  = ?2 where  c.id = ?1")
    void setEnded(long id, LocalDateTime now);

    /**
     * Marks a start without touching connected or ip, unlike setCandidateConnected.
     */
    @Transactional
    @Modifying
    @Query("update Candidate  c set c.started = true , c.startTime  = ?4 , c.osId = ?2 , c.thinClientId = ?3 where  c.id = ?1")
   void setStarted(long id, String osId, String thinClientId, LocalDateTime now);

    @EntityGraph(attributePaths ="candidateSystems")
    @Query("select c from Candidate  c where c.exam = ?1")
    List<Candidate> listAllCandidatesWithCandidateSystem(Exam exam);

    /**
     * The left join keeps candidates with no candidateSystems rows, and count(cs) skips the null
     * side, so such a candidate gets 0 while one with three rows gets 3.
     */
    @Query("select new com.garnovo.server.autobot.dto.ResponseCountDTO( c.id, c.regNumber,c.name,c.startTime,c.endTime,c.currentQuestion,count(cs) ) from Candidate c left join c.candidateSystems cs  group by c.regNumber,c.name,c.startTime,c.endTime,c.currentQuestion,c.id ,c.exam having c.exam = ?1")
    List<ResponseCountDTO> listAllCandidatesWithLoginCounts(Exam exam);

    int countByExamAndStartedTrue(Exam exam);

    int countByExamAndCompletedTrue(Exam exam);

    int countByExamAndCompletedTrueAndAutoBotEndedTrue(Exam exam);

    /**
     * The underscore makes Spring Data traverse the exam association and match on its id.
     */
    List<Candidate> findAllByExam_Id(long id);
}
