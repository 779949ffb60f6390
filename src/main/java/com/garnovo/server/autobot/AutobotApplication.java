/*
 * Starts the Spring Boot application, with component scanning, auto-configuration and @Scheduled
 * task execution enabled from this package down.
 */
package com.garnovo.server.autobot;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class AutobotApplication {

	public static void main(String[] args) {
		SpringApplication.run(AutobotApplication.class, args);
	}
}
