// Stand-in for the licence library's policy: the stand-in LicenseChecker refuses whatever policy
// it is given, so this holds nothing.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
