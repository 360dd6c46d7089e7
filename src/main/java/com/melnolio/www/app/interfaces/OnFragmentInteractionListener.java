/*
 * Single callback passing a type label plus one string value to its implementer.
 */
package com.melnolio.www.app.interfaces;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(String type, String string);
}
