/* Stand-in for MagicIndicator (hackware1993, not served here): the marker a CommonNavigator draws for the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' positions, given after every layout of the navigator. */
    void onPositionDataProvide(List<PositionData> dataList);
}
