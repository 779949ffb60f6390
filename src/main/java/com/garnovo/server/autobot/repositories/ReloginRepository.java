/*
 * Spring Data JPA repository for Relogin entities with Long ids.
 */
package com.garnovo.server.autobot.repositories;

import com.garnovo.server.autobot.entities.Relogin;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ReloginRepository extends JpaRepository<Relogin,Long>
{
}
