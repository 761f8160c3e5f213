/*
 * Keeps the MyAppActivity passed to init in one static field for static callers.
 */
package org.cocos2dx.lua;

public class JavaUtils {
    static MyAppActivity s_instance;
    public static void init(MyAppActivity context){
        s_instance = context;
    }
}
