/*
 * Declares one variable-binding id, _all, as 0; the mapper's name table maps 0 back to "_all".
 */
package com.belreren.bhc;

public class BR {
    public static final int _all = 0;
}
