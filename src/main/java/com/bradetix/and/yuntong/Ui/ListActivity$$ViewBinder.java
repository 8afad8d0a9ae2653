/*
 * Binds the views of a ListActivity layout to its fields and makes the iv_fanhui image call
 * onViewClicked through a debouncing click listener. The InnerUnbinder constructor does every
 * lookup. unbind nulls the five fields, removes that listener and clears target, after which
 * another unbind throws IllegalStateException.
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

public class ListActivity$$ViewBinder<T extends ListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ListActivity> implements Unbinder {
    protected T target;

    /**
     * Held apart from target.ivFanhui so the listener can still be removed after unbind nulls that
     * field.
     */
    private View fanhuiView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // If iv_fanhui is missing, the error names both the field and the click method.
      view = finder.findRequiredView(source, R.id.iv_fanhui, "field 'ivFanhui' and method 'onViewClicked'");
      target.ivFanhui = finder.castView(view, R.id.iv_fanhui, "field 'ivFanhui'");
      fanhuiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
      target.ivFanhui1 = finder.findRequiredViewAsType(source, R.id.iv_fanhui1, "field 'ivFanhui1'", ImageView.class);
      target.tvMiddle = finder.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
      target.ivRight = finder.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
      // tv_userguid is the text view that ListActivity fills with the fetched HTML content.
      target.tvUserguid = finder.findRequiredViewAsType(source, R.id.tv_userguid, "field 'tvUserguid'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivFanhui = null;
      target.ivFanhui1 = null;
      target.tvMiddle = null;
      target.ivRight = null;
      target.tvUserguid = null;

      fanhuiView.setOnClickListener(null);
      fanhuiView = null;

      this.target = null;
    }
  }
}
