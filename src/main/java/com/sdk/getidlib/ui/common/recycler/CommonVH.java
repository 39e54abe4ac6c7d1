package com.sdk.getidlib.ui.common.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A row of a BaseAdapter: its view is the root of the binding it keeps.
 */
public class CommonVH extends RecyclerView.ViewHolder {
    @NonNull
    public final ViewBinding binding;

    public CommonVH(@NonNull ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
