package com.xh.xhcore.jni;

/**
 * Stand-in for the maker's absent library com.xh.xhcore: the signing key lives in the maker's
 * native library, which is absent; no key is made up, so there is none (null).
 */
public class XHCoreJniCache {

    public static String getXhSignatureKey() {
        return null;
    }
}
