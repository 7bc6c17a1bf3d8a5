// Stand-in for the licence library's obfuscator of cached licence data: the stand-in caches
// nothing, so this holds nothing.
package com.google.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
