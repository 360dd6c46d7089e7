/*
 * Declares a class with no fields or methods.
 */
package com.melnolio.www.mvp.ui.adapter;

public class DynamicListAdapter2  {
}
