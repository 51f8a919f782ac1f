/*
 * Feeds strings to a marquee view from the xj marqueeview library, writing each string into its
 * item layout's tv_content text view.
 */
package com.alrotec.lawyer_user.adapter.home;

import android.content.Context;
import android.widget.TextView;

import com.alrotec.lawyer_user.R;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class LettersAdapter extends CommonAdapter<String> {

    public Context mContext;
    LettersAdapter.OnItemClickListener mOnItemClickListener;



    public LettersAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        mContext = context;
    }

    @Override
    protected void convert(ViewHolder helper,String item, int position) {
        // A null string leaves the recycled view's earlier text in place.
        if (item == null) {
            return;
        }
        TextView tv=helper.getView(R.id.tv_content);
        tv.setText(item);
    }

    /**
     * Stores the listener; convert here does not attach it to any view.
     */
    public void setOnItemClickListener(LettersAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(String string);
    }
}
