package com.jalberix.wialon.data.updater

import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Executes task every [period] of milliseconds in background and returns the task's id as a UUID string
 * User have to cancel task himself
 */
class PeriodicWorker {

    /**
     * One Timer thread runs every task, so one slow run delays the rest.
     */
    private val timer = Timer()
    private val tasks = mutableMapOf<String, TimerTask>()

    fun start(task: TimerTask, period: Long): String {
        return UUID.randomUUID().toString().also { uuid ->
            tasks[uuid] = task
            // Runs immediately. A TimerTask that was already scheduled throws here.
            timer.scheduleAtFixedRate(task, 0L, period)
        }
    }

    fun cancel(uuid: String) {
        if (tasks.containsKey(uuid)) {
            val task = tasks[uuid]
            tasks.remove(uuid)
            task?.cancel()
        }
    }
}
