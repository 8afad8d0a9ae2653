/*
 * Looks up the six views of a JiedanDanDiActivity layout and stores them in its fields. No click
 * handlers are attached here, because the activity registers its own listener in init. unbind
 * nulls those fields and clears target, so calling it twice throws IllegalStateException.
 */
package com.bradetix.and.yuntong.Ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bradetix.and.yuntong.R;

public class JiedanDanDiActivity$$ViewBinder<T extends JiedanDanDiActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends JiedanDanDiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with an error that quotes the description string if the id is missing or
      // the view is not of the given class.
      target.tvJiedian = finder.findRequiredViewAsType(source, R.id.tv_jiedian, "field 'tvJiedian'", TextView.class);
      // et_jiedan is cast to TextView to match the field's declared type.
      target.etJiedan = finder.findRequiredViewAsType(source, R.id.et_jiedan, "field 'etJiedan'", TextView.class);
      target.rlJiedanDidian = finder.findRequiredViewAsType(source, R.id.rl_jiedan_didian, "field 'rlJiedanDidian'", RelativeLayout.class);
      target.actionbarIvBack = finder.findRequiredViewAsType(source, R.id.actionbar_iv_back, "field 'actionbarIvBack'", ImageView.class);
      target.actionbarTvTitle = finder.findRequiredViewAsType(source, R.id.actionbar_tv_title, "field 'actionbarTvTitle'", TextView.class);
      target.rl_jiedan_didian1 = finder.findRequiredViewAsType(source, R.id.rl_jiedan_didian1, "field 'rl_jiedan_didian1'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvJiedian = null;
      target.etJiedan = null;
      target.rlJiedanDidian = null;
      target.actionbarIvBack = null;
      target.actionbarTvTitle = null;
      target.rl_jiedan_didian1 = null;

      this.target = null;
    }
  }
}
