/*
 * Wraps each UserApi endpoint in a static method that sends the request and passes the parsed
 * response to the caller's Subscriber. Each method follows the same path: it calls the matching
 * UserApi method with the arguments unchanged, runs the request on the RxJava io scheduler, moves
 * results to the Android main thread, then subscribes. The request is sent only when subscribe
 * runs. The Subscriber then gets onNext with the response object, or onError on failure, on the
 * main thread. All methods use the service built against the ROOTYT host.
 */
package com.bradetix.and.yuntong.Data.net;

import com.bradetix.and.yuntong.Data.bean1.AlipayBean;
import com.bradetix.and.yuntong.Data.bean1.AlipayContextBena;
import com.bradetix.and.yuntong.Data.bean1.ArrivedDestination;
import com.bradetix.and.yuntong.Data.bean1.ArrivedParking;
import com.bradetix.and.yuntong.Data.bean1.CancelOrder;
import com.bradetix.and.yuntong.Data.bean1.CarouselList;
import com.bradetix.and.yuntong.Data.bean1.CashRecord;
import com.bradetix.and.yuntong.Data.bean1.ConfirmSettlement;
import com.bradetix.and.yuntong.Data.bean1.ContentBean;
import com.bradetix.and.yuntong.Data.bean1.CusTomlinesBean;
import com.bradetix.and.yuntong.Data.bean1.Departure;
import com.bradetix.and.yuntong.Data.bean1.FaceDetection;
import com.bradetix.and.yuntong.Data.bean1.FaceSign;
import com.bradetix.and.yuntong.Data.bean1.GXBean;
import com.bradetix.and.yuntong.Data.bean1.GuidBean;
import com.bradetix.and.yuntong.Data.bean1.ListBean;
import com.bradetix.and.yuntong.Data.bean1.LoginBean;
import com.bradetix.and.yuntong.Data.bean1.MessageBean;
import com.bradetix.and.yuntong.Data.bean1.OrderDetail;
import com.bradetix.and.yuntong.Data.bean1.OrderDriver;
import com.bradetix.and.yuntong.Data.bean1.OrderList;
import com.bradetix.and.yuntong.Data.bean1.OrderSettlement;
import com.bradetix.and.yuntong.Data.bean1.QueryInformation;
import com.bradetix.and.yuntong.Data.bean1.Resetpwd;
import com.bradetix.and.yuntong.Data.bean1.RuleBean;
import com.bradetix.and.yuntong.Data.bean1.ServiceBean;
import com.bradetix.and.yuntong.Data.bean1.SetInitAddress;
import com.bradetix.and.yuntong.Data.bean1.ShareBean;
import com.bradetix.and.yuntong.Data.bean1.ShortBean;
import com.bradetix.and.yuntong.Data.bean1.ShortVerification;
import com.bradetix.and.yuntong.Data.bean1.SmsResponce;
import com.bradetix.and.yuntong.Data.bean1.StartTrip;
import com.bradetix.and.yuntong.Data.bean1.SubmitJpush;
import com.bradetix.and.yuntong.Data.bean1.WeChatBean;
import com.bradetix.and.yuntong.Data.bean1.doRegister;
import com.bradetix.and.yuntong.Data.bean1.tixianguidingBean;
import com.bradetix.and.yuntong.Data.serviceapi.UserApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserNetWorks extends RetrofitUtils{
    /**
     * Fetched once when the class is initialized, so the first use of any method here builds the
     * Retrofit service. No method in this class uses the ROOTGX service.
     */
    protected static final UserApi UserApiYt = RetrofitUtils.getUserApiYt();
    /**
     * The subscribeOn/observeOn pair below is the pattern shared by every method. The blocking
     * HTTP call runs on an io thread. Without observeOn, the callbacks would arrive off the main
     * thread, where touching views fails.
     */
    public static void getList(String client_type, Subscriber<ListBean> observer)
    {
        UserApiYt.getList(client_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    /**
     * Sends phone number, code and sign in that order. The reply is parsed as ShortBean, the same
     * type getGoOnline uses.
     */
    public static void getShort(String phoneNum, String smsCode, String smsSign, Subscriber<ShortBean> observer){
        UserApiYt.getShort(phoneNum,smsCode,smsSign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The wrapper name differs in case from UserApi.userGuid. The type string is passed unchanged.
     */
    public static void userguid(String type, Subscriber<GuidBean> observer)
    {
        UserApiYt.userGuid(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * driverRule and driverService take the same single type string. They differ only in the
     * endpoint called and the bean parsed.
     */
    public static void driverRule(String type, Subscriber<RuleBean> observer)
    {
        UserApiYt.driverRule(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * This method returns before the request runs. A failed request therefore reaches the
     * observer's onError rather than throwing here.
     */
    public static void driverService(String type, Subscriber<ServiceBean> observer)
    {
        UserApiYt.driverService(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The id is not checked here. Empty values are sent as given.
     */
    public static void getContent(String id, Subscriber<ContentBean> observer)
    {
        UserApiYt.getContent(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The three strings are forwarded positionally, so their order must match
     * UserApi.getShortVerification.
     */
    public static void getShortVerification(String phoneNum, String smsCode, String smsVerifyCode, Subscriber<ShortVerification> observer){
        UserApiYt.getShortVerification(phoneNum,smsCode,smsVerifyCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * The new password travels as a plain argument. How it is encoded on the wire is set by the
     * UserApi declaration.
     */
    public static void resetpwd(String mobile_phone, String sms_code, String new_pwd, Subscriber<Resetpwd> observer)
    {
        UserApiYt.resetpwd(mobile_phone,sms_code,new_pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Passes all seventeen registration fields positionally, so the argument order must match
     * UserApi.getRegister exactly. Swapping two adjacent strings such as idcard_up and idcard_down
     * would still compile but send wrong data.
     */
    public static void getRegister(String name, String mobile_phone, String password, String head_img,String photo_url,
                                   String idcard_id, String idcard_up, String idcard_down,String driver_license,String driving_license,
                                   String operating_permit, String car_id, String car_color, String car_type,String car_photo,String driver_age,String safePhoto, Subscriber<doRegister> observer) {
        UserApiYt.getRegister(name,mobile_phone,password,head_img,photo_url,idcard_id,idcard_up,idcard_down,driver_license,driving_license,operating_permit,car_id,car_color,car_type,car_photo,driver_age,safePhoto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * Takes a photo URL string rather than image bytes. The reply is parsed as FaceDetection, a
     * different type from the one getFaceSign returns.
     */
    public static void FaceDetection(String photo_url, Subscriber<FaceDetection> observer) {
        UserApiYt.FaceDetection(photo_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //获取版本号与更新信息
    public static void getGengXin(String vid, Subscriber<GXBean> observer) {
        // The vid string goes straight through. Nothing here compares versions.
        UserApiYt.getGengXin(vid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //登陆
    public static void getLoginYt(String mobile_phone, String password, String client_type, String sms_code, Subscriber<LoginBean> observer) {
        // Forwards password, client type and sms code together in one request. Nothing here saves
        // the access_token that LoggingInterceptor later reads from shared preferences.
        UserApiYt.getLoginYt(mobile_phone,password,client_type,sms_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //订单司机信息
    public static void getOrederDiver(String aaa, Subscriber<OrderDriver> observer) {
        // The single aaa argument is forwarded unchanged to UserApi.getOrederDiver.
        UserApiYt.getOrederDiver(aaa)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //人脸识别
    public static void getFaceSign(String photo_url, Subscriber<FaceSign> observer) {
        // The wrapper and endpoint names differ: this calls UserApi.FaceSign.
        UserApiYt.FaceSign(photo_url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public static void SubmitJpush(String reg_id, String device_type, Subscriber<SubmitJpush> observer) {
        // Sends the registration id and device type. The reply type shares its name with this
        // method.
        UserApiYt.submitJpush(reg_id,device_type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //开始行程
    public static void startTrip(String order_id, Subscriber<StartTrip> observer) {
        // startTrip, arrivedParking, departure and destination each send only the order id.
        // Nothing here checks which step the order is in.
        UserApiYt.startTrip(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //到达装卸区
    public static void arrivedParking(String order_id, Subscriber<ArrivedParking> observer) {
        // Same single order_id request as startTrip, parsed as ArrivedParking.
        UserApiYt.arrivedParking(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //从装卸区出发
    public static void departure(String order_id, Subscriber<Departure> observer) {
        // Parsed as Departure. As with the other steps, the observer sees the result on the main
        // thread.
        UserApiYt.departure(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //到达目的地
    public static void destination(String order_id, Subscriber<ArrivedDestination> observer) {
        // Parsed as ArrivedDestination, and sent with the order id alone.
        UserApiYt.destination(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //获取服务费
    public static void orderSettlement(String order_id, Subscriber<OrderSettlement> observer) {
        // Fetches the settlement for the order. confirmSettlement is a separate request with the
        // same order_id argument.
        UserApiYt.orderSettlement(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //确定结算完成
    public static void confirmSettlement(String order_id, Subscriber<ConfirmSettlement> observer) {
        // Sends only the order id. No amount from orderSettlement is passed along.
        UserApiYt.confirmSettlement(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //获取订单列表
    public static void orderList(String page_size, String page_index, Subscriber<OrderList> observer) {
        // Paging values are strings forwarded unchanged, so no numeric check or conversion happens
        // here. cashRecord pages the same way.
        UserApiYt.orderList(page_size,page_index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //获取订单详情
    public static void orderDetail(String order_id, Subscriber<OrderDetail> observer) {
        // Fetches one order by its id string, parsed as OrderDetail.
        UserApiYt.orderDetail(order_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //收入提现(支付宝)
    public static void getAlipay(String amount, Subscriber<AlipayBean> observer) {
        // The amount is a string forwarded as typed. No parsing, rounding or range check happens
        // before the request.
        UserApiYt.getAlipay(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //收入提现（微信）
    public static void getWeChat(String amount, Subscriber<WeChatBean> observer) {
        // Same amount-only request as getAlipay, parsed as WeChatBean.
        UserApiYt.getWeChat(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //验证支付宝账户
    public static void getAlipayCount(String amount, Subscriber<AlipayContextBena> observer) {
        // The amount argument is forwarded to UserApi.getAlipayCount, and the reply is parsed as
        // AlipayContextBena.
        UserApiYt.getAlipayCount(amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Takes the same three strings as getWeContTX and shares its SmsResponce type. It calls a
     * different UserApi endpoint, so the two are not interchangeable.
     */
    public static void getVerifyCodeTX(String sms_code, String wx_id, String amount, Subscriber<SmsResponce> observer) {
        UserApiYt.getVerifyCodeTX(sms_code,wx_id,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //微信提现
    public static void getWeContTX(String sms_code, String wx_id, String amount, Subscriber<SmsResponce> observer) {
        // Sends sms_code, wx_id and amount in that order to UserApi.getWeContTX.
        UserApiYt.getWeContTX(sms_code,wx_id,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //获取轮播图
    public static void carouselList(String aaa, Subscriber<CarouselList> observer) {
        // The aaa argument is forwarded unchanged, and the reply is parsed as CarouselList.
        UserApiYt.carouselList(aaa)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //调用开票信息
    public static void queryInformation(String aaa, Subscriber<QueryInformation> observer) {
        // The aaa argument is forwarded unchanged, and the reply is parsed as QueryInformation.
        UserApiYt.queryInformation(aaa)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //提现记录
    public static void cashRecord(String page_size, String page_index, Subscriber<CashRecord> observer) {
        // Same page_size/page_index string pair as orderList, parsed as CashRecord.
        UserApiYt.cashRecord(page_size,page_index)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //取消订单
    public static void cancelOrder(String order_id,String reason, Subscriber<CancelOrder> observer) {
        // The reason string is sent together with the order id in one request.
        UserApiYt.cancelOrder(order_id,reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //设置初始化地点
    public static void setInitAddress(String address, String lng, String lat, Subscriber<SetInitAddress> observer) {
        // Coordinates travel as strings after the address, in lng, lat order. Swapping them would
        // still compile, so keep the order UserApi declares.
        UserApiYt.setInitAddress(address,lng,lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //提现规则
    public static void tixian(String type, Subscriber<tixianguidingBean> observer)
    {
        // Calls UserApi.tixianguiding, so the wrapper and endpoint names differ.
        UserApiYt.tixianguiding(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //自定义线路
    public static void CustomLines(String type, Subscriber<CusTomlinesBean> observer)
    {
        // Calls UserApi.cusLines, so the wrapper and endpoint names differ.
        UserApiYt.cusLines(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //分享
    public static void setShare(String type, Subscriber<ShareBean> observer)
    {
        // Forwards the type to UserApi.setShare, and the reply is parsed as ShareBean.
        UserApiYt.setShare(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //获取信息列表
    public static void getMessage(String type, String user_id, Subscriber<MessageBean> observer)
    {
        // Both type and user_id are forwarded. Nothing here checks user_id against the logged-in
        // user.
        UserApiYt.getMessage(type,user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    //设置司机工作状态
    public static void getGoOnline(String work_state, Subscriber<ShortBean> observer)
    {
        // Sends the work state string as given. The reply reuses ShortBean, the type getShort also
        // returns.
        UserApiYt.getGoOnline(work_state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
