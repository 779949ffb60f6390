/*
 * Keeps process-wide state in static fields: the active exam, the last scheduler time and a
 * network failure count. Static setters write this state, and two instance getters read it, so
 * every instance sees the same values.
 */
package com.garnovo.server.autobot.services;

import com.garnovo.server.autobot.entities.Exam;
import com.garnovo.server.autobot.exceptions.ResourceNotFoundException;

import java.time.LocalDateTime;

import org.springframework.stereotype.Service;

@Service
public class CacheService
{
    /**
     * Null means no exam is active. In that state getActiveExam throws and checkExamEnded returns
     * true.
     */
    private static Exam activeExam;
    private static LocalDateTime lastSchedulerTime;
    private static int networkFailuresCount;

    public static Exam getActiveExam()
    {
        if (activeExam == null)
        {
            throw new ResourceNotFoundException("No exam is active");
        }
        return activeExam;
    }

    public static void endExam()
    {
        // throws if no exam is active
        getActiveExam();
        // After this, getActiveExam throws until setActiveExam supplies another exam.
        activeExam = null;
    }

    public static boolean checkExamEnded()
    {
        if (activeExam == null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static void setActiveExam(Exam exam)
    {
        activeExam = exam;
    }

    /**
     * While the time is unset, this returns the current time rather than null. That fallback is
     * not stored.
     */
    public LocalDateTime getLastSchedulerTime()
    {
        if (lastSchedulerTime == null)
        {
            return LocalDateTime.now();
        } else
        {
            return lastSchedulerTime;
        }
    }

    public static void setLastSchedulerTime(LocalDateTime lastTime)
    {
        lastSchedulerTime = lastTime;
    }

    /**
     * Reads the shared static count, which is 0 until setNetworkFailuresCount is called.
     */
    public int getNetworkFailuresCount()
    {
        return networkFailuresCount;
    }

    public static void setNetworkFailuresCount(int count)
    {
        networkFailuresCount = count;
    }
}
