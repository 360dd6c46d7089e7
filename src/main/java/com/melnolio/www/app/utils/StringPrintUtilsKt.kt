/*
 * Top-level string helpers; isEmptyStr treats empty text and the text "null" in any case as empty.
 * printNoNull and printNoNullNetRet build on it and substitute "" or a failure message. Each
 * helper catches exceptions and falls back to a default. The extension forms only delegate to the
 * top-level functions.
 */
@file:JvmName("StringPrintUtilsKt")

package com.melnolio.www.app.utils

import android.text.TextUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun isEmptyStr(string:String):Boolean{
    try {
        // "NULL" and "Null" also count as empty.
        if(TextUtils.isEmpty(string)||"null".equals(string.toLowerCase())){
            return true
        }
    }catch (e:Exception){
        e.printStackTrace()
    }
    return false
}
//判断返回的是不是正确的
fun printNoNullNetRet(sRet:Any?):String{
    try {
        // A null argument prints as "null", so it gets the failure message too.
        if(isEmptyStr(sRet.toString())){
            return "数据请求失败"
        }
        return sRet.toString()
    }catch (e:Exception){
       e.printStackTrace()
    }
    return "数据请求失败"
}
//空的不能直接给
fun printNoNull(sRet:Any?):String{
    try {
        if(isEmptyStr(sRet.toString())){
            return ""
        }
        return sRet.toString()
    }catch (e:Exception){
        e.printStackTrace()
    }
    return ""
}
//Kotlin 调用方也写成 x.printNoNull()、x.printNoNullNetRet()、x.isEmptyStr()
@JvmName("printNoNullOf")
fun Any?.printNoNull(): String = printNoNull(this)
/**
 * Without these distinct JVM names, each extension would compile to the same static signature as
 * its top-level namesake and clash.
 */
@JvmName("printNoNullNetRetOf")
fun Any?.printNoNullNetRet(): String = printNoNullNetRet(this)
@JvmName("isEmptyStrOf")
fun String.isEmptyStr(): Boolean = isEmptyStr(this)
//去掉空格
fun trimStr(sRet:String):String{
    try {
        var sBuilder = StringBuffer()
        for(ss in sRet){
            // Only spaces, CR and LF are dropped; tabs stay. E.g. " a b\r\n" becomes "ab".
            if(ss!=' '&&ss!='\r'&&ss!='\n'){
                sBuilder.append(ss)
            }
        }
        return sBuilder.toString()
    }catch (e:Exception){
        e.printStackTrace()
    }
    return ""
}
//去掉回车键
fun trimRRStr(sRet:String):String{
    try {
        var sBuilder = StringBuffer()
        for(ss in sRet){
            // Only CR is removed, so "a\r\nb" becomes "a\nb".
            if(ss!='\r'){
            sBuilder.append(ss)
         }
        }
        return sBuilder.toString()
    }catch (e:Exception){
        e.printStackTrace()
    }
    return ""
}
//两位小数点
fun doubleFormat(long:Double):Double{
    try {
        return  DecimalFormat("#.00", DecimalFormatSymbols(Locale.US)).format(long).toDouble()
    }catch (e:Exception){
        e.printStackTrace()
    }
    return long
}
//原样返回，不做隐藏
fun hideStrCenterPhone(string:String):String{
    return string
}
