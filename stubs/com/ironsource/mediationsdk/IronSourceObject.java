/*
 * Stand-in for the ironSource SDK's core object: only its listener for server answers that can't be
 * recovered from.
 */
package com.ironsource.mediationsdk;

public class IronSourceObject {

    public interface IResponseListener {
        void onUnrecoverableError(String error);
    }
}
