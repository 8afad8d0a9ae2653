/*
 * Binds five view fields of ObtainAddressActivty by resource id through ButterKnife's Finder, and
 * releases them again. bind creates an InnerUnbinder whose constructor does all the lookups. Its
 * unbind sets each field and its own target to null, and a second unbind throws
 * IllegalStateException.
 */
package com.bradetix.and.yuntong.Ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bradetix.and.yuntong.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ObtainAddressActivty$$ViewBinder<T extends ObtainAddressActivty> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder,final T target,final Object source){
        return new InnerUnbinder<>(target,finder,source);
    }

    protected static class InnerUnbinder<T extends ObtainAddressActivty> implements Unbinder {

        protected T target;
        protected InnerUnbinder(T target,Finder finder,Object source){
            this.target=target;
            // findRequiredViewAsType fails if the id is missing or has another view type. The
            // quoted text names the field in that error.
            target.et_des = finder.findRequiredViewAsType(source,R.id.et_des,"field 'et_des'",EditText.class);
            // The field tv_city is bound to the id tv_city_word, not to an id with its own name.
            target.tv_city = finder.findRequiredViewAsType(source,R.id.tv_city_word,"field 'tv_city'",TextView.class);
            target.searchbar_container = finder.findRequiredViewAsType(source,R.id.searchbar_container,"field 'searchbar_container'",AutoLinearLayout.class);
            target.al_choose_city = finder.findRequiredViewAsType(source,R.id.al_choose_city,"field 'al_choose_city'",AutoLinearLayout.class);
            target.iv_back = finder.findRequiredViewAsType(source,R.id.iv_back,"field 'iv_back'",ImageView.class);
        }

        @Override
        public void unbind(){
            T target=this.target;
            // A null target marks bindings that were already released.
            if(target==null){
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.et_des=null;
            target.tv_city=null;
            target.searchbar_container=null;
            target.al_choose_city=null;
            target.iv_back=null;
            this.target=null;
        }
    }

}
