/*
 * Spring Data JPA repository for PermanentNetworkFailure rows, with lookups and a count scoped to
 * one exam.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.PermanentNetworkFailure;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public  interface PermanentNetworkFailureRepository extends JpaRepository<PermanentNetworkFailure, Long>
{
    int countByExam(Exam activeExam);
    /**
     * The derived name navigates exam.id, so only the exam's id is needed. No order is applied.
     */
    List<PermanentNetworkFailure> getAllByExam_Id(long examId);

    /**
     * The explicit query orders results newest recordedAt first.
     */
    @Query("select netf from PermanentNetworkFailure netf where netf.exam = ?1 order by  netf.recordedAt desc")
    List<PermanentNetworkFailure> findAllByExam(Exam activeExam);
}
