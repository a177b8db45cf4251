/*
 * Declares an empty class with no members and no behavior.
 */
package com.belreren.bhc;

public class DataBindingTriggerClass {
}
