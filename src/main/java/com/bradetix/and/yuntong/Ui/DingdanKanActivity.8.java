package com.bradetix.and.yuntong.Ui;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.CacheTrackInfo;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.QueryCacheTrackRequest;
import com.baidu.trace.api.track.QueryCacheTrackResponse;
import com.jude.utils.JUtils;
import com.bradetix.and.yuntong.Data.bean1.OrderSettlement;
import com.bradetix.and.yuntong.Data.net.UserNetWorks;
import com.bradetix.and.yuntong.R;
import com.bradetix.and.yuntong.Utils.DrivingRouteOverlay;
import com.bradetix.and.yuntong.Utils.TtsUtil;
import com.bradetix.and.yuntong.baidu.BNDemoGuideActivity;
import com.bradetix.and.yuntong.base.BaseActivity;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

//订单查看

public class DingdanKanActivity extends BaseActivity implements View.OnClickListener, BDLocationListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener, Handler.Callback {
   private String driver_order_id="";//传过来的ID
   private String driver_order_state="";//订单状态
   private Handler handler = new Handler();
   private Dialog bottomDialog1;
   View contentView1;
   private TextView tv_no;
   private TextView tv_ok;
   private TextView tv_tishiyu;
   private LinearLayout ll_jiesuan_next,rl_daohang;
   private Dialog bottomDialog;
   List<PlanNode> listPlan;
//地图
   private BaiduMap baiduMap;
   //弹出的气泡
   private InfoWindow mInfoWindow;
   LBSTraceClient mClient;
   QueryCacheTrackRequest queryCacheTrackRequest;
   /**
    * Static and shared by all instances. It is read in onJumpToNavigator to find out whether a
    * guide screen is already present.
    */
   public static List<Activity> activityList = new LinkedList<Activity>();
   private void orderSettlement() {
      // Both callbacks use bottomDialog and tv_ok, so these must exist before the request is sent.
      UserNetWorks.orderSettlement(driver_order_id, new Subscriber<OrderSettlement>() {
         @Override
         public void onCompleted() {

         }

         @Override
         public void onError(Throwable e) {
            bottomDialog.dismiss();
            tv_ok.setEnabled(true);
            JUtils.Toast("网络错误");

         }

         @Override
         public void onNext(OrderSettlement orderSettlement) {
            // Only SUCCESS and FAIL are handled. Any other code leaves bottomDialog open and
            // nothing enabled again.
            if (orderSettlement.getReturn_code().equals("SUCCESS")) {
               bottomDialog.dismiss();
               tv_ok.setEnabled(true);
               Intent intent_baidu=new Intent(DingdanKanActivity.this,DingdanJiesuanActivity.class);
               intent_baidu.putExtra("order_tiaozhuan","1");
               intent_baidu.putExtra("congestionMoney",orderSettlement.getReturn_body().getCongestionMoney());
               intent_baidu.putExtra("waitMoney",orderSettlement.getReturn_body().getWaitMoney());
               intent_baidu.putExtra("kmMoney",orderSettlement.getReturn_body().getKmMoney());
               intent_baidu.putExtra("totalMoney",orderSettlement.getReturn_body().getTotalMoney());
               // Both times are passed on as strings. The money and km values are passed as
               // returned.
               intent_baidu.putExtra("congestionTime",String.valueOf(orderSettlement.getReturn_body().getCongestionTime()));
               intent_baidu.putExtra("waitTime",String.valueOf(orderSettlement.getReturn_body().getWaitTime()));
               intent_baidu.putExtra("km",orderSettlement.getReturn_body().getKm());
               intent_baidu.putExtra("order_state_jissuan",driver_order_state);
               intent_baidu.putExtra("driver_order_id",driver_order_id);
               startActivity(intent_baidu);
               // Closes this screen so the settlement screen replaces it.
               finish();
            }else if (orderSettlement.getReturn_code().equals("FAIL")) {
               bottomDialog.dismiss();
               ll_jiesuan_next.setEnabled(true);
               JUtils.Toast(orderSettlement.getReturn_msg());
            }


         }
      });
   }
   private void setListener() {
//马克上事件处理
      baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
         @Override
         public boolean onMarkerClick(Marker marker) {
            showLocation(marker);
            return false;
         }
      });
   }
   private void showLocation(Marker marker){
      double latitude=marker.getPosition().latitude;//marker获取经纬度
      double longitude=marker.getPosition().longitude;
      //将marker所在的经纬度的信息转化成newLatLng
      //创建InfoWindow展示的view
      View vi= LayoutInflater.from(this).inflate(R.layout.qipao,null);
      TextView tv_qipao= (TextView) vi.findViewById(R.id.tv_qipao);
      // Shifts the bubble slightly north-east of the marker. 0.0004 degrees of latitude is about
      // 44 m. Together with the -47 y offset this keeps it clear of the icon.
      LatLng newLatLng=new LatLng(latitude+0.0004,longitude+0.00005);
      tv_qipao.setText(marker.getTitle());
      //创建InfoWindow的点击事件监听者
      InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
         @Override
         public void onInfoWindowClick() {
            baiduMap.hideInfoWindow();//隐藏InfoWindow
         }
      };
      //创建InfoWindow
      mInfoWindow=new InfoWindow(vi,newLatLng,-47);

      baiduMap.showInfoWindow(mInfoWindow);
   }
   private void intDialog1() {
      bottomDialog1 = new Dialog(this,R.style.BottomDialog);
      contentView1 = LayoutInflater.from(this).inflate(R.layout.dialog_quxiao_dingdan,null);
      bottomDialog1.setContentView(contentView1);
      ViewGroup.MarginLayoutParams layoutParams=(ViewGroup.MarginLayoutParams)contentView1.getLayoutParams();
      contentView1.setLayoutParams(layoutParams);
      bottomDialog1.setCanceledOnTouchOutside(true);
      bottomDialog1.getWindow().setGravity(Gravity.CENTER);
      bottomDialog1.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
      tv_ok = (TextView) contentView1.findViewById(R.id.ok);
      tv_no = (TextView) contentView1.findViewById(R.id.quxiao);
      tv_tishiyu= (TextView) contentView1.findViewById(R.id.tv_tishiyu);
      tv_tishiyu.setText("订单是否现在开始执行？");
      tv_no.setText("再等等吧");
      tv_ok.setText("现在出发");
      bottomDialog1.show();
      //设置dialog的宽高
      Window dialogWindow = bottomDialog1.getWindow();
      WindowManager m = getWindowManager();
      Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
      WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
      // Width is taken after show(), at 65% of the screen, for example 1080 px gives 702 px.
      p.width = (int) (d.getWidth() * 0.65); // 宽度设置为屏幕的0.65
      dialogWindow.setAttributes(p);
      tv_ok.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The order id goes under the key "dingdan_id", not "driver_order_id".
            Intent intent=new Intent(DingdanKanActivity.this,FaceSignActivity.class);
            intent.putExtra("dingdan_id",driver_order_id);
            startActivity(intent);
            bottomDialog1.dismiss();

         }
      });
      tv_no.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            bottomDialog1.dismiss();

         }
      });
   }


   public void getClick(){
      mClient.queryCacheTrack(queryCacheTrackRequest, new OnTrackListener() {
         @Override
         public void onQueryCacheTrackCallback(QueryCacheTrackResponse cacheTrackResponse) {
            super.onQueryCacheTrackCallback(cacheTrackResponse);
            // Reads only the first result entry and assumes there is at least one. A total above
            // zero means cached track points still wait to be uploaded.
            CacheTrackInfo info=cacheTrackResponse.getResult().get(0);
            int total=info.getTotal();
            if (total>0){
               JUtils.Toast("请稍后正在补传行驶路程请稍后！");

            }
         }
      });
   }


   /**
    * 接收广播消息并语音播报
    */
   public class MyReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         // Only a non-null "count" extra is parsed as JSON. Parse errors are printed and the
         // message is dropped.
         String date = intent.getExtras().getString("count");
         if (date != null) {
            try {
               JSONObject jsonObject = new JSONObject(date);
               Log.e("111",jsonObject.getString("type"));
               Log.e("111",jsonObject.getString("data"));
               // Each type is tested on its own. Any type other than departure, start-trip or
               // notice is ignored.
               if (jsonObject.getString("type").equals("departure")) {
                  TtsUtil.getInstance().startSpeaking(""+jsonObject.getString("data"));
               }
               if (jsonObject.getString("type").equals("start-trip")) {
                 TtsUtil.getInstance().startSpeaking(""+jsonObject.getString("data"));
               }
               // A notice clears the map overlays and the planned nodes before getOrderDriver()
               // reloads, so the old route is not drawn together with the new one.
               if (jsonObject.getString("type").equals("notice")) {
                  baiduMap.clear();
                  listPlan.clear();
                  getOrderDriver();
                  TtsUtil.getInstance().startSpeaking(""+jsonObject.getString("data"));

               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }
   }
   /**
    * 内部类，实现DrivingRouteOvelray类
    */
   private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

      public MyDrivingRouteOverlay(BaiduMap baiduMap) {
         super(baiduMap);
      }

      @Override
      public BitmapDescriptor getStartMarker() {
         return null;
      }

      @Override
      public BitmapDescriptor getTerminalMarker() {
         return null;
      }
   }

   private class DownloadFilesTask extends AsyncTask<URL, Integer, Long> {
      protected Long doInBackground(URL... urls) {
         long totalSize = 0;
         Log.e("111", "走了吗" + initDirs());
         // 延迟10秒后初始化导航
         handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               Log.e("111", "走了吗1" + initDirs());
               if (initDirs()) {
                  initNavi();

               }

            }
         }, 10 * 1000);
         return totalSize;
      }
      protected void onProgressUpdate(Integer... progress) {
      }

      protected void onPostExecute(Long result) {

      }
   }

   public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

      private BNRoutePlanNode mBNRoutePlanNode = null;

      public DemoRoutePlanListener(BNRoutePlanNode node) {
         mBNRoutePlanNode = node;
      }

      @Override
      public void onJumpToNavigator() {
         // Guards against stacking a second guide screen: any activity in activityList whose class
         // name ends with "BNDemoGuideActivity" stops the launch. The check goes by name suffix,
         // so it works only if that activity adds itself to the list.
         for (Activity ac : activityList) {

            if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

               return;
            }
         }
         Intent intent = new Intent(DingdanKanActivity.this, BNDemoGuideActivity.class);
         Bundle bundle = new Bundle();
         bundle.putSerializable("routePlanNode", mBNRoutePlanNode);
         intent.putExtras(bundle);
         startActivity(intent);

      }

      @Override
      public void onRoutePlanFailed() {
         Toast.makeText(DingdanKanActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
         // rl_daohang is enabled again so navigation can be requested once more after a failed
         // route plan.
         rl_daohang.setEnabled(true);
      }
   }


}
