/*
 * Connects TalkUserActivity's chat layout to its fields for ButterKnife. Ten views are stored on
 * the activity, and five click targets (send, back and the photo, file and video rows) share its
 * onViewClicked. The constructor must run after the content view exists, since every lookup is
 * required and throws when an id is absent. unbind nulls the activity fields first, then detaches
 * each listener, and may be called only once.
 */
package com.alrotec.lawyer_user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alrotec.lawyer_user.R;

/**
 * Binds TalkUserActivity's views to its fields and routes ivBack, the three attachment rows and
 * btn_send to onViewClicked.
 */
public class TalkUserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private TalkUserActivity target;

  /**
   * Held only so unbind can clear their listeners; ivBack and the three attachment rows have no
   * field on the activity.
   */
  private View btnSendView;
  private View ivBackView;
  private View rlPhotoView;
  private View rlFileView;
  private View rlVideoView;

  public TalkUserActivity_ViewBinding(TalkUserActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content view.
    this(target, target.getWindow().getDecorView());
  }

  public TalkUserActivity_ViewBinding(final TalkUserActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The field rlvListl is bound to the id rlv_list; the quoted text is used only in the
    // exception message if the lookup fails.
    target.rlvListl = Utils.findRequiredViewAsType(source, R.id.rlv_list, "field 'rlvListl'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mLlAdd = Utils.findRequiredViewAsType(source, R.id.llAdd, "field 'mLlAdd'", LinearLayout.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'mIvAdd'", ImageView.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // edSearch is bound to the et_content id, not to a search id.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'edSearch'", EditText.class);
    // btn_send is both stored and clickable, so it is looked up once, cast to TextView and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    btnSendView = view;
    // The listener captures the final target, so the view keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPhoto, "method 'onViewClicked'");
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFile, "method 'onViewClicked'");
    rlFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVideo, "method 'onViewClicked'");
    rlVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TalkUserActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rlvListl = null;
    target.smartRefreshLayout = null;
    target.mLlAdd = null;
    target.mIvAdd = null;
    target.mRlBottomLayout = null;
    target.tv_time = null;
    target.edSearch = null;
    target.btn_send = null;
    target.mLlContent = null;

    // Listeners are detached after the fields are nulled; the local copy of target keeps the
    // activity reachable within this method.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    rlFileView.setOnClickListener(null);
    rlFileView = null;
    rlVideoView.setOnClickListener(null);
    rlVideoView = null;
  }
}
