package com.sdk.getidlib.ui.common.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are all one layout, made through its binding's inflate. It keeps its
 * own copy of the items; subclasses fill each row from its item.
 *
 * @param <T>  the item of a row
 * @param <VB> the binding of the row layout
 */
public abstract class BaseAdapter<T, VB extends ViewBinding>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The binding's inflate(inflater, parent, attachToParent). */
    public interface Inflate<VB> {
        VB inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent);
    }

    private final Inflate<VB> inflate;

    private final ArrayList<T> itemList = new ArrayList<>();

    protected BaseAdapter(@NonNull Inflate<VB> inflate) {
        this.inflate = inflate;
    }

    /** The items shown, in order; changes to them show after the adapter is notified. */
    @NonNull
    public ArrayList<T> getItemList() {
        return itemList;
    }

    /** Shows these items in place of the ones before. */
    public void setItemList(@NonNull List<T> items) {
        itemList.clear();
        itemList.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonVH(inflate.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, itemList.get(position));
    }

    /** Fills the row from its item. */
    public abstract void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
