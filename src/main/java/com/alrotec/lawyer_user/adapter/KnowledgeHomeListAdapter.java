/*
 * Binds KnowledgeBean items into one row layout that holds views for several content kinds,
 * showing or hiding groups of them by the item's type. BaseQuickAdapter inflates the layout and
 * calls convert for each item. convert first fills the title, date, category and read-count views,
 * several of which exist twice, and loads the cover picture with Glide. It then switches
 * visibility by type. Tapping the whole row reports the item to the optional OnItemClickListener.
 */
package com.alrotec.lawyer_user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.KnowledgeBean;

import java.util.List;

public class KnowledgeHomeListAdapter extends BaseQuickAdapter<KnowledgeBean, BaseViewHolder> {


    public interface OnItemClickListener {
        void onClickDetail(KnowledgeBean item);
    }
    /**
     * May be null, in which case row taps do nothing.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public KnowledgeHomeListAdapter(int layoutResId, List<KnowledgeBean> data) {

        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final KnowledgeBean item) {
        // A null item returns before any view is touched.
        if (item == null) {
            return;
        }

        RelativeLayout layout = helper.getView(R.id.layout);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvLabel = helper.getView(R.id.tv_label);
        TextView tvRead = helper.getView(R.id.tv_read);
        ImageView ivLogo = helper.getView(R.id.iv_logo);
        RelativeLayout layout_voice = helper.getView(R.id.layout_voice);
        RelativeLayout layout_voice2 = helper.getView(R.id.layout_voice2);
        ImageView iv_voice_start = helper.getView(R.id.iv_voice_start);

        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        TextView tv_end_time = helper.getView(R.id.tv_end_time);

        TextView tvLabel2 = helper.getView(R.id.tv_label2);
        TextView tv_num = helper.getView(R.id.tv_num);

        TextView tv_date_2 = helper.getView(R.id.tv_date2);
        TextView tv_date = helper.getView(R.id.tv_date);
        TextView tv_key_content = helper.getView(R.id.tv_key_content);




        // Release time, category and reading count are each written into two views, such as
        // tv_date and tv_date2. Whichever copy the type branch below leaves visible therefore
        // already holds the value.
        tvUserName.setText(item.getTitle());
        tv_date.setText(item.getReleaseTime());
        tv_date_2.setText(item.getReleaseTime());

        // The category gets a leading # to mark it as a tag.
        tvLabel2.setText("#"+item.getCategory3());
        tvLabel.setText("#"+item.getCategory3());
        tvRead.setText(item.getReadingStr());
        tv_num.setText(item.getReadingStr());
        // Glide loads the picture asynchronously into ivLogo and shows ic_logo both while loading
        // and when the load fails.
        Glide.with(mContext)
                .load(item.getPic())
                .error(R.mipmap.ic_logo)
                .placeholder(R.mipmap.ic_logo)
                .into(ivLogo);

        TextView tvVideoTime = helper.getView(R.id.tv_video_time);
        ImageView ivVideoStart = helper.getView(R.id.iv_video_start);
        // The duration text fills both the video badge and the voice end time. An empty or null
        // time falls back to 00:00 in both views.
        if (!TextUtils.isEmpty(item.getTime())) {
            tvVideoTime.setText(item.getTime());
            tv_end_time.setText(item.getTime());
        }else {
            tvVideoTime.setText("00:00");
            tv_end_time.setText("00:00");
        }
        //1图文2视频,3语音
        if (item.getType() == 2) {
            // Type 2: image layout plus the video duration badge and play icon, with the voice
            // block and key-content text hidden.
            tvLabel.setVisibility(View.VISIBLE);
            tvRead.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
            tvUserName.setMaxLines(2);
            tvVideoTime.setVisibility(View.VISIBLE);
            ivVideoStart.setVisibility(View.VISIBLE);

            layout_voice.setVisibility(View.GONE);
            tv_key_content.setVisibility(View.GONE);


        }
        else if (item.getType() == 3) {
            // Type 3: both voice blocks are shown. The image, label, read count and date are
            // hidden, and the title is limited to one line.
            tvVideoTime.setVisibility(View.GONE);
            ivVideoStart.setVisibility(View.GONE);

            layout_voice.setVisibility(View.VISIBLE);
            layout_voice2.setVisibility(View.VISIBLE);

            tvLabel.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
            tv_date.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);

            tv_key_content.setVisibility(View.GONE);
            tvUserName.setMaxLines(1);
        } else if (item.getType() == 4) {
            // Type 4: the outer voice block is shown with the detail text in tv_key_content, but
            // layout_voice2 is hidden. The title keeps two lines.
            tvVideoTime.setVisibility(View.GONE);
            ivVideoStart.setVisibility(View.GONE);

            layout_voice.setVisibility(View.VISIBLE);
            tv_key_content.setVisibility(View.VISIBLE);

            tvLabel.setVisibility(View.GONE);
            layout_voice2.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
            tv_date.setVisibility(View.GONE);
            ivLogo.setVisibility(View.GONE);

            tvUserName.setMaxLines(2);

            tv_key_content.setText(item.getDetail());

        } else {
            // Any other type, including 1, gets the plain image layout without video or voice
            // views. Visibility is set explicitly in each branch because a recycled row may have
            // been bound to another type before.
            tvLabel.setVisibility(View.VISIBLE);
            tvRead.setVisibility(View.VISIBLE);
            tv_date.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.VISIBLE);
            tvUserName.setMaxLines(2);
            tvVideoTime.setVisibility(View.GONE);
            ivVideoStart.setVisibility(View.GONE);

            layout_voice.setVisibility(View.GONE);
            tv_key_content.setVisibility(View.GONE);
        }

        


        // The listener is read at click time, so a setListener call made after binding still takes
        // effect.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickDetail(item);
                }
            }
        });


    }
}
