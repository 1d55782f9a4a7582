/*
 * Runs walking tasks one at a time, in arrival order. enqueue links each task back to this queue
 * and appends it, starting it only when no task is active. Each task runs on a one-thread
 * executor. When the state tasks finish, they clear currentTask and call runNext, which starts the
 * next pending task.
 */
package com.iab.omid.library.ironsrc.walking.task;

import com.iab.omid.library.ironsrc.walking.task.b;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements b.a {

    public final ArrayDeque<b> pendingTasks;
    public b currentTask;
    public final BlockingQueue<Runnable> taskQueue;
    public final ThreadPoolExecutor executor;

   public TaskQueue() {
       pendingTasks = new ArrayDeque<b>();
       currentTask = null;
       taskQueue = new LinkedBlockingQueue<Runnable>();
       // One core thread and one maximum thread, so even a task started early cannot overlap
       // another.
       executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, taskQueue);
   }

    // Starts the next pending task, if any, on the single worker thread.
    public final void runNext() {
       // On an empty deque poll returns null, which leaves the queue idle so the next enqueue
       // starts at once.
       currentTask = pendingTasks.poll();
       if (currentTask != null) {
           currentTask.executeOnExecutor(executor);
       }
   }

    public void enqueue(b task) {
        // The back-reference lets the finished task clear currentTask and start the next one.
        task.a_3=this;
        pendingTasks.add(task);
        if (currentTask == null) {
            runNext();
        }
    }
}
