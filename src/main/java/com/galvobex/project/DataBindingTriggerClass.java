/*
 * Declares an empty public class with no fields or methods.
 */
package com.galvobex.project;

public class DataBindingTriggerClass {
}
