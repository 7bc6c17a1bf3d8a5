// Stand-in for the licence library's callback interface (not served by any registry here):
// only the members that the game calls.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
