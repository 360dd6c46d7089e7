/* Stand-in for XPopup (com.lxj:xpopup, not served here): called when a list popup row is picked. */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
