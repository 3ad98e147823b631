package com.renrevan.api.col.os;

/** Logs exceptions the offline search swallows. */
public class ExceptionLogger {

    public static void log(Throwable e) {
        k.a(e);
    }
}
