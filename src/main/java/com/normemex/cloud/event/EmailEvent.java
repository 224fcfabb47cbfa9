/*
 * Carries one public, mutable email String that starts null; there is no constructor argument or
 * accessor.
 */
package com.normemex.cloud.event;

public class EmailEvent {

    public String email;
}
