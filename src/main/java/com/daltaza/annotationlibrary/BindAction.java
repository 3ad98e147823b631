/*
 * Class-level annotation carrying a string value and an action id, kept in class files but not at
 * runtime.
 */
package com.daltaza.annotationlibrary;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface BindAction {
    String value();

    int actionId();
}
