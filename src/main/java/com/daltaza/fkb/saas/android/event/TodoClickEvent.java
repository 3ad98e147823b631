/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.daltaza.fkb.saas.android.event;

public class TodoClickEvent {
}
