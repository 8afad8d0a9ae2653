/*
 * Shows a driver's order history, one row per order bean with its order number, start and end
 * address, a status label and a time. getView derives the label and its colour first from the
 * closed flag and then from the order state. For every shown status except completed it formats
 * the start time; completed rows show the end time. Rows are recycled through a ViewHolder kept as
 * the view's tag.
 */
package com.bradetix.and.yuntong.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetix.and.yuntong.Data.bean1.OrderList;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.TimeUtil;

import java.util.List;

public class DingdanListAdpater extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;

    private List<OrderList.ReturnBodyBean> data;

    /**
     * The list is kept by reference and not copied, so after changing it the caller has to call
     * notifyDataSetChanged for the rows to follow.
     */
    public DingdanListAdpater(Context context, List<OrderList.ReturnBodyBean> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates dingdan_list_item only for a new row and caches its text views in the holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dingdan_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_dingdan_hao1 = (TextView) convertView.findViewById(R.id.tv_dingdan_hao1);
            viewHolder.tv_list_state = (TextView) convertView.findViewById(R.id.tv_list_state);
            viewHolder.tv_riqi = (TextView) convertView.findViewById(R.id.tv_riqi);
            viewHolder.tv_time_hour = (TextView) convertView.findViewById(R.id.tv_time_hour);
            viewHolder.tv_dizhi = (TextView) convertView.findViewById(R.id.tv_dizhi);
            viewHolder.tv_dizhi_zhongdian = (TextView) convertView.findViewById(R.id.tv_dizhi_zhongdian);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_dingdan_hao1.setText(data.get(position).getOrder_sn());
        viewHolder.tv_dizhi.setText(data.get(position).getBegin_address());
        viewHolder.tv_dizhi_zhongdian.setText(data.get(position).getEnd_address());
        // A recycled row may still carry the cancelled red, so start from the layout's green.
        viewHolder.tv_list_state.setTextColor(Color.parseColor("#2ebf12"));
        // A closed order shows as cancelled in red even if its state is 3 to 6, because this check
        // comes first. getIs_closed and getOrder_state must be non-null, since equals is called on
        // them.
        if (data.get(position).getIs_closed().equals("1")) {
            viewHolder.tv_list_state.setText("已取消");
            viewHolder.tv_list_state.setTextColor(Color.parseColor("#fd3c3b"));
            viewHolder.tv_time_hour.setText(TimeUtil.getStrTime2(data.get(position).getStart_time()));
        } else if (data.get(position).getOrder_state().equals("3")) {
            viewHolder.tv_list_state.setText("未完成");
            viewHolder.tv_time_hour.setText(TimeUtil.getStrTime2(data.get(position).getStart_time()));
        } else if (data.get(position).getOrder_state().equals("4")) {
            viewHolder.tv_list_state.setText("未完成");
            viewHolder.tv_time_hour.setText(TimeUtil.getStrTime2(data.get(position).getStart_time()));
        } else if (data.get(position).getOrder_state().equals("5")) {
            viewHolder.tv_list_state.setText("行驶中");
            viewHolder.tv_time_hour.setText(TimeUtil.getStrTime2(data.get(position).getStart_time()));
        } else if (data.get(position).getOrder_state().equals("6")) {
            viewHolder.tv_list_state.setText("已完成");
            viewHolder.tv_time_hour.setText(TimeUtil.getStrTime2(data.get(position).getEnd_time()));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_dingdan_hao1;
        TextView tv_list_state;
        TextView tv_riqi;
        TextView tv_time_hour;
        TextView tv_dizhi;
        TextView tv_dizhi_zhongdian;
    }
}
