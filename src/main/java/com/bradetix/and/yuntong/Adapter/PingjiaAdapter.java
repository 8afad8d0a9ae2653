/*
 * Lists evaluations, one row per Pingjia with its text and score. getView inflates pingjia_item
 * only for a new row and caches the views in a holder set as the tag. On every bind it writes only
 * the two text views.
 */
package com.bradetix.and.yuntong.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradetix.and.yuntong.Entity.Pingjia;
import com.bradetix.and.yuntong.R;

import java.util.List;

public class PingjiaAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater layoutInflater;

    private List<Pingjia> data;

    /**
     * data_item is a raw List, so its elements must be Pingjia or a ClassCastException is thrown
     * when getView reads them.
     */
    public PingjiaAdapter(Context context, List data_item) {
        this.context = context;
        this.data = data_item;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per evaluation; the list is kept by reference, not copied.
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
            convertView = layoutInflater.inflate(R.layout.pingjia_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_neirong = (TextView) convertView.findViewById(R.id.tv_neirong);
            viewHolder.tv_fenshu = (TextView) convertView.findViewById(R.id.tv_fenshu);
            viewHolder.iv_big_xing = (ImageView) convertView.findViewById(R.id.iv_big_xing);
            viewHolder.iv_big_xing1 = (ImageView) convertView.findViewById(R.id.iv_big_xing1);
            viewHolder.iv_big_xing2 = (ImageView) convertView.findViewById(R.id.iv_big_xing2);
            viewHolder.iv_big_xing3 = (ImageView) convertView.findViewById(R.id.iv_big_xing3);
            viewHolder.iv_account = (ImageView) convertView.findViewById(R.id.iv_account);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both values go to setText, so the score getter has to return text; the star and avatar
        // images keep what the layout defines.
        viewHolder.tv_neirong.setText(data.get(position).getPingjia_neirong());
        viewHolder.tv_fenshu.setText(data.get(position).getPingjia_fenshu());
        return convertView;
    }

    /**
     * Caches the seven child views found at inflation so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView tv_neirong;
        TextView tv_fenshu;
        ImageView iv_big_xing;
        ImageView iv_big_xing1;
        ImageView iv_big_xing2;
        ImageView iv_big_xing3;
        ImageView iv_account;
    }
}
