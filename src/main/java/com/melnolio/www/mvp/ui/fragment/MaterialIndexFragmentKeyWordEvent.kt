/*
 * Holds one mutable keyword string as a plain value object, with no other state or behaviour.
 */
package com.melnolio.www.mvp.ui.fragment

class MaterialIndexFragmentKeyWordEvent(var keyword:String) {

}
