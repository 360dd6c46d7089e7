/* Stand-in for Android-PickerView (com.contrarywind, not served here): an option that supplies its own wheel text. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
