/*
 * Lists wallet records, one row per record with its creation time, amount, a state label and a
 * label naming the kind of amount. Record types 1 to 4 pick income, expense, recharge or
 * withdrawal, and only recharge rows show the order-number views. Each bind resets the state text
 * and hides those views before the branches, so a recycled row does not keep another record's
 * values.
 */
package com.bradetix.and.yuntong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradetix.and.yuntong.Data.bean1.CashRecord;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.TimeUtil;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;

    private List<CashRecord.ReturnBodyBean> data;

    /**
     * The list is kept by reference and not copied; callers change it and then call
     * notifyDataSetChanged.
     */
    public MenuAdapter(Context context, List<CashRecord.ReturnBodyBean> data) {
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
        if (convertView == null) {
            // Inflates vollet_item only for a new row and caches its seven text views in the
            // holder.
            convertView = layoutInflater.inflate(R.layout.vollet_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_shouru = (TextView) convertView.findViewById(R.id.tv_shouru);
            viewHolder.tv_shouru1 = (TextView) convertView.findViewById(R.id.tv_shouru1);
            viewHolder.tv_dingdan_hao1 = (TextView) convertView.findViewById(R.id.tv_dingdan_hao1);
            viewHolder.tv_dingdan_hao2 = (TextView) convertView.findViewById(R.id.tv_dingdan_hao2);
            viewHolder.tv_shijian_day = (TextView) convertView.findViewById(R.id.tv_shijian_day);
            viewHolder.tv_shijian_hour = (TextView) convertView.findViewById(R.id.tv_shijian_hour);
            viewHolder.tv_dingdan_state = (TextView) convertView.findViewById(R.id.tv_dingdan_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The creation time is formatted by TimeUtil.getStrTime2, and the amount string is shown
        // as is.
        viewHolder.tv_shijian_hour.setText(TimeUtil.getStrTime2(data.get(position).getCreate_time()));
        viewHolder.tv_shouru1.setText(data.get(position).getAmount());
        // State "1" is completed and "2" is waiting. Other values show no state.
        viewHolder.tv_dingdan_state.setText("");
        if (data.get(position).getState().equals("1")) {
            viewHolder.tv_dingdan_state.setText("已完成");
        } else if (data.get(position).getState().equals("2")) {
            viewHolder.tv_dingdan_state.setText("等待");
        }
        // Hidden first so that only a recharge row makes them visible. Without this, a reused
        // recharge row would keep showing its order number on an income row.
        viewHolder.tv_dingdan_hao1.setVisibility(View.GONE);
        viewHolder.tv_dingdan_hao2.setVisibility(View.GONE);
        // Type 1 labels income, 2 expense and 4 withdrawal, and any other type leaves the label as
        // it was. getRecord_type and getState must not be null, since equals is called on them.
        if (data.get(position).getRecord_type().equals("1")) {
            viewHolder.tv_shouru.setText("收入金额:");
        } else if (data.get(position).getRecord_type().equals("2")) {
            viewHolder.tv_shouru.setText("支出金额:");
        } else if (data.get(position).getRecord_type().equals("3")) {
            // Only recharge records make the two order-number views visible and fill in money_sn.
            viewHolder.tv_shouru.setText("充值金额:");
            viewHolder.tv_dingdan_hao1.setVisibility(View.VISIBLE);
            viewHolder.tv_dingdan_hao2.setVisibility(View.VISIBLE);
            viewHolder.tv_dingdan_hao1.setText(data.get(position).getMoney_sn());
        } else if (data.get(position).getRecord_type().equals("4")) {
            viewHolder.tv_shouru.setText("提现金额:");
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_shouru;//收入,支出,充值,提现金额
        TextView tv_shouru1;
        TextView tv_dingdan_hao1;
        TextView tv_dingdan_hao2;
        TextView tv_shijian_day;
        TextView tv_shijian_hour;
        TextView tv_dingdan_state;
    }
}
