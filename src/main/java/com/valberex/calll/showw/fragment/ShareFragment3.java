/*
 * Supplies all twelve pictures: even numbers 2 to 12 first, then odd numbers 1 to 11.
 */
package com.valberex.calll.showw.fragment;

import com.valberex.calll.showw.entity.PicModel;

import java.util.List;

/**
 * ShareFragment2's screen over its own pictures.
 */
public class ShareFragment3 extends ShareFragment2 {

    @Override
    protected List<String> getPics() {
        return PicModel.pics(2, 4, 6, 8, 10, 12, 1, 3, 5, 7, 9, 11);
    }
}
