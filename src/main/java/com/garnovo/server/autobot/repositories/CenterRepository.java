/*
 * Spring Data repository for Center entities, with two JPQL constructor projections: a row count
 * and a single center summary.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.dto.CenterCount;
import com.garnovo.server.autobot.dto.CenterDTO;
import com.garnovo.server.autobot.entities.Center;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CenterRepository extends JpaRepository<Center,Long> {
    @Query("select new com.garnovo.server.autobot.dto.CenterCount( count(c))  from Center  c")
    CenterCount countCenter();
    /**
     * Single-result query over every center: null when the table is empty, and an error when more
     * than one row matches.
     */
    @Query("select new com.garnovo.server.autobot.dto.CenterDTO(c.id,c.centerName,c.referenceNumber,c.state,c.address,c.capacity) from Center  c")
    CenterDTO getCenterDTO();
}
