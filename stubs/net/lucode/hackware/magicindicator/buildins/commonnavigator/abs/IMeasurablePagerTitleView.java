/* Stand-in for MagicIndicator (hackware1993, not served here): a title that can tell where its text
 * is, in its parent's coordinates (used for MODE_WRAP_CONTENT indicators and badges). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
