/*
 * Picker data: a group has a name n, a selection flag act and children v, and each child has its
 * own name, flag and id.
 */
package com.melnolio.www.app.dialogs

class VerbalTrickBean(
    var n: String = "",
    var act: Int,
    var v: List<VerbalTrickChildBean>
) {
    class VerbalTrickChildBean(var n: String?, var act: Int) {
        var id:String = ""
        /**
         * The id is not included in this text.
         */
        override fun toString(): String {
            return "VBeanX(n=$n, act=$act)"
        }
    }

    override fun toString(): String {
        return "IndustryBean(n=$n, act=$act, v=$v)"
    }
}
