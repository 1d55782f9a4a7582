/*
 * Stand-in for the OMID SDK's (ironSource build, obfuscated) ad-session registry: the one registry
 * (a, null until one is made) and its ad sessions (b()).
 */
package com.iab.omid.library.ironsrc.b;

import java.util.ArrayList;
import java.util.Collection;

public class a {
    public static a a;

    private final Collection<com.iab.omid.library.ironsrc.adsession.a> sessions = new ArrayList<>();

    public Collection<com.iab.omid.library.ironsrc.adsession.a> b() {
        return sessions;
    }
}
