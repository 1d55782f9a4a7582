/*
 * Stand-in for the OMID SDK's (ironSource build, obfuscated) view-tree walker, as the publishing
 * tasks use it: it holds the last published state (a); a(null) forgets it.
 */
package com.iab.omid.library.ironsrc.walking;

import org.json.JSONObject;

public class b implements com.iab.omid.library.ironsrc.walking.task.b.b_2 {
    public JSONObject a;

    public void a(JSONObject state) {
        a = state;
    }
}
