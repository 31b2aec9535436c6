// Stand-in for Android-PickerView's item interface: an item that names itself in a picker column.
package com.bigkoo.pickerview.model;

/**
 * An item shown in a picker column by the text it returns.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
