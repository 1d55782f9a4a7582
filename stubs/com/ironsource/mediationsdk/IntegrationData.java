/*
 * Stand-in for the ironSource SDK's description of a mediation adapter, as an adapter's static
 * getIntegrationData(Activity) returns it: its name and version, and what it needs (activities,
 * outside libraries as class name and label, services, write access to storage).
 */
package com.ironsource.mediationsdk;

import android.util.Pair;

import java.util.ArrayList;

public class IntegrationData {
    public String name;
    public String version;
    public String[] activities;
    public ArrayList<Pair<String, String>> externalLibs;
    public String[] services;
    public boolean validateWriteExternalStorage;

    public IntegrationData(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
