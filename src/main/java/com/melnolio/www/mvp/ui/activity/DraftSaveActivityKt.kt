/*
 * Top-level constants for DraftSaveActivity: an edit-article label and a request code.
 */
@file:JvmName("DraftSaveActivityKt")

package com.melnolio.www.mvp.ui.activity

const val DraftSaveActivity_EDIT = "编辑文章"
const val DraftSaveActivityrequestCode = 1000
