/*
 * Runs keyword place search for ObtainAddressActivty. When the view attaches, it registers itself
 * as the view's POI search listener and subscribes to text changes in et_des. Each settled text
 * change starts a city-scoped search. Results come back through the listener callbacks and reach
 * the view through deliver. The subscription is kept so that onDestroy can dispose of it.
 */
package com.bradetix.and.yuntong.Presenter;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.bradetix.and.yuntong.Ui.ObtainAddressActivty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class ObtainAddressPresenter extends BasePresenter<ObtainAddressActivty> implements OnGetPoiSearchResultListener {


    /**
     * Set by startSearch and disposed in onDestroy.
     */
    Disposable disposable=null;
    @Override
    protected void onTakeView(ObtainAddressActivty ac) {
        super.onTakeView(ac);
        ac.mPoiSearch.setOnGetPoiSearchResultListener(this);

        startSearch(ac);


    }

    public void startSearch(ObtainAddressActivty ac){
        // Debounce emits only after 300 ms pass with no new text event, so a burst of typing
        // yields one search; observeOn moves the search back to the main thread.
        disposable= RxTextView.textChangeEvents(ac.et_des)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> serachInCity(ac,event.text())
                );
    }

    private void serachInCity(ObtainAddressActivty obtainAddressActivty, CharSequence keyWord) {

        // Searches only the city currently shown in tv_city, and asks for the first page of at
        // most 10 results.
        obtainAddressActivty.mPoiSearch.searchInCity((new PoiCitySearchOption())
                //城市
                .city(obtainAddressActivty.tv_city.getText().toString())
                //搜索关键字
                .keyword(keyWord+"")
                //每页容量
                .pageCapacity(10)
                //分页编号
                .pageNum(0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Results are forwarded only when non-null and non-empty; otherwise nothing is delivered
        // to the view.
        if(poiResult!=null){
            //获取POI检索结果
            if(poiResult.getAllPoi()!=null && poiResult.getAllPoi().size()>0){
               // 显示搜索结果
              deliver((activity)->
                activity.setSearchData(poiResult.getAllPoi())
                      ,(throwable -> {}));

            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
