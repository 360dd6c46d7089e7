/*
 * Defines shared Intent-extra key names. CHOOSE_INFO_KEY carries the type that
 * ChooseRelationActivity reads into netType.
 */
@file:JvmName("ChooseRelationActivityKt")

package com.melnolio.www.mvp.ui.activity

const val ChooseRelationActivity_CHOOSE_INFO_KEY = "ChooseRelationActivity_CHOOSE_INFO_KEY"
const val ChooseRelationActivity_CHOOSE_INFO_SAHNGJI =
    "ChooseRelationActivity_CHOOSE_INFO_SAHNGJI"
const val ChooseRelationActivity_CHOOSE_INFO_BEIWANGLU =
    "ChooseRelationActivity_CHOOSE_INFO_BEIWANGLU"
