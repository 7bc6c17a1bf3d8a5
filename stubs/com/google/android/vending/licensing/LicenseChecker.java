// Stand-in for the licence library's LicenseChecker and the Google Play licence service behind
// it, which can't be had here: it always refuses. Like the service's answer, the refusal comes
// later, on the main thread.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LicenseChecker {
    private static final int NOT_LICENSED = 1;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    public void checkAccess(final LicenseCheckerCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(NOT_LICENSED);
            }
        });
    }
}
