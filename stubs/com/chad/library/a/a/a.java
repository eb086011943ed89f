// Stand-in for BRVAH's BaseQuickAdapter: a list adapter binding each item into a view inflated from one layout.
package com.chad.library.a.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.a.a.c.d_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data;
    private Context context;
    private d_2 itemClickListener;

    public a(int layoutResId, List<T> list) {
        this.layoutResId = layoutResId;
        this.data = list == null ? new ArrayList<>() : list;
    }

    /** Binds one item into its holder. */
    protected abstract void h(VH holder, T item);

    /** The item at position. */
    public T v(int position) {
        return data.get(position);
    }

    /** Position of the item in the list, -1 if absent. */
    public int w(T item) {
        return item == null ? -1 : data.indexOf(item);
    }

    /** Sets the item click listener. */
    public void M(d_2 listener) {
        this.itemClickListener = listener;
    }

    /** Replaces all items. */
    public void setData(List<T> list) {
        this.data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        VH holder = (VH) new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position >= 0) {
                itemClickListener.c(this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        h(holder, data.get(position));
    }
}
