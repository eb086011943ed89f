/*
 * Fills the four view fields of a ShareFragment from the root view passed to the constructor.
 * unbind does nothing, so the fields keep their references afterwards.
 */
package com.valberex.calll.showw.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.valberex.calll.showw.R;

public class ShareFragment_ViewBinding implements Unbinder {
  public ShareFragment_ViewBinding(ShareFragment target, View source) {
    // Each field gets the result of c_2.c for one layout id, passed with a label string and the
    // class the field is declared as.
    target.list2 = c_2.c(source, R.id.list2, "field 'list2'", RecyclerView.class);
    target.img = c_2.c(source, R.id.img, "field 'img'", ImageView.class);
    target.img2 = c_2.c(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = c_2.c(source, R.id.img3, "field 'img3'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
