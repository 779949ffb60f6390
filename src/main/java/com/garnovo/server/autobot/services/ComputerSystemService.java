/*
 * Registers computers and sorts them into stand-alone machines and thin-client groups.
 * saveComputer stores a computer under a composite key made of its network MAC and OS UUID joined
 * by "**", and skips it when that key and thin-client UUID are already stored.
 * listByClassification groups every stored computer by that key and attaches the center's
 * capacity, so a center must exist first.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.dto.ComputersClassification;
import com.garnovo.server.autobot.entities.Center;
import com.garnovo.server.autobot.entities.Computer;
import com.garnovo.server.autobot.repositories.ComputerRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Computers are identified by ID which is a combination of Network MAC ID and OS UUID
 */

@Service
public class ComputerSystemService {
    @Autowired
    ComputerRepository computerRepository;


    @Autowired
    CenterService centerService;
    public Computer checkComputerExists(String osId, String thinClientId){
        return  computerRepository.findByOsUuidAndThinClientUUID(osId,thinClientId);
    }
    public void saveComputer(Computer computer){

        // The lookup uses the composite form because stored records hold it in osUuid; for
        // example, MAC aa and UUID 12 are looked up as aa**12.
        Computer existingComputer = checkComputerExists(computer.getNetMac()+"**"+computer.getOsUuid(),
                computer.getThinClientUUID() );
        // A duplicate is dropped without error; only a new computer has its osUuid rewritten to
        // the composite key before it is saved.
        if(existingComputer==null){
            computer.setOsUuid(computer.getNetMac()+"**"+computer.getOsUuid());
            computerRepository.save(computer);
        }
    }

    public List<Computer> listComputers(){
        return computerRepository.findAll();
    }

    public ComputersClassification listByClassification(){
        List<Computer> computers = computerRepository.findAll();
        return computerClassification(computers);
    }

    private ComputersClassification computerClassification(List<Computer> computerList){
        // Throws ResourceNotFoundException when no center exists, before any grouping happens.
        Center center = centerService.getCenter();
        ComputersClassification computersClassification = new ComputersClassification();
        computersClassification.setCapacity(center.getCapacity());
        HashMap<String,List<Computer>> classifier = new HashMap<>();
        HashMap<String,List<Computer>> thinclients = new HashMap<>();
        List<Computer> standAlones = new ArrayList<>();
        for(Computer computer:computerList){
            if(!classifier.containsKey(computer.getOsUuid())){
                List<Computer> comps = new ArrayList<>();
                comps.add(computer);
                classifier.put(computer.getOsUuid(), comps);
            }else {
                classifier.get(computer.getOsUuid()).add(computer);
            }
        }
        // Groups of one become stand-alones; larger groups share one osUuid across thin clients,
        // so three records keyed aa**12 go into thinClients under aa**12.
        for(String key: classifier.keySet()){
            if(classifier.get(key).size()==1){
                standAlones.add(classifier.get(key).get(0));
            }else{
                thinclients.put(key,classifier.get(key));
            }
        }
        computersClassification.setStandAlones(standAlones);
        computersClassification.setThinClients(thinclients);
        return computersClassification;
    }
}
