/*
 * Connects knowledgeDetailActivity's layout to its fields for ButterKnife. Twenty-seven views are
 * stored on the activity, and eleven views route clicks to its single onViewClicked. iv_like,
 * tv_like and lv_like all forward to that same handler, and so do iv_collection, tv_collection and
 * ly_collection; a tap on any of them reaches onViewClicked with a different view. The constructor
 * must run after the content view is set, and unbind may run at most once, after which the bound
 * fields are null.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import com.alrotec.lawyer_user.R;

/**
 * Binds knowledgeDetailActivity's views to its fields and routes the back, like, collect, tv_right,
 * voice and follow views to onViewClicked.
 */
public class knowledgeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as released.
   */
  private knowledgeDetailActivity target;

  /**
   * One field per clickable view so unbind can detach its listener; lv_like, ly_collection, ivBack
   * and tv_right are referenced only here.
   */
  private View ivCollectionView;
  private View tvCollectionView;
  private View ivLikeView;
  private View tvLikeView;
  private View tvLawyerCollectView;
  private View ivVoiceStartView;
  private View layoutVoice2View;
  private View ivBackView;
  private View lvLikeView;
  private View lyCollectionView;
  private View tvRightView;

  public knowledgeDetailActivity_ViewBinding(knowledgeDetailActivity target) {
    // The decor view is the search root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public knowledgeDetailActivity_ViewBinding(final knowledgeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The id layout_bottomddd differs from the field name, and it is the id that must exist in the
    // layout.
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottomddd, "field 'layout_bottom'", LinearLayout.class);
    target.tv_label2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tv_label2'", TextView.class);
    target.tv_date2 = Utils.findRequiredViewAsType(source, R.id.tv_date2, "field 'tv_date2'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // A view that is both a field and a click target is found once and cast with a type check,
    // then given a listener; a wrong view type fails here with IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'onViewClicked'");
    target.iv_collection = Utils.castView(view, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    ivCollectionView = view;
    // Debounced: ButterKnife ignores further clicks until its re-enable runs on the main thread,
    // so a fast double tap on like or collect reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tv_collection' and method 'onViewClicked'");
    target.tv_collection = Utils.castView(view, R.id.tv_collection, "field 'tv_collection'", TextView.class);
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'onViewClicked'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'tv_like' and method 'onViewClicked'");
    target.tv_like = Utils.castView(view, R.id.tv_like, "field 'tv_like'", TextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_video = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layout_video'", RelativeLayout.class);
    // The typed lookup throws if the view at player_list_video is not a JCVideoPlayerStandard.
    target.player_list_video = Utils.findRequiredViewAsType(source, R.id.player_list_video, "field 'player_list_video'", JCVideoPlayerStandard.class);
    target.iv_lawyer_logo = Utils.findRequiredViewAsType(source, R.id.iv_lawyer_logo, "field 'iv_lawyer_logo'", ImageView.class);
    target.tv_lawyer_name = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_name, "field 'tv_lawyer_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lawyer_collect, "field 'tv_lawyer_collect' and method 'onViewClicked'");
    target.tv_lawyer_collect = Utils.castView(view, R.id.tv_lawyer_collect, "field 'tv_lawyer_collect'", TextView.class);
    tvLawyerCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_lawyer = Utils.findRequiredViewAsType(source, R.id.layout_lawyer, "field 'layout_lawyer'", RelativeLayout.class);
    target.tv_video_error = Utils.findRequiredViewAsType(source, R.id.tv_video_error, "field 'tv_video_error'", TextView.class);
    // iv_voice_start and layout_voice2 both forward to onViewClicked, so the handler can receive
    // either view.
    view = Utils.findRequiredView(source, R.id.iv_voice_start, "field 'iv_voice_start' and method 'onViewClicked'");
    target.iv_voice_start = Utils.castView(view, R.id.iv_voice_start, "field 'iv_voice_start'", ImageView.class);
    ivVoiceStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_voice2, "field 'layout_voice2' and method 'onViewClicked'");
    target.layout_voice2 = Utils.castView(view, R.id.layout_voice2, "field 'layout_voice2'", RelativeLayout.class);
    layoutVoice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // goods_details holds the WebView; unbind only drops this reference and does not destroy the
    // WebView.
    target.goods_details = Utils.findRequiredViewAsType(source, R.id.goods_details, "field 'goods_details'", WebView.class);
    target.tv_details = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tv_details'", TextView.class);
    target.rlv_list = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlv_list'", RecyclerView.class);
    target.tv_about_list = Utils.findRequiredViewAsType(source, R.id.tv_about_list, "field 'tv_about_list'", TextView.class);
    // The seek bar and the start and end time labels are plain fields, and this binding gives them
    // no listener.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only views: they are found and given listeners but not stored on the activity.
    view = Utils.findRequiredView(source, R.id.lv_like, "method 'onViewClicked'");
    lvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_collection, "method 'onViewClicked'");
    lyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    knowledgeDetailActivity target = this.target;
    // A second unbind throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, so the activity no longer reaches views that are being released;
    // these are the same 27 views bound in the constructor.
    target.layout_bottom = null;
    target.tv_label2 = null;
    target.tv_date2 = null;
    target.tv_user_name = null;
    target.tv_num = null;
    target.iv_collection = null;
    target.tv_collection = null;
    target.iv_like = null;
    target.tv_like = null;
    target.layout_video = null;
    target.player_list_video = null;
    target.iv_lawyer_logo = null;
    target.tv_lawyer_name = null;
    target.tv_lawyer_collect = null;
    target.layout_lawyer = null;
    target.tv_video_error = null;
    target.iv_voice_start = null;
    target.layout_voice2 = null;
    target.titleTv = null;
    target.smartRefreshLayout = null;
    target.goods_details = null;
    target.tv_details = null;
    target.rlv_list = null;
    target.tv_about_list = null;
    target.seekbar = null;
    target.tv_start_time = null;
    target.tv_end_time = null;

    // Detaching each of the eleven listeners removes the view's reference to its anonymous
    // listener and, through it, to target.
    ivCollectionView.setOnClickListener(null);
    ivCollectionView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvLawyerCollectView.setOnClickListener(null);
    tvLawyerCollectView = null;
    ivVoiceStartView.setOnClickListener(null);
    ivVoiceStartView = null;
    layoutVoice2View.setOnClickListener(null);
    layoutVoice2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    lvLikeView.setOnClickListener(null);
    lvLikeView = null;
    lyCollectionView.setOnClickListener(null);
    lyCollectionView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
