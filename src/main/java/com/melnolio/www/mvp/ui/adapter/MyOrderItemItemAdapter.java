/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package com.melnolio.www.mvp.ui.adapter;

public class MyOrderItemItemAdapter {
}
