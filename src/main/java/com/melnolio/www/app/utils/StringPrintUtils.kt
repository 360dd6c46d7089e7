/*
 * Declares an empty object; the string helpers are the top-level functions in StringPrintUtilsKt.
 */
package com.melnolio.www.app.utils

object StringPrintUtils
