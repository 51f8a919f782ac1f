/*
 * Connects the fragment's bound view fields to the views in its inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns the view, throwing if one
 * is missing or of another type; unbind nulls those fields and the stored target, so calling
 * unbind a second time throws.
 */
package com.alrotec.lawyer_user.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

public class KnowledgeTabListFragment_ViewBinding implements Unbinder {
    private KnowledgeTabListFragment target;

    public KnowledgeTabListFragment_ViewBinding(KnowledgeTabListFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'recyclerView'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        KnowledgeTabListFragment target = this.target;
        // A null target means unbind already ran; the exception flags the repeated call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefreshLayout = null;
        target.empty_layout = null;
    }
}
