/*
 * Holds shared network result codes, with the success code also kept as text.
 */
package cn.lorlerex.constants

object NetConstants {
    val NET_DATA_SUCCESS_CODE = 1
    val DATA_RES_ERR = 10
    val NET_DATA_SUCCESS_CODE_STR = NET_DATA_SUCCESS_CODE.toString()

}
