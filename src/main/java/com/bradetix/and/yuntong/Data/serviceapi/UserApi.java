package com.bradetix.and.yuntong.Data.serviceapi;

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

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Api请求中心
 *
 */
public interface UserApi {

    /**
     * 运通登录接口
     * @param mobile_phone 手机号码
     * @param password 登录密码
     * @return
     */
    @FormUrlEncoded
    @POST("login/login-client")
    Observable<LoginBean> getLoginYt(
            @Field("mobile_phone")String mobile_phone,
            @Field("password")String password,
            @Field("client_type")String client_type,
            @Field("sms_code")String sms_code
            );

    /**
     * 重置密码
     * @param mobile_phone
     * @param sms_code
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/reset-pwd")
    Observable<Resetpwd> resetpwd(
            @Field("mobile_phone")String mobile_phone,
            @Field("sms_code")String sms_code,
            @Field("new_pwd")String new_pwd


    );

    /**
     * 司机注册
     * @return
     */
    @FormUrlEncoded
    @POST("register/driver-register")
    Observable<doRegister> getRegister(@Field("name")String name,
            @Field("mobile_phone")String mobile_phone,
            @Field("password")String password,
            @Field("head_img")String head_img,
            @Field("photo_url")String photo_url,
            @Field("idcard_id")String idcard_id,
            @Field("idcard_up")String idcard_up,
            @Field("idcard_down")String idcard_down,
            @Field("driver_license")String driver_license,
            @Field("driving_license")String driving_license,
            @Field("operating_permit")String operating_permit,
            @Field("car_id")String car_id,
            @Field("car_color")String car_color,
            @Field("car_type")String car_type,
            @Field("car_photo")String car_photo,
            @Field("driver_age")String driver_age,
            @Field("safe_photo")String safe_photo);

    /**
     * 司机获取服务协议
     * @param type 类型
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/user-guide")
    Observable<ServiceBean> driverService(@Field("type")String type);

    /**
     * 司机注册规则 用户注册协议
     * @param type 类型
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/user-guide")
    Observable<RuleBean> driverRule(@Field("type")String type);

    /**
     * 订单列表
     * @param page_size 每页数据量
     * @param page_index 获取到目前所在页数
     * @return
     */
    @FormUrlEncoded
    @POST("order/driver-order-list")
    Observable<OrderList> orderList(@Field("page_size") String page_size,
                                    @Field("page_index") String page_index);


    /**
     * 消息接口
     * @param type 消息类型
     * @param user_id 成员的ID
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/get-message")
    Observable<MessageBean> getMessage(@Field("type")String type,@Field("user_id")String user_id);



    /**
     * 查询是否有订单未完成
     * @param aaa 占位参数
     * @return
     */
    @FormUrlEncoded
    @POST("order/driver-check-order")
    Observable<OrderDriver> getOrederDiver(@Field("aaa")String aaa);

    /**
     * 获取车主信息
     * @param aaa 占位参数
     * @return
     */
    @FormUrlEncoded
    @POST("user-fun/query-information")
    Observable<QueryInformation> queryInformation(@Field("aaa")String aaa);

    /**
     * 提现规则
     * @param type 类型
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/user-guide")
    Observable<tixianguidingBean> tixianguiding(@Field("type")String type);

    /**
     * 上线下线接口
     * @param state 工作状态
     * @return
     */
    @FormUrlEncoded
    @POST("user-fun/driver-job")
    Observable<ShortBean> getGoOnline(@Field("work_state")String state);

    /**
     * 获取验证码（短信）
     * @param phone 手机号码
     * @param sms_code 短信随机数
     * @param sign 签名
     * @return
     */
    @FormUrlEncoded
   @POST("con-fun/send-sms")
    Observable<ShortBean> getShort(@Field("phoneNum")String phone,
                                   @Field("smsCode")String sms_code,
                                   @Field("smsSign")String sign);


    /**
     * 校验短信验证码
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/valid-sms")
    Observable<ShortVerification> getShortVerification(@Field("phoneNum")String phone,
                                                       @Field("smsCode")String sms_code,
                                                       @Field("smsVerifyCode")String smsVerifyCode);

    /**
     * 订单详情
     * @param order_id 订单号码
     * @return
     */
    @FormUrlEncoded
    @POST("order/order-detail")
    Observable<OrderDetail> orderDetail(@Field("order_id")String order_id);

    /**
     * 接客已到达
     * @param order_id 订单号码
     * @return
     */
    @FormUrlEncoded
    @POST("order-operation/arrived-parking")
    Observable<ArrivedParking> arrivedParking(@Field("order_id")String order_id);

    /**
     * 乘客已上车，确认出发
     * @param order_id 订单号码
     * @return
     */
    @FormUrlEncoded
    @POST("order-operation/departure")
    Observable<Departure> departure(@Field("order_id")String order_id);

    /**
     * 开始行程
     * @param order_id 订单号码
     * @return
     */
    @FormUrlEncoded
    @POST("order-operation/start-trip")
    Observable<StartTrip> startTrip(@Field("order_id")String order_id);


