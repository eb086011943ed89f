package com.valberex.calll.showw.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.valberex.calll.showw.R;

/**
 * Fills list2 and the three image fields of ShareFragment2 from the given root by resource id,
 * matching the BindView annotations. Those fields are package-private, which lets this class in
 * the same package write them.
 */
public class ShareFragment2_ViewBinding implements Unbinder {

    public ShareFragment2_ViewBinding(ShareFragment2 target, View view) {
        target.list2 = c_2.c(view, R.id.list2, "field 'list2'", RecyclerView.class);
        target.img = c_2.c(view, R.id.img, "field 'img'", ImageView.class);
        target.img2 = c_2.c(view, R.id.img2, "field 'img2'", ImageView.class);
        target.img3 = c_2.c(view, R.id.img3, "field 'img3'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
