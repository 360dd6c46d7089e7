/* Stand-in for MPAndroidChart (PhilJay, not served here): the row of data-set colour keys under the chart. */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
