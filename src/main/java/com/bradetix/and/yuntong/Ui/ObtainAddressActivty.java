/*
 * Lets the user pick a place and returns it to the caller. A map fragment with a pin sits above a
 * list of points of interest. The list is filled by pin moves through onPinMoved or by results
 * passed to setSearchData, which also moves the camera. Tapping a row puts that PoiInfo into the
 * result intent under RESPONCE and finishes. The city label starts from the app's stored location
 * and can be changed through CityChooseActivity. init creates the adapter and fragment that
 * setData wires together, and onDestroy releases the search and unhooks the pin listener.
 */
package com.bradetix.and.yuntong.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.hitomi.cslibrary.CrazyShadow;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Adapter.PoiListAdapter;
import com.bradetix.and.yuntong.App;
import com.bradetix.and.yuntong.Presenter.ObtainAddressPresenter;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.CommonUtils;
import com.bradetix.and.yuntong.Utils.GlobalPositionInfo;
import com.bradetix.and.yuntong.base.BaseActivity;
import com.bradetix.and.yuntong.fragment.MapViewFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ObtainAddressPresenter.class)
public class ObtainAddressActivty extends BaseActivity<ObtainAddressPresenter> implements MapViewFragment.PinActivationListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Extra key for the chosen PoiInfo. PersonalZiliaoActivity reads it back with the same
     * constant.
     */
    public static String RESPONCE = "response";
    /**
     * Request code for the city chooser, matched in onActivityResult.
     */
    public static int REQUEST_CITY = 1;
    public ListView list_obtainaddress;
    public PoiSearch mPoiSearch;
    public PoiListAdapter mAdapter;
    public MapViewFragment mapfragment;
    /**
     * Read once in init from the App instance. Only its city is used.
     */
    GlobalPositionInfo globalPositionInfo;
    @BindView(R.id.et_des)
    public EditText et_des;
    @BindView(R.id.tv_city_word)
    public TextView tv_city;
    @BindView(R.id.searchbar_container)
    public AutoLinearLayout searchbar_container;
    @BindView(R.id.al_choose_city)
    public AutoLinearLayout al_choose_city;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Never changed from RESULT_CANCELED (0). Callers must tell a pick from a back press by
     * whether the result intent is present.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected int getLayout() {
        return R.layout.activity_obtain_addr;
    }

    @Override
    protected void setData() {
        // mapfragment and mAdapter are created in init, so this must run after it.
        mapfragment.setPinVisibility(View.VISIBLE);
        list_obtainaddress.setAdapter(mAdapter);
        mapfragment.setPinActionListener(this);

    }

    @Override
    protected void init(Bundle inBundle) {
        // Must run before the listeners below, which use the views it binds.
        ButterKnife.bind(this);
        mAdapter = new PoiListAdapter(this);
        mapfragment = new MapViewFragment();

        al_choose_city.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // This list has no BindView annotation and is looked up by hand.
        list_obtainaddress = (ListView) findViewById(R.id.list_obtainaddress);
        list_obtainaddress.setOnItemClickListener(this);
        mPoiSearch = PoiSearch.newInstance();
        CommonUtils.replaceFragment(R.id.container_map, mapfragment, getSupportFragmentManager());

        // Draws a floating shadow under the search bar with a 3dp radius and 10dp corners.
        new CrazyShadow.Builder()
                .setContext(this)
                .setDirection(8)
                .setShadowRadius(JUtils.dip2px(3))
                .setCorner(JUtils.dip2px(10))
                .setBackground(getResources().getColor(R.color.white))
                .setImpl("floating")
                .action(searchbar_container);


        globalPositionInfo = App.getInstance().globalPositionInfo;
        // Each link is checked in turn, so with no fix or an empty city the label keeps its layout
        // text.
        if (globalPositionInfo != null && globalPositionInfo.bdLocation != null && !TextUtils.isEmpty(globalPositionInfo.bdLocation.getCity())) {
            tv_city.setText(globalPositionInfo.bdLocation.getCity());
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the fragment from calling back into the destroyed activity.
        mPoiSearch.destroy();
        mapfragment.setPinActionListener(null);
    }

    /**
     * Empty lists are ignored. Otherwise the camera moves to the first result.
     */
    public void setSearchData(List<PoiInfo> pois) {
        // A null or empty list leaves the current rows and camera as they are.
        if (pois != null && pois.size() > 0) {
            mAdapter.refreash(pois);
            mapfragment.moveCameraTo(pois.get(0).location);
        }
    }


    @Override
    public void onPinMoved(ArrayList<PoiInfo> pois) {
        // An empty result keeps the previous list rather than clearing it.
        if (pois != null && pois.size() > 0) {
            mAdapter.refreash(pois);
        }
    }

    @Override
    public void onPinMoveStart() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the adapter's current dataset, so the returned place is the row that
        // was tapped.
        intent.putExtra(RESPONCE, mAdapter.getDataset().get(position));
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.al_choose_city:
                Intent intent = new Intent(this, CityChooseActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked: any returned intent changes the label, and a back press
        // with no data leaves it. Only the label changes here, and no new search starts.
        if (requestCode == REQUEST_CITY && data != null) {
            String cityName = data.getStringExtra(CityChooseActivity.RESPONCE_CITY);
            tv_city.setText(cityName);
        }

    }
}
