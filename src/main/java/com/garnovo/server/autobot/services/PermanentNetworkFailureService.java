/*
 * Saves records of computers that dropped off the network during an exam, one at a time or as a
 * batch, and reads them back as a map from registration number to the time each was last seen.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.entities.PermanentNetworkFailure;
import com.garnovo.server.autobot.repositories.PermanentNetworkFailureRepository;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PermanentNetworkFailureService {
    @Autowired
    PermanentNetworkFailureRepository permanentNetworkFailureRepository;

    public void save (PermanentNetworkFailure networkFailure) { permanentNetworkFailureRepository.save(networkFailure);}

    @Transactional
    public HashMap<String, LocalDateTime> getAllLastSeen(Exam exam) {
        List<PermanentNetworkFailure> networkFailures = permanentNetworkFailureRepository.findAllByExam(exam);
        HashMap<String, LocalDateTime> lastSeen = new HashMap<>();
        // The repository's return order decides which record counts as first, so a later record
        // for the same registration number never overwrites an earlier one.
        for(PermanentNetworkFailure networkFailure: networkFailures){
            // only the first entry per registration number is kept
            if(!lastSeen.containsKey(networkFailure.getRegistrationNumber()))
                lastSeen.put(networkFailure.getRegistrationNumber(), networkFailure.getLastSeen());
        }
        return lastSeen;
    }

    /**
     * Batch version of save, which writes every record in a single repository call.
     */
    public void addList(List<PermanentNetworkFailure> networkFailures) {
        permanentNetworkFailureRepository.saveAll(networkFailures);
    }
}
