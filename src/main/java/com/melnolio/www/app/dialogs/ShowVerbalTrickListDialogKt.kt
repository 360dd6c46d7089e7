/*
 * Values stored in the picker beans' act fields: 1 marks a row as selected and 0 as not.
 */
@file:JvmName("ShowVerbalTrickListDialogKt")

package com.melnolio.www.app.dialogs

var CHOOSE_Bean = 1
var NO_CHOOSE_Bean = 0
