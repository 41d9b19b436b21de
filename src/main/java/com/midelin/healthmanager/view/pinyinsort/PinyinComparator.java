/*
 * Orders SortModel entries by their sort letters, with "#" entries placed after all the others.
 */
package com.midelin.healthmanager.view.pinyinsort;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

    public int compare(SortModel o1, SortModel o2) {
        // When o2 is "#", a non-"#" o1 returns -1 and so comes first. Two "#" entries compare as
        // equal.
        if (o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? 0 : -1;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
