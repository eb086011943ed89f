/*
 * Supplies nine pictures to the screen ShareFragment2 builds: p12 down to p4, in descending order.
 */
package com.valberex.calll.showw.fragment;

import com.valberex.calll.showw.entity.PicModel;

import java.util.List;

/**
 * ShareFragment2's screen over its own pictures.
 */
public class ShareFragment extends ShareFragment2 {

    @Override
    protected List<String> getPics() {
        return PicModel.pics(12, 11, 10, 9, 8, 7, 6, 5, 4);
    }
}
