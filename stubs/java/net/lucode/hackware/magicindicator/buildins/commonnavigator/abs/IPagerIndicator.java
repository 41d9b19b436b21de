/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, JitPack only, not served here):
 * a ViewPager tab strip with the members the consultation list uses. The mark under the selected tab.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int position, int totalCount);
}
