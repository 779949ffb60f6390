/*
 * Spring Data repository for CandidateSystems keyed by Long; the derived delete by thinClientID
 * needs a caller-supplied transaction.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.entities.CandidateSystems;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CandidateSystemsRepository  extends JpaRepository<CandidateSystems,Long> {

    void deleteCandidateSystemsByThinClientID(String thinClientID);
}
