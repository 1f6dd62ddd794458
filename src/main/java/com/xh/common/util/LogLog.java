/*
 * Logging hook whose log method discards both tag and text.
 */
package com.xh.common.util;

public class LogLog {

    public static void log(String tag,String text){
    }
}
