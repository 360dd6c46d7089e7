/*
 * Holds the intent-extra key that DepartmentaddEmployeeActivity reads to choose edit mode instead
 * of add mode.
 */
@file:JvmName("DepartmentaddEmployeeActivityKt")

package com.melnolio.www.mvp.ui.activity

const val isEditmodifyEmployee_key = "isEditmodifyEmployee_key"