    /**
     * 已到达目的地
     * @param order_id 订单号码
     * @return
     */
    @FormUrlEncoded
    @POST("order-operation/arrived-destination")
    Observable<ArrivedDestination> destination(@Field("order_id")String order_id);

    /**
     * 提交行程结算
     * @param order_id 订单号码
     * @return
     */
    @FormUrlEncoded
    @POST("order-operation/order-settlement")
    Observable<OrderSettlement> orderSettlement(@Field("order_id")String order_id);

    /**
     * 确认结算
     * @param order_id 订单号码
     * @return
     */
    @FormUrlEncoded
    @POST("order-operation/confirm-settlement")
    Observable<ConfirmSettlement> confirmSettlement(@Field("order_id")String order_id);

    /**
     * 取消订单
     * @param order_id 订单号码
     * @param reason 原因
     * @return
     */
    @FormUrlEncoded
    @POST("order-operation/cancel-order")
    Observable<CancelOrder> cancelOrder(@Field("order_id")String order_id,
                                        @Field("reason")String reason);

    /**
     * 获取引导内容列表
     * @param type 客户端类型
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/get-guide-list")
    Observable<ListBean> getList(@Field("client_type")String type);


    /**
     * 获取引导详细内容
     * @param id ID
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/get-guide-content")
    Observable<ContentBean> getContent(@Field("id")String id);

    /**
     * 获取引导页
     * @param type 类型
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/user-guide")
    Observable<GuidBean> userGuid(@Field("type")String type);

    /**
     * 获取轮播图
     * @param aaa
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/carousel-list")
    Observable<CarouselList> carouselList(@Field("aaa")String aaa);


    /**
     * 获取用户指南内容
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/user-guide")
    Observable<CusTomlinesBean> cusLines(@Field("type")String type);

    /**
     * 根据历史订单设置初始地址
     * @param address 地理位置的详细描述
     * @param lng 经度
     * @param lat 纬度
     * @return
     */
    @FormUrlEncoded
    @POST("user-fun/set-init-address")
    Observable<SetInitAddress> setInitAddress(
            @Field("address")String address,
            @Field("lng")String lng,
            @Field("lat")String lat
            );

    /**
     * 提交推送注册 ID
     * @param reg_id 注册id
     * @param device_type 设备类型
     * @return
     */
    @FormUrlEncoded
    @POST("user-fun/submit-register-id")
    Observable<SubmitJpush> submitJpush(@Field("reg_id")String reg_id,
                                        @Field("device_type")String device_type

    );


    /**
     * 获取版本更新
     * @param vid
     * @return
     */
    @GET("web/version")
    Observable<GXBean> getGengXin(@Query("vid")String vid);

    /**
     * 支付宝提现
     * @param sms_code
     * @param ali_account
     * @param amount
     * @return
     */
    @FormUrlEncoded
    @POST("pay/balance-present-by-ali")
    Observable<SmsResponce> getVerifyCodeTX(
            @Field("sms_code")String sms_code,
            @Field("ali_account")String ali_account,
            @Field("amount")String amount);

    /**
     * 获取支付宝登录参数
     * @param amount 金额
     * @return
     */
    @FormUrlEncoded
    @POST("pay/ali-login-params")
    Observable<AlipayContextBena> getAlipayCount(@Field("amount")String amount);

    /**
     * 微信提现
     * @param sms_code
     * @param wx_id
     * @param amount
     * @return
     */
    @FormUrlEncoded
    @POST("pay/balance-present-by-wx")
    Observable<SmsResponce> getWeContTX(
            @Field("sms_code")String sms_code,
            @Field("wx_id")String wx_id,
            @Field("amount")String amount);

    /**
     * 微信充值
     * @param amount 充值的金额
     * @return
     */
    @FormUrlEncoded
    @POST("pay/balance-recharge-by-wx")
    Observable<WeChatBean> getWeChat(@Field("amount")String amount);


    /**
     * 支付宝充值
     * @param amount 金额
     * @return
     */
    @FormUrlEncoded
    @POST("pay/balance-recharge-by-ali")
    Observable<AlipayBean> getAlipay(@Field("amount")String amount);

    /**
     * 提现记录接口
     * @param page_size
     * @param page_index
     * @return
     */
    @FormUrlEncoded
    @POST("user-fun/cash-record")
    Observable<CashRecord>cashRecord(@Field("page_size") String page_size,
                                     @Field("page_index") String page_index);

    /**
     * Share settings for the given type, sent as a form field named "type". As with the other
     * calls here, the returned Observable sends the request on subscription, so an unsubscribed
     * call never reaches the server. Its result type is ShareBean rather than one of the user-guide
     * beans.
     */
    @FormUrlEncoded
    @POST("con-fun/share-conf")
    Observable<ShareBean>setShare(@Field("type") String type);

    /**
     * 人脸签到
     * @param photo_url
     * @return
     */
    @FormUrlEncoded
    @POST("user-fun/face-sign")
    Observable<FaceSign>FaceSign(@Field("photo_url") String photo_url);

    /**
     * 人脸检测
     * @param photo_url
     * @return
     */
    @FormUrlEncoded
    @POST("con-fun/face-detection")
    Observable<FaceDetection>FaceDetection(@Field("photo_url")String photo_url) ;
}
