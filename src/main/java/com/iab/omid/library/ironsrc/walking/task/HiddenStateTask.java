/*
 * Publishes a not-visible state to ad sessions. doInBackground turns the JSON state b_3 into a
 * string on the worker thread, and onPostExecute passes it to a. For each registered session whose
 * h is in a_4 and whose publisher's e is not above c, a marks the publisher not visible and passes
 * its web view and the string to b.d.a.b. The task then returns control to its TaskQueue.
 */
package com.iab.omid.library.ironsrc.walking.task;

import com.iab.omid.library.ironsrc.publisher.AdSessionStatePublisher;
import com.iab.omid.library.ironsrc.walking.task.b;

import java.util.HashSet;

import org.json.JSONObject;

public class HiddenStateTask extends com.iab.omid.library.ironsrc.walking.a.a {
    public HiddenStateTask(b.b_2 stateHolder, HashSet<String> sessionIds, JSONObject state, long timeStamp) {
        super(stateHolder, sessionIds, state, timeStamp);
    }

    @Override
    public void a(String result)
    {
        com.iab.omid.library.ironsrc.b.a adSessionRegistry = com.iab.omid.library.ironsrc.b.a.a;
        if (adSessionRegistry != null) {
            for (com.iab.omid.library.ironsrc.adsession.a session : adSessionRegistry.b()) {
                if (a_4.contains(session.h)) {
                    AdSessionStatePublisher adSessionStatePublisher = session.e_2;
                    if (c >= adSessionStatePublisher.e) {
                        AdSessionStatePublisher.a state = adSessionStatePublisher.d_2;
                        // A publisher already not visible is skipped, so a repeated hidden state
                        // is not sent again.
                        if (state != AdSessionStatePublisher.a.AD_STATE_NOTVISIBLE) {
                            adSessionStatePublisher.d_2 = AdSessionStatePublisher.a.AD_STATE_NOTVISIBLE;

                            com.iab.omid.library.ironsrc.b.d.a.b(adSessionStatePublisher.getWebView(),result);
                        }
                    }
                }
            }
        }

        // This runs even when there is no registry, so the queue keeps moving. Without clearing
        // currentTask, later enqueue calls would never start a task.
        if (a_3!=null) {
            TaskQueue taskQueue = (TaskQueue)a_3;
            taskQueue.currentTask = null;
            taskQueue.runNext();
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Serialized off the main thread; the string reaches a on the main thread through
        // onPostExecute.
        return b_3.toString();
    }

    @Override
    public void onPostExecute(Object result) {
        a((String)result);
    }
}
