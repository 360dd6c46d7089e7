/* Stand-in for MagicIndicator (hackware1993, not served here): one tab title of a CommonNavigator.
 * onLeave/onEnter report how far the pager has moved away from / onto this title (0..1). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
