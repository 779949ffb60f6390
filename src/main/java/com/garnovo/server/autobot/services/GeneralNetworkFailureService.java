/*
 * Stores general network failure records by handing single entities or lists straight to the
 * repository, adding no validation, mapping or transaction of its own.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.entities.GeneralNetworkFailure;
import com.garnovo.server.autobot.repositories.GeneralNetworkFailureRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralNetworkFailureService {

    @Autowired
    GeneralNetworkFailureRepository generalNetworkFailureRepository;

    /**
     * Delegates the whole list to one saveAll call.
     */
    public void saveAll(List<GeneralNetworkFailure> failures) {
        generalNetworkFailureRepository.saveAll(failures);
    }

    public void save(GeneralNetworkFailure failure) {
        generalNetworkFailureRepository.save(failure);
    }

}
