/*
 * Task that, on the queue's worker thread, calls a with null on the shared holder d_2 and returns
 * null.
 */
package com.iab.omid.library.ironsrc.walking.task;

import com.iab.omid.library.ironsrc.walking.task.b;

public class ClearTask extends b {
    public ClearTask(b.b_2 stateHolder) {
        super(stateHolder);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        ((com.iab.omid.library.ironsrc.walking.b)d_2).a(null);
        return null;
    }
}
