/*
 * Manages a single center record: createCenter refuses to save once the repository count is above
 * zero, and getCenter returns the first stored center or throws ResourceNotFoundException when
 * there is none. getCenterDTO builds on getCenter, so it fails the same way when no center exists.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.dto.CenterCount;
import com.garnovo.server.autobot.dto.CenterDTO;
import com.garnovo.server.autobot.entities.Center;
import com.garnovo.server.autobot.exceptions.CenterExistsException;
import com.garnovo.server.autobot.exceptions.ResourceNotFoundException;
import com.garnovo.server.autobot.repositories.CenterRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CenterService {
	private static final Logger log = LoggerFactory.getLogger(CenterService.class);
    @Autowired
    private CenterRepository centerRepository;

    public void createCenter(Center center) {
        // Must run before save so that a second center is rejected with CenterExistsException
        // instead of being stored.
        checkIfCenterExists();
        centerRepository.save(center);
    }

    public void checkIfCenterExists(){
        CenterCount centerCount = centerRepository.countCenter();
        if(centerCount.getCount()>0){
            throw new CenterExistsException("Cannot add new center, Center Exists");
        }
    }

    public Center getCenter() {
          List<Center> centers = centerRepository.findAll();
        if(centers.isEmpty()) throw new ResourceNotFoundException("No Center Exists");
        // Since createCenter allows only one center, the first element is taken as the center; any
        // further rows are ignored.
        return centers.get(0);
    }

    public CenterDTO getCenterDTO() {
        Center center = getCenter();
        return new CenterDTO(center.getId(),center.getCenterName(),
                center.getReferenceNumber(),center.getState(),center.getAddress(),center.getCapacity());
    }
}
