/*
 * Reads ComputerPerformance samples, either raw per exam or averaged into
 * ComputerPerformanceAverageReportDTO rows grouped by osId.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.dto.ComputerPerformanceAverageReportDTO;
import com.garnovo.server.autobot.entities.ComputerPerformance;
import com.garnovo.server.autobot.entities.Exam;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface ComputerPerformanceRepository extends JpaRepository<ComputerPerformance,Long> {
    /**
     * Groups one exam's samples by osId and averages CPU load and RAM percent; for example,
     * cpuLoad samples 40 and 60 on one osId yield 50.
     */
    @Query("select new com.garnovo.server.autobot.dto.ComputerPerformanceAverageReportDTO( cpf.osId,avg(cpf.cpuLoad),avg(cpf.ramUsedPercent)  ) from ComputerPerformance  cpf where cpf.exam = ?1 group by cpf.osId")
    List<ComputerPerformanceAverageReportDTO> getAveragePerformance(Exam exam);

    /**
     * Same averaging as above but across all exams, so one row per osId overall.
     */
    @Query("select new com.garnovo.server.autobot.dto.ComputerPerformanceAverageReportDTO( cpf.osId,avg(cpf.cpuLoad),avg(cpf.ramUsedPercent)  ) from ComputerPerformance  cpf group by cpf.osId")
    List<ComputerPerformanceAverageReportDTO> getAllAveragePerformance();

    /**
     * Derived query that traverses the exam association to its id.
     */
    List<ComputerPerformance> getAllByExam_Id(long id);
}
