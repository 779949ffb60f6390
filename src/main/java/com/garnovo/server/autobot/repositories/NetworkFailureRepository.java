/*
 * Spring Data JPA repository for NetworkFailure rows with Long ids. It lists one exam's failures
 * and counts failures per candidate registration number or per thin client, with one aggregate
 * spanning all exams.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.dto.CandidateNetworkFailureAggregateReportDTO;
import com.garnovo.server.autobot.dto.ComputerNetworkFailureAggregateReportDTO;
import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.NetworkFailure;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public  interface NetworkFailureRepository extends JpaRepository<NetworkFailure, Long>
{

    /**
     * Returns every failure for the exam, newest recordedAt first, with no row limit.
     */
    @Query("select netf from NetworkFailure  netf where netf.exam = ?1 order by netf.recordedAt desc ")
    List<NetworkFailure> getLatestNetworkFailures(Exam activeExam);

    /**
     * Groups by registration number and exam, and HAVING keeps only the given exam, giving one DTO
     * per candidate. As a JPQL count, rows with a null registration number count as zero.
     */
    @Query("select new com.garnovo.server.autobot.dto.CandidateNetworkFailureAggregateReportDTO(netf.registrationNumber,count(netf.registrationNumber) ) from NetworkFailure netf group by netf.registrationNumber,netf.exam having netf.exam = ?1")
    List<CandidateNetworkFailureAggregateReportDTO> getNetworkFailuresPerCandidate(Exam activeExam);

    @Query("select new  com.garnovo.server.autobot.dto.ComputerNetworkFailureAggregateReportDTO(netf.thinClientId,count(netf.thinClientId) ) from NetworkFailure netf group by netf.thinClientId,netf.exam having netf.exam = ?1")
    List<ComputerNetworkFailureAggregateReportDTO> getNetworkFailuresPerComputer(Exam activeExam);

    /**
     * With no exam filter, a thin client seen in two exams yields two separate entries.
     */
    @Query("select new  com.garnovo.server.autobot.dto.ComputerNetworkFailureAggregateReportDTO(netf.thinClientId,count(netf.thinClientId) ) from NetworkFailure netf group by netf.thinClientId,netf.exam ")
    List<ComputerNetworkFailureAggregateReportDTO> getAllNetworkFailuresPerComputer();

    /**
     * Derived count query matching on the exam association.
     */
    int countByExam(Exam activeExam);
}
