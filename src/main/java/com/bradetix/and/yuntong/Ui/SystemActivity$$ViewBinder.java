/*
 * Binds SystemActivity's six view fields by resource id and routes clicks on the back arrow to
 * onViewClicked. Each lookup uses a required-view call, which fails when the layout lacks that id.
 * InnerUnbinder keeps the target and the back view so that unbind can null every field and detach
 * the listener.
 */
package com.bradetix.and.yuntong.Ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bradetix.and.yuntong.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SystemActivity$$ViewBinder<T extends SystemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SystemActivity> implements Unbinder {
    protected T target;

    /**
     * The back view is kept so that unbind can remove its click listener after the fields are
     * cleared.
     */
    private View backView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description string names both the field and the method, and is used in the error
      // message if the view is missing.
      view = finder.findRequiredView(source, R.id.actionbar_iv_back, "field 'actionbarIvBack' and method 'onViewClicked'");
      target.actionbarIvBack = finder.castView(view, R.id.actionbar_iv_back, "field 'actionbarIvBack'");
      backView = view;
      // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
      // not call finish twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.actionbarTvTitle = finder.findRequiredViewAsType(source, R.id.actionbar_tv_title, "field 'actionbarTvTitle'", TextView.class);
      target.actionbarTvRight = finder.findRequiredViewAsType(source, R.id.actionbar_tv_right, "field 'actionbarTvRight'", TextView.class);
      target.vGapLine = finder.findRequiredView(source, R.id.v_gap_line, "field 'vGapLine'");
      target.actionbarAl = finder.findRequiredViewAsType(source, R.id.actionbar_al, "field 'actionbarAl'", AutoRelativeLayout.class);
      target.tvUserTixian = finder.findRequiredViewAsType(source, R.id.tv_user_tixian, "field 'tvUserTixian'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.actionbarIvBack = null;
      target.actionbarTvTitle = null;
      target.actionbarTvRight = null;
      target.vGapLine = null;
      target.actionbarAl = null;
      target.tvUserTixian = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
