/*
 * Looks up or deletes Computer rows by the pair of OS UUID and thin-client UUID.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.entities.Computer;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.transaction.annotation.Transactional;

public interface ComputerRepository  extends JpaRepository<Computer,Long> {
    /**
     * Returns null when nothing matches and throws if several rows share the pair.
     */
    Computer findByOsUuidAndThinClientUUID(String osUuid, String thinClientUUID);

    /**
     * The derived delete loads the matching entities, then removes each inside the transaction.
     */
    @Transactional
    @Modifying
    void deleteComputerByOsUuidAndThinClientUUID(String osUuid, String thinClientUUID);
}
