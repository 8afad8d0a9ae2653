/*
 * Binds the views of a HelpActivity layout to its fields and wires the back image to
 * onViewClicked. bind creates an InnerUnbinder whose constructor does every lookup against source.
 * Its unbind reverses this: it nulls the fields, removes the click listener and clears target, so
 * a second call is refused.
 */
package com.bradetix.and.yuntong.Ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bradetix.and.yuntong.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HelpActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.ivFanhui because unbind nulls that field first and still needs this
     * view afterwards to remove the listener.
     */
    private View fanhuiView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the click method, so the error for a missing
      // iv_fanhui reports both of them.
      view = finder.findRequiredView(source, R.id.iv_fanhui, "field 'ivFanhui' and method 'onViewClicked'");
      target.ivFanhui = finder.castView(view, R.id.iv_fanhui, "field 'ivFanhui'");
      fanhuiView = view;
      // The debouncing listener ignores a repeat click that arrives before the first one is
      // handled, so a double tap calls onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.ivFanhui1 = finder.findRequiredViewAsType(source, R.id.iv_fanhui1, "field 'ivFanhui1'", ImageView.class);
      target.tvMiddle = finder.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      target.LayoutConduct = finder.findRequiredViewAsType(source, R.id.Layout_Conduct, "field 'LayoutConduct'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target also serves as the bound flag, so only the first unbind clears anything.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivFanhui = null;
      target.ivFanhui1 = null;
      target.tvMiddle = null;
      target.ivRight = null;
      target.LayoutConduct = null;

      fanhuiView.setOnClickListener(null);
      fanhuiView = null;

      this.target = null;
    }
  }
}
