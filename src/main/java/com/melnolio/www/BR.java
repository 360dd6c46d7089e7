/*
 * Holds the one binding-property id, _all, whose value is zero.
 */
package com.melnolio.www;

public class BR {
  public static final int _all = 0;
}
