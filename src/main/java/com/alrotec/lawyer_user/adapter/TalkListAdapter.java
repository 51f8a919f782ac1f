/*
 * Binds chat messages to rows that have a left side and a right side. A message whose sender
 * equals the uid given to the adapter is drawn on the right, with that uid's picture and name.
 * Every other message is drawn on the left, with the item's own head picture and receiver name. On
 * each side the format string picks one content block (file card, image, video player or text) and
 * hides the other three, so a recycled row never shows content from an earlier item. The uid,
 * picture and name live in fields that the constructor or the four-argument setNewData set
 * together with the data. Taps on image and file blocks go to an optional OnItemClickListener.
 */
package com.alrotec.lawyer_user.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrotec.lawyer_user.R;
import com.alrotec.lawyer_user.bean.InfoBean;
import com.alrotec.lawyer_user.utils.DateUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class TalkListAdapter extends BaseQuickAdapter<InfoBean, BaseViewHolder> {

    /**
     * Compared with each item's sender to choose the side; uidPic and uidName are only used to
     * draw right-side rows.
     */
    String uid;
    String uidPic;
    String uidName;

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * May stay null; each click handler checks it first, so taps are then ignored.
     */
    OnItemClickListener itemClickListener;

    public TalkListAdapter(int layoutResId, List<InfoBean> data, String uid, String uidPic, String uidName) {
        super(layoutResId, data);
        this.uid = uid;
        this.uidPic = uidPic;
        this.uidName = uidName;
    }

    /**
     * The identity fields are assigned before super.setNewData, so rows bound after that refresh
     * already compare and draw against the new uid, picture and name.
     */
    public void setNewData(List<InfoBean> data, String uid, String uidPic, String uidName) {
        this.uid = uid;
        this.uidPic = uidPic;
        this.uidName = uidName;
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoBean item) {
        // A null item returns before any view is touched, so the recycled row keeps whatever it
        // showed last.
        if (item == null) {
            return;
        }
        TextView tvRightContent = helper.getView(R.id.tv_right_content);
        TextView tvRightName = helper.getView(R.id.tv_right_name);
        TextView tvDate = helper.getView(R.id.tv_date);
        TextView tvLeftContent = helper.getView(R.id.tv_left_content);
        TextView tvLeftName = helper.getView(R.id.tv_left_name);
        ImageView ivLeft = helper.getView(R.id.iv_left);
        ImageView ivRight = helper.getView(R.id.iv_right);
        RelativeLayout layoutVideo = helper.getView(R.id.layout_video);
        JCVideoPlayerStandard playerListVideo = helper.getView(R.id.player_list_video);
        ImageView ivPic = helper.getView(R.id.iv_pic);

        RelativeLayout layoutVideo2 = helper.getView(R.id.layout_video2);
        JCVideoPlayerStandard playerListVideo2 = helper.getView(R.id.player_list_video2);
        ImageView ivPic2 = helper.getView(R.id.iv_pic2);
        //我发的消息，右边内容
        LinearLayout lyRightContent = helper.getView(R.id.ly_right_content);
        //我收到的消息，左边内容
        LinearLayout lyLeftContent = helper.getView(R.id.ly_left_content);

        //本地文件，右边，我发送的
        RelativeLayout lyFile = helper.getView(R.id.ly_file);
        TextView tvFileName = helper.getView(R.id.tv_file_name);
        TextView tvFileSize = helper.getView(R.id.tv_file_size);
        ImageView ivFileType = helper.getView(R.id.iv_file_type);
        //本地文件，左边，收到的
        RelativeLayout lyFile2 = helper.getView(R.id.ly_file2);
        TextView tvFileName2 = helper.getView(R.id.tv_file_name2);
        TextView tvFileSize2 = helper.getView(R.id.tv_file_size2);
        ImageView ivFileType2 = helper.getView(R.id.iv_file_type2);
        // Any exception from formatting the timestamp is swallowed, and tvDate then keeps the text
        // from the row's previous item.
        try {
            tvDate.setText(DateUtils.longToString(item.getTimestamp(), "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception e) {

        }
        // Center-crop and then round the corners by 24 px, with all disk caching; only the image
        // blocks on either side use these options.
        RequestOptions options = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(24))).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Right side: the message's sender equals the uid held by the adapter.
        if (item.getSender().equals(uid)) {
            Glide.with(mContext).load(uidPic).placeholder(R.mipmap.ic_logo).circleCrop().error(R.mipmap.ic_logo).into(ivRight);
            tvRightName.setText(uidName);
            // The left avatar is INVISIBLE rather than GONE, so its slot still takes up layout
            // space while the left content and name are removed.
            ivLeft.setVisibility(View.INVISIBLE);
            lyLeftContent.setVisibility(View.GONE);
            tvLeftName.setVisibility(View.GONE);
            tvRightName.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            lyRightContent.setVisibility(View.VISIBLE);
            //文件
            if (item.getFormat().equals("4")) {
                // Without file info the file card is still shown, with no name or size and the
                // default icon.
                if (item.getFileInfo() != null) {
                    tvFileName.setText(item.getFileInfo().getName());
                    Glide.with(mContext).load(item.getFileInfo().getIcon()).placeholder(R.mipmap.ic_file_normal).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_file_normal).into(ivFileType);
                    tvFileSize.setText(item.getFileInfo().getSize());
                } else {
                    tvFileName.setText("");
                    Glide.with(mContext).load(R.mipmap.ic_file_normal).into(ivFileType);
                    tvFileSize.setText("");
                }
                // Each format branch sets all four content views, so the three unused blocks are
                // hidden even if an earlier item on this row had shown them.
                lyFile.setVisibility(View.VISIBLE);
                layoutVideo.setVisibility(View.GONE);
                ivPic.setVisibility(View.GONE);
                tvRightContent.setVisibility(View.GONE);
            } else if (item.getFormat().equals("1")) {
                // For format "1" the content string is the image source, loaded with the rounded
                // options.
                Glide.with(mContext).load(item.getContent()).apply(options).into(ivPic);
                layoutVideo.setVisibility(View.GONE);
                ivPic.setVisibility(View.VISIBLE);
                tvRightContent.setVisibility(View.GONE);
                lyFile.setVisibility(View.GONE);
            } else if (item.getFormat().equals("3")) {
                // For format "3" the content string is handed to the player in list layout with an
                // empty title, and the same string goes to Glide for the player's thumbnail view.
                playerListVideo.setUp(item.getContent(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                Glide.with(mContext).load(item.getContent()).into(playerListVideo.thumbImageView);
                layoutVideo.setVisibility(View.VISIBLE);
                ivPic.setVisibility(View.GONE);
                tvRightContent.setVisibility(View.GONE);
                lyFile.setVisibility(View.GONE);
            } else {
                // Any format other than "4", "1" or "3", including unknown ones, is drawn as plain
                // text from the content string.
                layoutVideo.setVisibility(View.GONE);
                ivPic.setVisibility(View.GONE);
                tvRightContent.setText(item.getContent());
                tvRightContent.setVisibility(View.VISIBLE);
                lyFile.setVisibility(View.GONE);
            }

        } else {

            // Left side: the avatar and name come from the item itself, not from the adapter's
            // fields.
            Glide.with(mContext).load(item.getHeadPic()).placeholder(R.mipmap.ic_logo).circleCrop().error(R.mipmap.ic_logo).into(ivLeft);
            tvLeftName.setText(item.getReceiverName());
            lyLeftContent.setVisibility(View.VISIBLE);
            ivLeft.setVisibility(View.VISIBLE);
            tvLeftName.setVisibility(View.VISIBLE);
            tvRightName.setVisibility(View.GONE);
            lyRightContent.setVisibility(View.GONE);
            // The right avatar is INVISIBLE rather than GONE, matching the left side, so its slot
            // keeps its space.
            ivRight.setVisibility(View.INVISIBLE);

            //文件
            if (item.getFormat().equals("4")) {
                // Same null handling as the right file card: name and size are cleared and the
                // default file icon is shown.
                if (item.getFileInfo() != null) {
                    tvFileName2.setText(item.getFileInfo().getName());
                    Glide.with(mContext).load(item.getFileInfo().getIcon()).placeholder(R.mipmap.ic_file_normal).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.ic_file_normal).into(ivFileType2);
                    tvFileSize2.setText(item.getFileInfo().getSize());
                } else {
                    tvFileName2.setText("");
                    Glide.with(mContext).load(R.mipmap.ic_file_normal).into(ivFileType2);
                    tvFileSize2.setText("");
                }
                lyFile2.setVisibility(View.VISIBLE);
                layoutVideo2.setVisibility(View.GONE);
                ivPic2.setVisibility(View.GONE);
                tvLeftContent.setVisibility(View.GONE);
            } else
                //图片
                if (item.getFormat().equals("1")) {
                    Glide.with(mContext).load(item.getContent()).apply(options).into(ivPic2);
                    layoutVideo2.setVisibility(View.GONE);
                    ivPic2.setVisibility(View.VISIBLE);
                    tvLeftContent.setVisibility(View.GONE);
                    lyFile2.setVisibility(View.GONE);
                } else if (item.getFormat().equals("3")) {
                    playerListVideo2.setUp(item.getContent(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                    Glide.with(mContext).load(item.getContent()).into(playerListVideo2.thumbImageView);
                    layoutVideo2.setVisibility(View.VISIBLE);
                    ivPic2.setVisibility(View.GONE);
                    tvLeftContent.setVisibility(View.GONE);
                    lyFile2.setVisibility(View.GONE);
                } else {
                    // The fallback text branch hides all three other blocks before setting the
                    // text.
                    layoutVideo2.setVisibility(View.GONE);
                    ivPic2.setVisibility(View.GONE);
                    lyFile2.setVisibility(View.GONE);
                    tvLeftContent.setText(item.getContent());
                    tvLeftContent.setVisibility(View.VISIBLE);
                }
        }

        // Listeners are set again on every bind so that each one captures the item now bound to
        // this row; only the image and file blocks get one, and they pass the whole InfoBean.
        ivPic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickDetail(item);
                }
            }
        });
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickDetail(item);
                }
            }
        });

        lyFile2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickDetail(item);
                }
            }
        });
        lyFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickDetail(item);
                }
            }
        });
    }

    /**
     * Implemented by the host to handle taps on a message's image or file block.
     */
    public interface OnItemClickListener {
        void onClickDetail(InfoBean bean);
    }
}
