package com.valberex.calll.showw.entity;

import java.util.List;

/**
 * The two picture lists of the scene tab.
 */
public class MemeModel {

    public static List<String> getDatas3() {
        return PicModel.pics(3, 6, 9, 12, 2, 5);
    }

    public static List<String> getDatas4() {
        return PicModel.pics(1, 4, 7, 10, 8, 11, 2, 5, 12);
    }
}
