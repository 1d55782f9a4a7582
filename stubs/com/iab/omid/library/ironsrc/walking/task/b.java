/*
 * Stand-in for the OMID SDK's (ironSource build, obfuscated) serial task: an AsyncTask that holds
 * the queue it runs in (a_3) and the walker's state holder (d_2). Its typed onPostExecute a(String)
 * tells the queue that this task is done, so the next one starts.
 */
package com.iab.omid.library.ironsrc.walking.task;

import android.os.AsyncTask;

public abstract class b extends AsyncTask<Object, Void, Object> {

    /** The queue a task reports to when it is done; TaskQueue is the one here. */
    public interface a {
    }

    /** Holds the last published state; com.iab.omid.library.ironsrc.walking.b is the one here. */
    public interface b_2 {
    }

    public a a_3;
    public final b_2 d_2;

    public b(b_2 stateHolder) {
        d_2 = stateHolder;
    }

    @Override
    public void onPostExecute(Object result) {
        a((String) result);
    }

    public void a(String result) {
        if (a_3 != null) {
            TaskQueue taskQueue = (TaskQueue) a_3;
            taskQueue.currentTask = null;
            taskQueue.runNext();
        }
    }
}
