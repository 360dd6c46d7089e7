/*
 * Defines the integer UI-state codes that BaseViewModel posts through its LiveData.
 */
@file:JvmName("BaseViewModelKt")

package com.melnolio.www.app.base

const val BaseViewModel_DEF: Int = 0;
const val BaseViewModel_Show_loadding: Int = 1;
const val BaseViewModel_Dis_loadding: Int = 2;
const val BaseViewModel_Finish: Int = 3;
