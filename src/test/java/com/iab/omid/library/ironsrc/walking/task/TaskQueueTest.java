/*
 * Checks that queued tasks push each state change to a session's web page only once, and only to
 * the sessions a task names. Three recording pages back three sessions in a registry, which is
 * stored in its class's static field before any task is queued. The test then queues visible,
 * clear and hidden tasks on one TaskQueue and waits until it has no current or pending task before
 * counting each page's scripts.
 */
package com.iab.omid.library.ironsrc.walking.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.iab.omid.library.ironsrc.adsession.a;
import com.iab.omid.library.ironsrc.publisher.AdSessionStatePublisher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photoeditor.man.hair.cut.mustache.hairstyle.Fixtures;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /** An ad's page that keeps the scripts pushed into it. */
    static class Page extends WebView {
        /**
         * Gains one entry per evaluateJavascript call, so the assertions can count and read what
         * reached each page.
         */
        final List<String> scripts = new ArrayList<>();

        Page(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            // Records the script instead of evaluating it, so no JavaScript runs and the result
            // callback is never called.
            scripts.add(script);
        }
    }

    /**
     * Builds the set of session ids a task targets; a repeated id collapses into one entry.
     */
    private static HashSet<String> ids(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    public void queuedTasksPublishEachStateChangeOnceToTheirSessions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Page first = new Page(context);
        Page second = new Page(context);
        Page late = new Page(context);
        AdSessionStatePublisher latePublisher = new AdSessionStatePublisher(late);
        // Set only on the third session's publisher; first and second keep their default.
        latePublisher.e = 100;
        com.iab.omid.library.ironsrc.b.a registry = new com.iab.omid.library.ironsrc.b.a();
        registry.b().add(new a("s1", new AdSessionStatePublisher(first)));
        registry.b().add(new a("s2", new AdSessionStatePublisher(second)));
        registry.b().add(new a("s3", latePublisher));
        com.iab.omid.library.ironsrc.b.a.a = registry;
        com.iab.omid.library.ironsrc.walking.b walker = new com.iab.omid.library.ironsrc.walking.b();
        JSONObject shown = new JSONObject().put("state", "shown");
        JSONObject hidden = new JSONObject().put("state", "hidden");

        TaskQueue queue = new TaskQueue();
        queue.enqueue(new VisibleStateTask(walker, ids("s1", "s3"), shown, 10));
        // Same content as the previous state, but a new object; s1 is expected to get no second
        // script from it, so content, not identity, decides what is unchanged.
        queue.enqueue(new VisibleStateTask(walker, ids("s1", "s3"), new JSONObject().put("state", "shown"), 20));
        // s1 gets shown again after this, so the clear resets what counts as already sent.
        queue.enqueue(new ClearTask(walker));
        queue.enqueue(new VisibleStateTask(walker, ids("s1"), shown, 30));
        queue.enqueue(new HiddenStateTask(walker, ids("s1", "s2", "s3"), hidden, 40));
        // Repeats hidden for s1 and s2 with a later timestamp; s2 still ends with a single script.
        queue.enqueue(new HiddenStateTask(walker, ids("s1", "s2"), hidden, 50));
        Fixtures.waitFor(() -> queue.currentTask == null && queue.pendingTasks.isEmpty());

        // s1: shown, (unchanged: nothing), shown again after the clear, hidden once.
        assertEquals(3, first.scripts.size());
        // contains works because each pushed script carries the state's JSON text.
        assertTrue(first.scripts.get(1).contains(shown.toString()));
        assertTrue(first.scripts.get(2).contains(hidden.toString()));
        assertEquals(AdSessionStatePublisher.a.AD_STATE_NOTVISIBLE, registry.b().iterator().next().e_2.d_2);
        // s2 is named only by the hidden states, s3's publisher takes no state from before 100.
        assertEquals(1, second.scripts.size());
        assertEquals(0, late.scripts.size());
    }
}
