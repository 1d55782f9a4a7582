/*
 * Stand-in for the OMID SDK's (ironSource build, obfuscated) publishing task: a serial task that
 * carries the ids of the ad sessions to publish to (a_4), the state to publish (b_3) and when the
 * state was taken (c).
 */
package com.iab.omid.library.ironsrc.walking.a;

import com.iab.omid.library.ironsrc.walking.task.b;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {
    public final HashSet<String> a_4;
    public final JSONObject b_3;
    public final long c;

    public a(b.b_2 stateHolder, HashSet<String> sessionIds, JSONObject state, long timeStamp) {
        super(stateHolder);
        a_4 = sessionIds;
        b_3 = state;
        c = timeStamp;
    }
}
