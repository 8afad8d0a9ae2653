package com.bradetix.and.yuntong.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bradetix.and.yuntong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索列表
 */
public class PoiListAdapter extends BaseAdapter {
  /**
   * The adapter owns this list and refreash replaces its contents in place. getDataset returns
   * this same list.
   */
  List<PoiInfo> poi = new ArrayList<>();
  long lastTimeCall = 0;
  Context mContext;
  Handler handler = new Handler(Looper.getMainLooper());

  public PoiListAdapter(Context con) {
    mContext = con;
  }

  @Override public int getCount() {
    return poi.size();
  }

  @Override public Object getItem(int position) {
    return poi.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  /**
   * This single holder field is reassigned on every getView call, so it only refers to the row
   * being bound.
   */
  MyHolder myHolder = null;

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      myHolder = new MyHolder();
      LayoutInflater inflater =
          (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.item_obtainaddressnearlist, null);
      convertView.setTag(myHolder);
      myHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
      myHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
    } else {
      myHolder = (MyHolder) convertView.getTag();
    }
    myHolder.tv_name.setText(poi.get(position).name);
    myHolder.tv_address.setText(poi.get(position).address);
    return convertView;
  }

  /**
   * Applies a new list only if more than 500 ms have passed since the last call. Every call,
   * accepted or not, resets the timer; a list not accepted is applied 501 ms later unless a newer
   * one comes first. The first call always passes because lastTimeCall starts at 0.
   */
  public void refreash(List<PoiInfo> poiss) {
    long currTime = System.currentTimeMillis();
    handler.removeCallbacksAndMessages(null);
    if (currTime - lastTimeCall > 500) {
      poi.clear();
      poi.addAll(poiss);
      notifyDataSetChanged();
      lastTimeCall = currTime;
    } else {
      // Example: calls at 0, 300 and 600 ms apply the first at once and the 600 ms one at 1101 ms.
      // The 600 ms call is just 300 ms after the one it replaces.
      lastTimeCall = currTime;
      handler.postDelayed(() -> refreash(poiss), 501);
    }
  }

  public List<PoiInfo> getDataset() {
    return poi;
  }

  private final class MyHolder {
    TextView tv_name;
    TextView tv_address;
  }
}
