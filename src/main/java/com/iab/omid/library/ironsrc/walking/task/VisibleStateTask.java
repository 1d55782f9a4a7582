/*
 * Publishes a visible state to ad sessions, but only when it differs from the last one.
 * doInBackground compares b_3 with the holder's a through d.b.b. On a difference it passes b_3 to
 * the holder and returns its JSON text; otherwise it returns null. onPostExecute hands the result
 * to a. For a non-empty string, a marks each matching session visible and sends the string through
 * b.d.a.b. Either way the queue then moves on.
 */
package com.iab.omid.library.ironsrc.walking.task;

import android.text.TextUtils;

import com.iab.omid.library.ironsrc.publisher.AdSessionStatePublisher;
import com.iab.omid.library.ironsrc.walking.task.b;

import java.util.HashSet;

import org.json.JSONObject;

public class VisibleStateTask extends com.iab.omid.library.ironsrc.walking.a.a {
    public VisibleStateTask(b.b_2 stateHolder, HashSet<String> sessionIds, JSONObject state, long timeStamp) {
        super(stateHolder, sessionIds, state, timeStamp);
    }

    @Override
    public void a(String result)
    {
        // A null result, meaning the state was unchanged, publishes nothing but still advances the
        // queue below.
        if (!TextUtils.isEmpty(result)) {
            com.iab.omid.library.ironsrc.b.a adSessionRegistry = com.iab.omid.library.ironsrc.b.a.a;
            if (adSessionRegistry != null) {
                for (com.iab.omid.library.ironsrc.adsession.a session : adSessionRegistry.b()) {
                    if (a_4.contains(session.h)) {
                        AdSessionStatePublisher adSessionStatePublisher = session.e_2;
                        // Only sessions whose publisher's e is not above this task's c are
                        // updated.
                        if ( c >=
                                adSessionStatePublisher.e ) {
                            // Unlike the hidden task, the state is set and sent even when the
                            // publisher is already visible.
                            adSessionStatePublisher.d_2 = AdSessionStatePublisher.a.AD_STATE_VISIBLE;
                            com.iab.omid.library.ironsrc.b.d.a.b(adSessionStatePublisher.getWebView(),result);
                        }
                    }
                }
            }
        }

        if (a_3!=null) {
            TaskQueue taskQueue = (TaskQueue)a_3;
            taskQueue.currentTask = null;
            taskQueue.runNext();
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        // Nothing to publish when the state equals the last analysis.
        String currentJson;
        if (com.iab.omid.library.ironsrc.d.b.b(b_3, ((com.iab.omid.library.ironsrc.walking.b)d_2).a)) {
            currentJson = null;
        } else {
            ((com.iab.omid.library.ironsrc.walking.b)d_2).a(b_3);
            currentJson = b_3.toString();
        }

        return currentJson;
    }

    @Override
    public void onPostExecute(Object result) {
        a((String)result);
    }
}
