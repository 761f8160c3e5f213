/*
 * Wraps one info object supplied at construction; three methods are native, so a native library
 * must be loaded before they are called.
 */
package com.bramelio.plugin.b.b.c;

import java.util.HashMap;

/**
 * jni接口类。
 * */
public final class a {
    private com.bramelio.plugin.b.b.a.a info = null;

    public a(com.bramelio.plugin.b.b.a.a info) {
        this.info = info;
    }

    /**
     * Mutates and returns the shared instance itself, so anyone already holding info sees the new
     * z, A and D values.
     */
    public final com.bramelio.plugin.b.b.a.a b(String str, HashMap map) {
        this.info.z = "00";
        this.info.A = str;
        this.info.D = map;
        return this.info;
    }

    public final native com.bramelio.plugin.b.b.a.a a(String str, HashMap hashMap);

    public final native com.bramelio.plugin.b.b.a.a b(String str, String str2);

    public final native com.bramelio.plugin.b.b.a.a c();
}
