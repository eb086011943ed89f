package com.valberex.calll.showw.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture lists over the placeholder images in assets/img (p1..p12).
 */
public class PicModel {

    /**
     * The asset paths of the given picture numbers, in that order.
     */
    public static List<String> pics(int... numbers) {
        List<String> list = new ArrayList<>();
        for (int n : numbers) {
            list.add("file:///android_asset/img/p" + n + ".png");
        }
        return list;
    }

    public static List<String> getData2() {
        return pics(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
    }
}
