/*
 * Shows two RecyclerViews of MemeModel data and opens a preview when an item is tapped. The first
 * is a horizontal row filled from getDatas3 and the second a three-column grid filled from
 * getDatas4. Both item callbacks write the shared fields selectedPosition and selectedDatas before
 * calling openSelectedPreview. That method reads both fields in a task posted to list1 and then
 * resets the position to -1.
 */
package com.valberex.calll.showw.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.adapter.TabImageAdapter;
import com.valberex.calll.showw.adapter.TabThumbAdapter;
import com.valberex.calll.showw.base.BaseFragment;
import com.valberex.calll.showw.decoration.GridSpacingItemDecoration;
import com.valberex.calll.showw.entity.MemeModel;
import com.chad.library.a.a.a;
import com.chad.library.a.a.c.d_2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import e.c.a.o.f_2;

import java.util.List;

public class Tab3Frament extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list1)
    RecyclerView list1;
    @BindView(R.id.list2)
    RecyclerView list2;

    private TabThumbAdapter adapter4;
    private TabImageAdapter adapter3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        topbar.t("动漫场景");

        list1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter3 = new TabImageAdapter(MemeModel.getDatas3());
        list1.setAdapter(adapter3);
        // The callback stores the tapped position together with the list it was drawn from, since
        // the posted preview task reads both fields.
        adapter3.M(new d_2() {
            @Override
            public void c(a<?, ?> adapter, View view, int position) {
                selectedPosition = position;
                selectedDatas = MemeModel.getDatas3();
                openSelectedPreview();
            }
        });

        list2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The decoration is given 3, the same count as the GridLayoutManager's span, and two
        // values from f_2.a(getContext(), 15).
        list2.k(new GridSpacingItemDecoration(3, f_2.a(getContext(), 15), f_2.a(getContext(), 15)));
        adapter4 = new TabThumbAdapter(MemeModel.getDatas4());
        list2.setAdapter(adapter4);
        adapter4.M(new d_2() {
            @Override
            public void c(a<?, ?> adapter, View view, int position) {
                selectedPosition = position;
                selectedDatas = MemeModel.getDatas4();
                openSelectedPreview();
            }
        });
    }
    /**
     * -1 means no selection is pending, and the posted task skips its work in that case.
     */
    private int selectedPosition = -1;
    private List<String> selectedDatas;

    /**
     * 打开预览
     */
    protected void openSelectedPreview() {
        // The work is posted to list1's queue, so it runs on the UI thread after the current click
        // handling returns rather than inside it.
        list1.post(new Runnable() {
            @Override
            public void run() {
                // If two taps, at positions 2 and then 5, are both queued before either task runs,
                // the first run uses 5 and resets the field. The second run then finds -1 and does
                // nothing.
                if (selectedPosition != -1) {
                    d.a.a.a pictureSelector = d.a.a.a.l();
                    pictureSelector.F(requireContext());
                    pictureSelector.I(selectedPosition);
                    pictureSelector.H(selectedDatas);
                    pictureSelector.J(true);
                    pictureSelector.K(true);
                    pictureSelector.L();
                }
                // The reset runs even when the check fails, so each stored selection is used by at
                // most one run.
                selectedPosition = -1;
            }
        });
    }
}
