/*
 * Empty class with no members; nothing here is read or called.
 */
package com.melnolio.www;

public class DataBindingTriggerClass {
}
