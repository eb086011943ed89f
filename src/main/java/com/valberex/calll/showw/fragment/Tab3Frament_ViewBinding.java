/*
 * Fills the topbar, list1 and list2 fields of a Tab3Frament from the given root view. unbind
 * leaves those fields set.
 */
package com.valberex.calll.showw.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.valberex.calll.showw.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
  public Tab3Frament_ViewBinding(Tab3Frament target, View source) {
    // Each call passes the source view, a layout id, a label string and the field's class to
    // c_2.c.
    target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.list1 = c_2.c(source, R.id.list1, "field 'list1'", RecyclerView.class);
    target.list2 = c_2.c(source, R.id.list2, "field 'list2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
