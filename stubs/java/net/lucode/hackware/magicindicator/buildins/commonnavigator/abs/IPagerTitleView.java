/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served here):
 * a ViewPager tab strip with the members the consultation list uses. A tab's title, told when its page is
 * selected or left.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
