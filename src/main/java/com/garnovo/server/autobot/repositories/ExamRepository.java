/*
 * Exam persistence: DTO projections for listing exams, bulk JPQL updates that record start, end,
 * timer and upload state, and counts over exams and their candidates. The update methods run in
 * their own transaction and bypass the persistence context, so Exam entities already loaded keep
 * old field values until reloaded.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.dto.ExamDTO;
import com.garnovo.server.autobot.entities.Exam;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

public interface ExamRepository extends JpaRepository<Exam, Long> {

    /**
     * Only unfinished exams on the given date; since all rows share that date, ordering
     * effectively falls to session descending.
     */
    @Query("select new com.garnovo.server.autobot.dto.ExamDTO(e.id,e.examName,e.duration,e.capacity,e.session,e.examDate,e.startTime,e.endTime,e.ended) from Exam e where e.examDate = ?1 and e.ended = false order by e.examDate,e.session desc ")
    List<ExamDTO> listExams(LocalDate date);

    /**
     * Includes ended exams, unlike listExams.
     */
    @Query("select new com.garnovo.server.autobot.dto.ExamDTO(e.id,e.examName,e.duration,e.capacity,e.session,e.examDate,e.startTime,e.endTime,e.ended) from Exam e where e.examDate = ?1  order by e.session desc ")
    List<ExamDTO> listAllExamsToday(LocalDate date);

    @Transactional
    @Modifying
    @Query("update Exam e set e.startTime = ?2 , e.started = true where e.id = ?1")
    void startExam(long id, LocalDateTime now);

    /**
     * Sets the end time, marks the exam ended and stores the remaining timer value in one
     * statement.
     */
    @Transactional
    @Modifying
    @Query("update Exam e set e.endTime = ?2 , e.ended = true , e.examTimer = ?3 where e.id = ?1")
    void endExam(long examId, LocalDateTime now, int examTimer);

    @Transactional
    @Modifying
    @Query("update Exam e set e.examTimer = ?2  where e.id = ?1")
    void updateTimer(long id, int timeRemaining);

    List<Exam> findAllByEndedTrue();

    @Query("select new com.garnovo.server.autobot.dto.ExamDTO(e.id,e.examName,e.duration,e.capacity,e.session,e.examDate,e.startTime,e.endTime,e.ended) from Exam e ")
    List<ExamDTO> getAllExams();

    int countByEndedTrueAndStartedTrue();

    /**
     * Counts candidate rows, not exams: each started candidate of any exam adds one.
     */
    @Query("select count(c) from Exam  e join e.candidates c on  c.started = true ")
    int getTotalStartedExamsCount();

    /**
     * Started candidates whose autoBotEnded flag is false.
     */
    @Query("select count(c) from Exam  e join e.candidates c on  c.started = true and c.autoBotEnded = false ")
    int getTotalStartedAndSelfEndedExamsCount();

    int countByEndedTrue();

    @Query("select count(c) from Exam  e join e.candidates c on  c.started = true and  c.completed = true ")
    int getTotalStartedAndEndedExamsCount();

    /**
     * Returns null when no exam has this id.
     */
    @Query("select e from Exam e where e.id = ?1 ")
    Exam getAutobotExamForUpload(long id);

    @Query("update Exam e set e.uploaded = true where e.id = ?1")
    @Modifying
    @Transactional
    void updateAutoBotUploaded(long id);
}
