/*
 * Lists an order's route points as rows, each with a marker icon and an address. The first row is
 * marked as the start, the second with a plain dot, and every later row as the end. getView reads
 * each address from the Dizhi's own inner list and binds nothing when there are fewer than two
 * entries.
 */
package com.bradetix.and.yuntong.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetix.and.yuntong.Entity.Dizhi;
import com.bradetix.and.yuntong.R;

import java.util.List;

public class DingDanAdapter1 extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<Dizhi> data;

    /**
     * data_item is stored untyped, so its elements must be Dizhi or getView fails with a
     * ClassCastException.
     */
    public DingDanAdapter1(Context context, List data_item) {
        this.context = context;
        this.data = data_item;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per Dizhi entry.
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
        // Inflates dingdan_item2 only for a new row; recycled rows read the cached holder back
        // from the tag.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.dingdan_item2, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_yuandian = (ImageView) convertView.findViewById(R.id.iv_yuandian);
            viewHolder.iv_qidian_zhongdian = (ImageView) convertView.findViewById(R.id.iv_qidian_zhongdian);
            viewHolder.tv_dizhi = (TextView) convertView.findViewById(R.id.tv_dizhi);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Log.e("111", position + "" + data.size() + "aaa");
        // With one or zero entries nothing is bound. Example with three entries: row 0 gets the
        // qidian1 icon, row 1 the dot, and row 2 the zhongdian1 icon.
        if (data.size() > 1) {
            // Every element of getList() must be a Dizhi1. Row n shows entry n of its own list.
            if (position == 0) {
                viewHolder.iv_yuandian.setVisibility(View.GONE);
                viewHolder.iv_qidian_zhongdian.setVisibility(View.VISIBLE);
                viewHolder.iv_qidian_zhongdian.setImageResource(R.drawable.qidian1);
                viewHolder.tv_dizhi.setText(data.get(position).getList().get(0).getDizhi1s());
            } else if (position == 1) {
                viewHolder.iv_yuandian.setVisibility(View.VISIBLE);
                viewHolder.iv_qidian_zhongdian.setVisibility(View.GONE);
                viewHolder.tv_dizhi.setText(data.get(position).getList().get(1).getDizhi1s());
            } else {
                viewHolder.iv_yuandian.setVisibility(View.GONE);
                viewHolder.iv_qidian_zhongdian.setVisibility(View.VISIBLE);
                viewHolder.iv_qidian_zhongdian.setImageResource(R.drawable.zhongdian1);
                viewHolder.tv_dizhi.setText(data.get(position).getList().get(position).getDizhi1s());
            }
        }
        return convertView;
    }

    public class ViewHolder {
        /**
         * The dot marks middle rows, and the second image is a shared start or end marker whose
         * picture is swapped per row.
         */
        ImageView iv_yuandian, iv_qidian_zhongdian;
        TextView tv_dizhi;
    }
}
