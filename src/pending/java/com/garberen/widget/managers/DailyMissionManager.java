package com.garberen.widget.managers;

public final class DailyMissionManager {

    /**
     * Volatile so that a value written by one thread is seen by other threads.
     */
    public static volatile DailyMissionManager instance;
    public static final DailyMissionManager$Companion Companion = new DailyMissionManager$Companion(null);
}
