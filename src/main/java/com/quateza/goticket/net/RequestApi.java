/*
 * Declares the HTTP endpoints as a Retrofit service, where each method binds one POST path to a
 * Call typed with the bean that the response body is converted into. Nothing is sent until the
 * returned Call is executed or enqueued, and a Call runs only once, so a retry needs clone().
 * Several paths are declared more than once with different result types, for example ticket/pay,
 * balance/recharge, addDiscountCard and shop/submitOrder, so the method a caller picks decides how
 * the same response is parsed. Paths that begin with a slash resolve against the host root of the
 * base URL, and the others resolve against its full path.
 */
package com.quateza.goticket.net;

import com.quateza.goticket.CodeBean;
import com.quateza.goticket.bean.AddressBean;
import com.quateza.goticket.bean.AlipayBean;
import com.quateza.goticket.bean.AreaBean;
import com.quateza.goticket.bean.BankListBean;
import com.quateza.goticket.bean.CalculationBean;
import com.quateza.goticket.bean.CharterInfoBean;
import com.quateza.goticket.bean.CinemaBean;
import com.quateza.goticket.bean.CinemaDetailBean;
import com.quateza.goticket.bean.CinemaLinesBean;
import com.quateza.goticket.bean.CitiBean;
import com.quateza.goticket.bean.EvaluteListBean;
import com.quateza.goticket.bean.FiveCardBean;
import com.quateza.goticket.bean.GoodDetailBean;
import com.quateza.goticket.bean.GoodsSummaryBean;
import com.quateza.goticket.bean.GoondNewBean;
import com.quateza.goticket.bean.HandPickerBean;
import com.quateza.goticket.bean.HomeIndexBean;
import com.quateza.goticket.bean.HotFileBean;
import com.quateza.goticket.bean.HotFileDetailBean;
import com.quateza.goticket.bean.HotMovieBean;
import com.quateza.goticket.bean.IntroducationBean;
import com.quateza.goticket.bean.InviteListBean;
import com.quateza.goticket.bean.KeepScoreBean;
import com.quateza.goticket.bean.LevelGradeBean;
import com.quateza.goticket.bean.ListShowBean;
import com.quateza.goticket.bean.LockTicketBean;
import com.quateza.goticket.bean.MenuBarBean;
import com.quateza.goticket.bean.MerInfoBean;
import com.quateza.goticket.bean.MoiveTimeBean;
import com.quateza.goticket.bean.MovieDetailBean;
import com.quateza.goticket.bean.MovieOrderDetailBean;
import com.quateza.goticket.bean.MovieOrderInfoBean;
import com.quateza.goticket.bean.MovieOrderListBean;
import com.quateza.goticket.bean.MovieSeatBean;
import com.quateza.goticket.bean.MyTeamBean;
import com.quateza.goticket.bean.NoticeBean;
import com.quateza.goticket.bean.NoticeDetailBean;
import com.quateza.goticket.bean.OrderBean;
import com.quateza.goticket.bean.OrderDetailBean;
import com.quateza.goticket.bean.PayBean;
import com.quateza.goticket.bean.PayTypeBean;
import com.quateza.goticket.bean.PersonAssetBean;
import com.quateza.goticket.bean.PersonInfoBean;
import com.quateza.goticket.bean.PhotoBean;
import com.quateza.goticket.bean.RechargeCardBean;
import com.quateza.goticket.bean.RefundReasonBean;
import com.quateza.goticket.bean.RespMsg;
import com.quateza.goticket.bean.ShopBannerBean;
import com.quateza.goticket.bean.ShopGoodsBean;
import com.quateza.goticket.bean.ShopOrderBean;
import com.quateza.goticket.bean.ShopOrderDetailBean;
import com.quateza.goticket.bean.ShopOrderListBean;
import com.quateza.goticket.bean.ShopTypeBean;
import com.quateza.goticket.bean.ShowSeatsBean;
import com.quateza.goticket.bean.TicketBean;
import com.quateza.goticket.bean.TicketOrderBean;
import com.quateza.goticket.bean.UPPayBean;
import com.quateza.goticket.bean.WholeTheatreBean;
import com.quateza.goticket.bean.WithdrawaBean;
import com.quateza.goticket.bean.login.IsIosBean;
import com.quateza.goticket.bean.login.LoginBean;
import com.quateza.goticket.bean.request.LogistInfoBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RequestApi {

    /**
     * 发送验证码
     */
    @POST("resptickets/api/sendVerifyCode")
    Call<CodeBean> getSendVerifyCode(@Query("phone") String phone);

    /**
     * 用户注册 接口
     */
    @FormUrlEncoded
    @POST("resptickets/api/register")
    Call<LoginBean> getRegister(@Field("account") String account,
                                @Field("password") String password,
                                @Field("cofirmpwd") String cofirmpwd,
                                @Field("spread") String spread);
    /**
     * 用户登录接口
     */
    @FormUrlEncoded
    @POST("resptickets/api/login")
    Call<LoginBean> getLogin(@Field("account") String account,
                                @Field("password") String password,
                                @Field("admin") String admin);


    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("resptickets/api/forgetPassword")
    Call<CodeBean> getForgetPassword(@Field("account") String account,
                               @Field("password") String password,
                               @Field("confirmPwd") String confirmPwd,
                               @Field("verifyCode") String verifyCode);

    /**
     * 首页
     */
    @POST("resptickets/api/index")
    Call<HomeIndexBean> getIndex();

    /**
     * 导航栏
     */
    @POST("resptickets/api/menuBar")
    Call<MenuBarBean> getMenuBar();

    /**
     * iOS登录查询接口
     */
    @POST("resptickets/api/iosLogin")
    Call<IsIosBean> getIosLogin();

    /**
     * 会员等级列表
     */
    @POST("resptickets/api/member/level/grade")
    Call<LevelGradeBean> getLevelGrade();

    /**
     * 退出登录
     */
    @POST("resptickets/api/logout")
    Call<CodeBean> getLogout();

    /**
     * 成长值说明
     */
    @POST("resptickets/api/compliance/score")
    Call<KeepScoreBean> getScore();

    /**
     * 用户自己的信息
     */
    @POST("resptickets/api/user")
    Call<PersonInfoBean> getUser();


    /**
     * 资产详情
     */
    @POST("resptickets/api/asset")
    Call<PersonAssetBean> getAsset();

    /**
     * PV详情
     */
    @POST("/resptickets/api/assets/userAssets")
    Call<InviteListBean> getUserAssets(@Query("page") int page,
                                       @Query("size") int size,
                                       @Query("pm") int pm,
                                       @Query("type") int type);

    /**
     * 余额转化
     */
    @POST("resptickets/api/assets/transfer/out")
    Call<PersonAssetBean> getOut(@Query("type") int type);

    /**
     * 五类卡片详情
     */
    @POST("resptickets/api/getCards")
    Call<FiveCardBean> getCards(@Query("type") String type);


    /**
     * 添加服务卡片订单
     */
    @POST("resptickets/api/addServiceCard")
    Call<AlipayBean> getAddServiceCard(@Query("paymentType") int paymentType,
                                       @Query("serviceType") int serviceType);

    /**
     * 添加优惠卡片订单
     */
    @POST("resptickets/api/addDiscountCard")
    Call<AlipayBean> getAddDiscountCard(@Query("id") int id,
                                        @Query("type") String type);

    /**
     * 添加优惠卡片订单
     */
    @POST("resptickets/api/addDiscountCard")
    Call<UPPayBean> getAddDiscountCardTwo(@Query("id") int id,
                                          @Query("type") String type);

    /**
     * 充值卡信息
     */
    @POST("resptickets/api/rechargeCard/getRechargeCardInfo")
    Call<RechargeCardBean> getRechargeCardInfo(@Query("rechargeCardNo") String rechargeCardNo);

    /**
     * 充值卡兑换
     */
    @POST("resptickets/api/rechargeCard/rechargeCardExchange")
    Call<CodeBean> getRechargeCardExchange(@Query("rechargeCardNo") String rechargeCardNo);

    /**
     * 城市接口
     */
    @POST("resptickets/api/mangomovie/cities")
    Call<CitiBean> getCities();

    /**
     * 电影详情
     */
    @POST("resptickets/api/mangomovie/dates")
    Call<MovieDetailBean> getMovieDetail(@Query("cityId") String cityId,
                                         @Query("filmId") String filmId);

    /**
     * 日期接口
     */
    @POST("resptickets/api/mangomovie/dates")
    Call<MoiveTimeBean> getDates(@Query("cityId") String cityId,
                                 @Query("filmId") String filmId);

    /**
     * 地区接口
     */
    @POST("resptickets/api/mangomovie/regions")
    Call<AreaBean> getRegions(@Query("cityId") String cityId);

    /**
     * 影院接口
     */
    @POST("resptickets/api/mangomovie/cinemaList")
    Call<CinemaBean> cinemaList(@Query("page") int page,
                                @Query("size") int size,
                                @Query("cityId") String cityId,
                                @Query("date") String date,
                                @Query("latitude") String latitude,
                                @Query("longitude") String longitude,
                                @Query("areaId") String areaId,
                                @Query("keyword") String keyword
    );

    /**
     * 特定电影已上架影院列表
     */
    @POST("resptickets/api/mangomovie/movieCinemaList")
    Call<CinemaBean> getMovieCinemaList(@Query("filmId") String filmId,
                                        @Query("flag") int flag,
                                        @Query("page") int page,
                                        @Query("size") int size,
                                        @Query("cityId") String cityId,
                                        @Query("date") String date,
                                        @Query("latitude") String latitude,
                                        @Query("longitude") String longitude,
                                        @Query("areaId") String areaId,
                                        @Query("keyword") String keyword
    );


    /**
     * 正在热映和即将上映
     */
    @POST("resptickets/api/mangomovie/list")
    Call<HotMovieBean> getMoiveList(@Query("page") int page,
                                    @Query("size") int size,
                                    @Query("type") int type,
                                    @Query("keywords") String keywords);

    /**
     * 正在热映和即将上映
     */
    @POST("resptickets/api/mangomovie/list")
    Call<HotMovieBean> getMoiveListTwo(@Query("page") int page,
                                    @Query("size") int size,
                                    @Query("type") int type,
                                    @Query("keywords") String keywords);

    /**
     * 获取影院排期接口
     */
    @POST("resptickets/api/mangomovie/showList")
    Call<ListShowBean> getShowList(@Query("cinemaid") String cinemaid,
                                   @Query("filmId") String filmId,
                                   @Query("flag") int flag,
                                   @Query("date") String date);


    /**
     * 影院详情
     */
    @POST("resptickets/api/mangomovie/cinemaMovies")
    Call<CinemaDetailBean> getCinemaMovies(@Query("cinemaid") String cinemaid);

    /**
     * 影院院线接口
     */
    @POST("resptickets/api/movie/cinemaLines")
    Call<CinemaLinesBean> getCinemaLines(@Query("cityCode") String cityCode);

    /**
     * 场次座位
     */
    @POST("resptickets/api/mangomovie/showV2Seats")
    Call<ShowSeatsBean> getShowV2Seats(@Query("showId") String showId,
                                       @Query("areaflag") int areaflag,
                                       @Query("flag") int flag,
                                       @Query("rate") int rate);

    /**
     * 电影订单校验
     */
    @POST("resptickets/api/mangomovie/movieOrderCheck")
    Call<MovieSeatBean> getMovieOrderCheck(@Body RequestBody body);

    /**
     * 影票支付接口
     */
    @POST("resptickets/api/mangomovie/movieOrderSubmit")
    Call<AlipayBean> getMovieOrderSubmit(@Query("autoCheckSeat") int autoCheckSeat,
                                    @Query("mangoOrderNumber") String mangoOrderNumber,
                                    @Query("fastBuy") int fastBuy,
                                    @Query("type") String type);

    /**
     * 影票支付接口
     */
    @POST("resptickets/api/movie/movieOrderSubmit")
    Call<UPPayBean> getMovieOrderSubmitTwo(@Query("allowChanged") int allowChanged,
                                           @Query("id") String id,
                                           @Query("mobile") String mobile,
                                           @Query("type") String type);

    /**
     * 电影订单（未出票前）取消支付
     */
    @POST("resptickets/api/mangomovie/wechatCancelPayment")
    Call<CodeBean> getWechatCancelPayment(@Query("orderNum") String orderNum,
                                          @Query("flag") int flag);


    /**
     * 电影订单列表
     */
    @POST("resptickets/api/user/movie/order")
    Call<MovieOrderListBean> getMoiveOrderList(@Query("page") int page,
                                               @Query("size") int size,
                                               @Query("type") int type);

    /**
     * 电影订单详情
     */
    @POST("resptickets/api/user/movie/order/info")
    Call<MovieOrderDetailBean> getMovieOrderDetail( @Query("orderSn") String orderSn);

    /**
     * 电影订单支付信息
     */
    @POST("resptickets/api/user/movie/order/movieOrderPayInfo")
    Call<MovieOrderInfoBean> getMovieOrderInfo( @Query("orderSn") String orderSn,
                                                @Query("flag") int flag);
    /**
     * 大厅锁票
     */
    @POST("resptickets/api/ticket/locking")
    Call<LockTicketBean> getLocking( @Query("page") int page,
                                     @Query("size") int size,
                                     @Query("type") int type,
                                     @Query("keywords") String keywords);

    /**
     * 包场
     */
    @POST("resptickets/api/ticket/book")
    Call<WholeTheatreBean> getBook();

    /**
     * 实时加载票量
     */
    @POST("resptickets/api/ticket/remainNum")
    Call<CodeBean> getRemainNum(@Query("type") String type);

    /**
     * 计算价格
     */
    @POST("resptickets/api/ticket/price")
    Call<OrderBean> getOrderPrice( @Query("balance") String balance,
                                   @Query("brokeragePrice") String brokeragePrice,
                                   @Query("moviePrice") double moviePrice,
                                   @Query("nowMoney") String nowMoney,
                                   @Query("num") int num,
                                   @Query("type") String  type,
                                   @Query("day1") String  day1,
                                   @Query("day2") String  day2,
                                   @Query("firstBuyTicketsFlag") int  firstBuyTicketsFlag,
                                   @Query("rate") int  rate);

    /**
     * 下单支付
     */
    @POST("resptickets/api/ticket/pay")
    Call<PayBean> getPay( @retrofit2.http.Body RequestBody body);

    /**
     * 下单支付
     */
    @POST("resptickets/api/ticket/pay")
    Call<AlipayBean> getPayNew( @retrofit2.http.Body RequestBody body);

    /**
     * 下单支付
     */
    @POST("resptickets/api/ticket/pay")
    Call<AlipayBean> getPayTwo( @Query("brokeragePrice") String brokeragePrice,
                                @Query("day2") String day2,
                                @Query("movieCinema") String movieCinema,
                                @Query("movieId") String movieId,
                                @Query("movieName") String movieName,
                                @Query("moviePic") String moviePic,
                                @Query("moviePrice") double moviePrice,
                                @Query("nowMoney") String nowMoney,
                                @Query("num") String num,
                                @Query("type") String type,
                                @Query("paymentType") String paymentType);

    /**
     * 查询订单记录
     */
    @POST("resptickets/api/ticket/list")
    Call<TicketBean> getTicketList( @Query("page") int page,
                                    @Query("size") int size,
                                    @Query("type") int type);

    /**
     * 查询私人空间列表
     */
    @POST("/resptickets/api/user/charter/order")
    Call<TicketBean> getPrivateSpaceList( @Query("page") int page,
                                    @Query("size") int size,
                                    @Query("type") int type);

    /**
     * 查询私人空间详情
     */
    @POST("resptickets/api/user/charter/info")
    Call<CharterInfoBean> getOrderInfo(@Query("orderSn") String orderSn);

    /**
     * 查询我的团队
     */
    @POST("resptickets/api/myTeam")
    Call<MyTeamBean> getMyTeam( @Query("page") int page,
                                @Query("size") int size,
                                @Query("type") int type);

    /********************************************** 商城接口 ***********************************************/
    /**
     * 商品栏目
     */
    @POST("resptickets/api/category")
    Call<ShopTypeBean> getCategory();

    /**
     * 商品列表
     */
    @POST("resptickets/api/products")
    Call<ShopGoodsBean> getProducts(@Query("page") int page,
                                    @Query("size") int size,
                                    @Query("good") String good,
                                    @Query("cid") String cid,
                                    @Query("news") String news,
                                    @Query("salesOrder") String salesOrder,
                                    @Query("offline") String offline,
                                    @Query("sid") String sid,
                                    @Query("keyword") String keyword);

    /**
     * 商品详情
     */
    @POST("resptickets/api/product/detail")
    Call<GoodDetailBean> getGoodDetail(@Query("id") String id);

    /**
     * 商品评价总结(总评价, 好评率etc)
     */
    @POST("resptickets/api/product/evaluate/summary")
    Call<GoodsSummaryBean> getSummary(@Query("productId") String productId);

    /**
     * 商品评价列表
     */
    @POST("/resptickets/api/product/evaluate/list")
    Call<EvaluteListBean> getList( @Query("page") int page,
                                   @Query("size") int size,
                                   @Query("productId") String productId,
                                   @Query("type") int type);

    /**
     * 店铺营业信息
     */
    @POST("resptickets/api/shop/storeInfo")
    Call<MerInfoBean> getStoreInfo(@Query("merId") String merId);

    /**
     * 商品订单提交页
     */
    @POST("resptickets/api/shop/orderDetail")
    Call<OrderDetailBean> getOrderDetail(@Query("productId") String productId);

    /**
     * 商品订单提交(微信支付|支付宝支付)
     */
    @POST("resptickets/api/shop/submitOrder")
    Call<AlipayBean> getSubmitOrder(@Query("deductionPrice") double deductionPrice,
                                    @Query("payPostage") double payPostage,
                                    @Query("payPrice") double payPrice,
                                    @Query("productAttrUnique") String productAttrUnique,
                                    @Query("productId") String productId,
                                    @Query("realName") String realName,
                                    @Query("totalNum") String totalNum,
                                    @Query("totalPostage") double totalPostage,
                                    @Query("totalPrice") double totalPrice,
                                    @Query("type") String type,
                                    @Query("userAddress") String userAddress,
                                    @Query("userPhone") String userPhone,
                                    @Query("shippingType") int shippingType,
                                    @Query("storeId") String storeId);
    /**
     * 商品订单提交(微信支付|支付宝支付)
     */
    @POST("resptickets/api/shop/submitOrder")
    Call<UPPayBean> getSubmitOrderTwo(@Query("deductionPrice") double deductionPrice,
                                    @Query("payPostage") double payPostage,
                                    @Query("payPrice") double payPrice,
                                    @Query("productAttrUnique") String productAttrUnique,
                                    @Query("productId") String productId,
                                    @Query("realName") String realName,
                                    @Query("totalNum") String totalNum,
                                    @Query("totalPostage") double totalPostage,
                                    @Query("totalPrice") double totalPrice,
                                    @Query("type") String type,
                                    @Query("userAddress") String userAddress,
                                    @Query("userPhone") String userPhone,
                                    @Query("shippingType") int shippingType,
                                    @Query("storeId") String storeId);
    /**
     * 继续支付
     */
    @POST("resptickets/api/shop/shopOrderContinuePay")
    Call<AlipayBean> getShopOrderContinuePay( @Query("orderSn") String orderSn,
                                              @Query("productName") String  productName,
                                              @Query("type") String  type);

    /**
     * 提醒发货
     */
    @POST("resptickets/api/shop/remindShipment")
    Call<CodeBean> getRemindShipment( @Query("orderSn") String orderSn);

    /**
     * 确定收货
     */
    @POST("resptickets/api/shop/confirmReceiving")
    Call<CodeBean> getConfirmReceiving( @Query("orderSn") String orderSn);

    /**
     * 订单物流信息
     */
    @POST("/resptickets/api/shop/order/logistics")
    Call<LogistInfoBean> getLogistics( @Query("deliveryId") String deliveryId);

    /**
     * 商品退货理由
     */
    @POST("resptickets/api/shop/refund/reason")
    Call<RefundReasonBean> getReturnReason();

    /**
     * 商品退货申请
     */
    @POST("resptickets/api/shop/apply/return/goods")
    Call<CodeBean> getReturnGodds(@Query("orderSn") String orderSn,
                                  @Query("refund_reason_wap_explain") String refund_reason_wap_explain,
                                  @Query("refund_reason_wap_img") String refund_reason_wap_img,
                                  @Query("text") String text);


    /**
     * 商城订单评论
     */
    @POST("/resptickets/api/shop/order/comment")
    Call<CodeBean> getOrderComment( @Query("comment") String comment,
                                    @Query("pics") String pics,
                                    @Query("productScore") int productScore,
                                    @Query("serviceScore") int serviceScore,
                                    @Query("unique") String unique);

    /**
     * 商城订单
     */
    @POST("resptickets/api/shop/order")
    Call<ShopOrderBean> getShopOrder();

    /**
     * 商城订单列表
     */
    @POST("resptickets/api/shop/order/list")
    Call<ShopOrderListBean> getShopOrderList( @Query("page") int page,
                                              @Query("size") int size,
                                              @Query("type") int type);

    /**
     * 商城订单详情
     */
    @POST("resptickets/api/shop/order/info")
    Call<ShopOrderDetailBean> getShopOrderDetail( @Query("orderNo") String orderNo);

    /**
     * 轮播图
     */
    @POST("resptickets/api/banner_activity")
    Call<ShopBannerBean> getBanner_activity();

    /**
     * 查询文章列表
     */
    @POST("resptickets/api/article/list")
    Call<NoticeBean> getArticleList();

    /**
     * 查询文章详情
     */
    @POST("resptickets/api/articleDetails")
    Call<NoticeDetailBean> getArticleDetail(@Query("id") int id);

    /**
     * 票务订单
     */
    @POST("resptickets/api/ticket/order")
    Call<TicketOrderBean> getTicketOrder();

    /**
     * 精选首页
     */
    @POST("/resptickets/api/life/index")
    Call<HandPickerBean> getHandPickenTitleData();

    /**
     * 精选首页热门文件
     */
    @POST("resptickets/api/hotfileList")
    Call<HotFileBean> getFileList(@Query("page") int page, @Query("size") int size, @Query("type") int type);

    /**
     * 精选首页热门文件详情
     */
    @POST("resptickets/api/hotfileDetails")
    Call<HotFileDetailBean> getHotfileDetails(@Query("id") String id);

    /**
     * 按账号发送验证码
     */
    @POST("resptickets/api/sendVerifyCodeByAccount")
    Call<CodeBean> getSendVerifyCodeByAccount(@Query("account") String account);

    /**
     * 绑定支付宝
     */
    @POST("resptickets/api/bindAlipay")
    Call<PersonInfoBean> getBindAlipay(@Query("realName") String realName,
                                       @Query("cardId") String cardId,
                                       @Query("phone") String phone,
                                       @Query("verifyCode") String verifyCode);

    /**
     * 绑定提现支付宝
     */
    @POST("resptickets/api/withDrawBindAlipay")
    Call<PersonInfoBean> getWithDrawBindAlipay(@Query("alipayAccount") String alipayAccount,
                                               @Query("alipayRealName") String alipayRealName);

    /**
     * 查询提现支付宝
     */
    @POST("resptickets/api/withdraw/info")
    Call<WithdrawaBean> getIsAliPay();

    /**
     * 提现信息
     */
    @POST("resptickets/api/withdraw/info")
    Call<WithdrawaBean> getWithdrawInfo();

    /**
     * 提现卡号列表
     */
    @POST("resptickets/api/user/bank/list")
    Call<BankListBean> getBankLIst();

    /**
     * 提现操作
     */
    @POST("resptickets/api/withdraw/apply")
    Call<WithdrawaBean> getWithdrawApply(@Query("actualReceipt") String actualReceipt,
                                         @Query("bankId") String bankId,
                                         @Query("serviceCharge") String serviceCharge,
                                         @Query("type") int type,
                                         @Query("withdrawalMoney") String withdrawalMoney,
                                         @Query("realName") String realName,
                                         @Query("aliPay") String aliPay);

    /**
     * 提现手续费
     */
    @POST("resptickets/api/withdraw/calculation")
    Call<CalculationBean> getCalculation(@Query("type") int type,
                                         @Query("withdrawalMoney") String withdrawalMoney);

    /**
     * 用户添加修改银行卡信息
     */
    @POST("resptickets/api/user/bank/add")
    Call<CodeBean> getBankAdd(@Query("bankcard") String bankcard,
                              @Query("mobile") String mobile,
                              @Query("cardId") String cardId,
                              @Query("name") String name);

    /**
     * 积分兑换
     */
    @POST("/resptickets/api/withdraw/integral/conversion")
    Call<HandPickerBean> getDuoNengFen(@Query("integral") String integral,
                                       @Query("type") int type);

    /**
     * 测试推送消息
     */
    @POST("resptickets/api/test/testPushMessage")
    Call<CodeBean> testPushMessage(@Query("body") String body,
                                   @Query("msg") String msg,
                                   @Query("orderNum") String orderNum,
                                   @Query("title") String title,
                                   @Query("type") String type,
                                   @Query("account") String account);

    /**
     * 注销账号
     */
    @POST("resptickets/api/accountCancellation")
    Call<CodeBean> getAccountCancellation();

    /**
     * 添加修改地址
     */
    @POST("resptickets/api/address/edit")
    Call<CodeBean> getAdd(@Query("province") String province,
                          @Query("city") String city,
                          @Query("district") String district,
                          @Query("id") String id,
                          @Query("detail") String detail,
                          @Query("isDefault") String isDefault,
                          @Query("realName") String realName,
                          @Query("phone") String phone);

    /**
     * 删除地址
     */
    @POST("resptickets/api/address/remove")
    Call<CodeBean> getAddressRemove(@Query("recordId") String recordId);

    /**
     * 删除银行卡
     */
    @POST("/resptickets/api/user/bank/remove")
    Call<RespMsg<Object>> removeBank(@Query("bankCard") String bankCard);

    /**
     * 地址列表
     */
    @POST("resptickets/api/address/list")
    Call<AddressBean> getAddressList(@Query("page") int page, @Query("size") int size);

    /**
     * 设置默认地址
     */
    @POST("resptickets/api/address/set/default")
    Call<CodeBean> getDefault(@Query("recordId") String recordId);

    /**
     * 介绍说明
     */
    @POST("resptickets/api/compliance/introduction")
    Call<IntroducationBean> getIntroduction();

    /**
     * 热销商品
     */
    @POST("resptickets/api/newShop/queryHotSalesGoods")
    Call<GoondNewBean> getQueryHotSalesGoods();


    /**
     * 文件上传
     */
    @Multipart
    @POST("resptickets/api/fileUpload")
    Call<CodeBean> fileUpload(@Part List<MultipartBody.Part> file);


    /**
     * 上传图片
     */
    @POST("/resptickets/api/upload/ossImg")
    Call<PhotoBean> getOssImg(@Body RequestBody file);

    /**
     * 余额充值
     */
    @POST("resptickets/api/balance/recharge")
    Call<AlipayBean> getRechare(@Query("money") String money, @Query("type") String type);

    /**
     * 余额充值
     */
    @POST("resptickets/api/balance/recharge")
    Call<UPPayBean> getRechareTwo(@Query("money") String money, @Query("type") String type);

    /**
     * 支付渠道
     */
    @POST("/resptickets/api/payment/getPaymentChannels")
    Call<PayTypeBean> getPayType();
}
