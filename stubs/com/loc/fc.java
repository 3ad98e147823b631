// Replacement for com.loc.fc (an obfuscated helper of the location SDK), written from the project's one caller.
package com.loc;

/**
 * The caller calls fc.d() with no argument in a catch block after a copy of location-quality
 * fields fails, and uses no result; this stand-in keeps that call working and does nothing else.
 */
public class fc {
    public static void d() {
    }
}
