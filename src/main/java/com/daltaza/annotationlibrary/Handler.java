/*
 * Annotation with one required name, default class-file retention and no target restriction.
 */
package com.daltaza.annotationlibrary;

public @interface Handler {
    String name();
}
