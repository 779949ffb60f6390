/*
 * Spring Data access to GeneralNetworkFailure records, counted per Exam entity or listed by exam
 * id through the exam association.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.GeneralNetworkFailure;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GeneralNetworkFailureRepository extends JpaRepository<GeneralNetworkFailure,Long> {

    int countByExam(Exam exam);

    List<GeneralNetworkFailure> getAllByExam_Id(long id);
}
