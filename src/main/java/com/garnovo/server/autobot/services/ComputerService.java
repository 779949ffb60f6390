/*
 * Spring service holding an injected computer repository but exposing no operations of its own.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.repositories.ComputerRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ComputerService {
    @Autowired
    ComputerRepository computerRepository;

}
