/*
 * Binds UpDPasswordActivity's views into its fields and routes clicks on the back icon, the code
 * text and the next-step button to onViewClicked. bind creates an InnerUnbinder whose constructor
 * does every lookup and listener hookup. unbind reverses that work and may run only once.
 */
package com.bradetix.and.yuntong.Ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bradetix.and.yuntong.R;

public class UpDPasswordActivity$$ViewBinder<T extends UpDPasswordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the three clickable views so that unbind can remove their listeners, and keeps the
     * target so that unbind can null its fields.
     */
    protected static class InnerUnbinder<T extends UpDPasswordActivity> implements Unbinder {
        private View view2131689662;
        private View view2131689992;
        private View view2131690000;
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each required lookup fails with its description string if the id is absent from the
            // layout. A layout missing any of these eight ids therefore cannot be bound.
            view = finder.findRequiredView(source, R.id.actionbar_iv_back, "field 'actionbarIvBack' and method 'onViewClicked'");
            target.actionbarIvBack = finder.castView(view, R.id.actionbar_iv_back, "field 'actionbarIvBack'");
            view2131689662 = view;
            // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a
            // quick double tap reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_phoneNum, "field 'etPhoneNum'", EditText.class);
            target.etVerifyCode = finder.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
            view = finder.findRequiredView(source, R.id.Verification_TextView, "field 'VerificationTextView' and method 'onViewClicked'");
            target.VerificationTextView = finder.castView(view, R.id.Verification_TextView, "field 'VerificationTextView'");
            view2131689992 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.XNPhoneNum = finder.findRequiredViewAsType(source, R.id.XN_phoneNum, "field 'XNPhoneNum'", EditText.class);
            target.XMPhoneNum = finder.findRequiredViewAsType(source, R.id.XM_phoneNum, "field 'XMPhoneNum'", EditText.class);
            view = finder.findRequiredView(source, R.id.NextStep_Button, "field 'NextStepButton' and method 'onViewClicked'");
            target.NextStepButton = finder.castView(view, R.id.NextStep_Button, "field 'NextStepButton'");
            view2131690000 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.actionbarTvTitle = finder.findRequiredViewAsType(source, R.id.actionbar_tv_title, "field 'actionbarTvTitle'", TextView.class);
        }

        @Override
        public void unbind() {
            // Because target is nulled at the end, a second unbind call throws here.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            T target = this.target;

            target.actionbarIvBack = null;
            target.etPhoneNum = null;
            target.etVerifyCode = null;
            target.VerificationTextView = null;
            target.XNPhoneNum = null;
            target.XMPhoneNum = null;
            target.NextStepButton = null;
            target.actionbarTvTitle = null;

            // Clearing the listeners drops the anonymous classes' hold on target, so the views no
            // longer keep the activity reachable.
            view2131689662.setOnClickListener(null);
            view2131689662 = null;
            view2131689992.setOnClickListener(null);
            view2131689992 = null;
            view2131690000.setOnClickListener(null);
            view2131690000 = null;

            this.target = null;
        }
    }
}
