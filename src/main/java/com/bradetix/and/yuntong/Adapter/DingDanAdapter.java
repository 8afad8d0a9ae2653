/*
 * Binds one order's card for a driver: a single list row showing the order number, a departure
 * time, a status label and a route of up to four passenger pickups that ends at the destination.
 * The constructor keeps the order bean and its passenger list, and getView reads both on every
 * bind. The order state picks the status text, and the passenger count picks how many middle stop
 * rows stay visible. The first and last route rows always come from the order bean, and the middle
 * rows come from passenger entries 1 to 3.
 */
package com.bradetix.and.yuntong.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.TimeUtil;

import java.util.List;

public class DingDanAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Order-level data: number, state, start and end addresses, and the first departure and
     * estimated end times.
     */
    private OrderDriver.ReturnBodyBean.OrderInfoBean ding_danhao;

    /**
     * Passenger entries. Their count decides which middle stop rows stay visible, and entries 1 to
     * 3 supply those rows' addresses. Entry 0's address is not shown, because the first row uses
     * the order's begin address.
     */
    private List<OrderDriver.ReturnBodyBean.StudentInfoBean> data;

    String estimated_time;

    /**
     * data_item is a raw List assigned to a typed field, so nothing checks element types here. An
     * element that is not a StudentInfoBean fails with a ClassCastException only when getView
     * reads it.
     */
    public DingDanAdapter(Context context, OrderDriver.ReturnBodyBean.OrderInfoBean ding_danhao, List data_item, String estimated_time) {
        Log.e("111", "====DingDanAdapter");
        this.context = context;
        this.ding_danhao = ding_danhao;
        this.data = data_item;
        this.estimated_time = estimated_time;//时间
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The adapter always shows exactly one row, the whole order card, whatever the size of the
        // passenger list.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates dingdan_item1 only for a new row and caches every child lookup in a ViewHolder
        // stored as the view's tag, so a recycled view skips findViewById.
        DingDanAdapter.ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dingdan_item1, null);
            viewHolder = new ViewHolder();
            viewHolder.ll1 = (LinearLayout) convertView.findViewById(R.id.ll1);
            viewHolder.tv_dingdan_hao = (TextView) convertView.findViewById(R.id.tv_dingdan_hao);
            viewHolder.tv_date_day = (TextView) convertView.findViewById(R.id.tv_date_day);
            viewHolder.tv_date_hour = (TextView) convertView.findViewById(R.id.tv_date_hour);
            viewHolder.tv_yijing_jiedan = (TextView) convertView.findViewById(R.id.tv_yijing_jiedan);
            viewHolder.tv_dizhi1 = (TextView) convertView.findViewById(R.id.tv_dizhi1);
            viewHolder.tv_dizhi2 = (TextView) convertView.findViewById(R.id.tv_dizhi2);
            viewHolder.tv_dizhi3 = (TextView) convertView.findViewById(R.id.tv_dizhi3);
            viewHolder.tv_dizhi4 = (TextView) convertView.findViewById(R.id.tv_dizhi4);
            viewHolder.tv_dizhi5 = (TextView) convertView.findViewById(R.id.tv_dizhi5);
            viewHolder.tv_dizhi1_time = (TextView) convertView.findViewById(R.id.tv_dizhi1_time);
            viewHolder.tv_dizhi5_time = (TextView) convertView.findViewById(R.id.tv_dizhi5_time);

            viewHolder.rl_1 = (RelativeLayout) convertView.findViewById(R.id.rl_1);
            viewHolder.rl_2 = (RelativeLayout) convertView.findViewById(R.id.rl_2);
            viewHolder.rl_3 = (RelativeLayout) convertView.findViewById(R.id.rl_3);
            viewHolder.rl_4 = (RelativeLayout) convertView.findViewById(R.id.rl_4);
            viewHolder.rl_5 = (RelativeLayout) convertView.findViewById(R.id.rl_5);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DingDanAdapter.ViewHolder) convertView.getTag();
        }
        // Appending an empty string turns the order number into text; a null number would show as
        // the word null.
        viewHolder.tv_dingdan_hao.setText(ding_danhao.getOrder_sn() + "");
        // The guard keeps position 0 from reading an empty list. With one or more passengers, the
        // first passenger's departure time is shown.
        if (data.size() > position) {
            viewHolder.tv_date_hour.setText(data.get(position).getDeparture_time() + "");
        }
        // State 3 shows accepted, 5 in progress and 6 completed, and any other state leaves the
        // label as it was. getOrder_state must not be null, since equals is called on it.
        if (ding_danhao.getOrder_state().equals("3")) {
            viewHolder.tv_yijing_jiedan.setText(R.string.yi_jiedan);
        } else if (ding_danhao.getOrder_state().equals("5")) {
            viewHolder.tv_yijing_jiedan.setText(R.string.jingxing_zhong);
        } else if (ding_danhao.getOrder_state().equals("6")) {
            viewHolder.tv_yijing_jiedan.setText(R.string.yi_wancheng);
        }

        // Each branch hides the stop rows past the passenger count. With 2 passengers, rl_3 and
        // rl_4 are hidden, which leaves the start, one middle stop from data.get(1), and the
        // destination. Zero passengers hides the whole card body, and a count above four matches
        // no branch and sets no address.
        if (data.size() == 0) {
            viewHolder.ll1.setVisibility(View.GONE);
        } else if (data.size() == 1) {//就一个地址的情况
            viewHolder.rl_2.setVisibility(View.GONE);
            viewHolder.rl_3.setVisibility(View.GONE);
            viewHolder.rl_4.setVisibility(View.GONE);
            // Both times are passed to TimeUtil.getStrTime as strings. The top one is the first
            // passenger's departure and the bottom one the estimated end.
            viewHolder.tv_dizhi1_time.setText(TimeUtil.getStrTime(ding_danhao.getFirst_student_departure_time() + ""));
            viewHolder.tv_dizhi5_time.setText(TimeUtil.getStrTime(ding_danhao.getEstimated_end_time() + ""));
            viewHolder.tv_dizhi1.setText(ding_danhao.getBegin_address());
            viewHolder.tv_dizhi5.setText(ding_danhao.getEnd_address());
        } else if (data.size() == 2) {
            viewHolder.rl_3.setVisibility(View.GONE);
            viewHolder.rl_4.setVisibility(View.GONE);
            viewHolder.tv_dizhi2.setText(data.get(1).getBegin_address());
            viewHolder.tv_dizhi1_time.setText(TimeUtil.getStrTime(ding_danhao.getFirst_student_departure_time() + ""));
            viewHolder.tv_dizhi5_time.setText(TimeUtil.getStrTime(ding_danhao.getEstimated_end_time() + ""));
            viewHolder.tv_dizhi1.setText(ding_danhao.getBegin_address());
            viewHolder.tv_dizhi5.setText(ding_danhao.getEnd_address());
        } else if (data.size() == 3) {
            viewHolder.rl_4.setVisibility(View.GONE);
            viewHolder.tv_dizhi2.setText(data.get(1).getBegin_address());
            viewHolder.tv_dizhi3.setText(data.get(2).getBegin_address());
            viewHolder.tv_dizhi1_time.setText(TimeUtil.getStrTime(ding_danhao.getFirst_student_departure_time() + ""));
            viewHolder.tv_dizhi5_time.setText(TimeUtil.getStrTime(ding_danhao.getEstimated_end_time() + ""));
            viewHolder.tv_dizhi1.setText(ding_danhao.getBegin_address());
            viewHolder.tv_dizhi5.setText(ding_danhao.getEnd_address());
        } else if (data.size() == 4) {
            viewHolder.tv_dizhi2.setText(data.get(1).getBegin_address());
            viewHolder.tv_dizhi3.setText(data.get(2).getBegin_address());
            viewHolder.tv_dizhi4.setText(data.get(3).getBegin_address());
            viewHolder.tv_dizhi1_time.setText(TimeUtil.getStrTime(ding_danhao.getFirst_student_departure_time() + ""));
            viewHolder.tv_dizhi5_time.setText(TimeUtil.getStrTime(ding_danhao.getEstimated_end_time() + ""));
            viewHolder.tv_dizhi1.setText(ding_danhao.getBegin_address());
            viewHolder.tv_dizhi5.setText(ding_danhao.getEnd_address());
        }
        return convertView;
    }

    /**
     * Holds the child views looked up once at inflation so later binds reuse them.
     */
    public class ViewHolder {
        LinearLayout ll1;//列表父布局
        TextView tv_dingdan_hao;//订单号
        TextView tv_date_day;//日期,年月日
        TextView tv_date_hour;//具体时间，时分秒
        TextView tv_yijing_jiedan;//订单状态
        TextView tv_dizhi1;//乘客1地址
        TextView tv_dizhi2;//乘客2地址
        TextView tv_dizhi3;//乘客3地址
        TextView tv_dizhi4;//乘客4地址
        TextView tv_dizhi5;//终点地址
        TextView tv_dizhi1_time;//乘客1时间
        TextView tv_dizhi5_time;//终点时间
        RelativeLayout rl_1;//乘客1父布局，一直显示
        RelativeLayout rl_2;//乘客2父布局，按人数显示
        RelativeLayout rl_3;//乘客3父布局，按人数显示
        RelativeLayout rl_4;//乘客4父布局，按人数显示
        RelativeLayout rl_5;//终点父布局，一直显示
    }
}
