// Stand-in for MarqueeView's CommonAdapter (com.xj.marqueeview.base, not served by any registry):
// makes one view per item from a layout and lets the subclass fill it. Only what the app calls is
// here, plus what MarqueeView needs to ask for the views.
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class CommonAdapter<T> {

    private final Context context;
    private final int layoutId;
    private final List<T> datas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    /** Inflates the item layout into parent's layout params and fills it for the item at position. */
    public View createView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convert(new ViewHolder(view), datas.get(position), position);
        return view;
    }
}
