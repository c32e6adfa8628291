/*
 * Collects the string constants the app shares: a few reply status codes, Y/N flags, gender,
 * passenger and certificate codes, and the request path for each server endpoint it calls. Nothing
 * here computes anything; other code reads the static fields by name, matches codes with string
 * equality, and builds request addresses from the paths. Each path is relative, opens with a
 * service prefix such as /api, /shops, /travel or /trip, and most end in .do. Most fields are
 * final, but some are plain static fields that any class can overwrite at run time, and every
 * later read then sees the new value.
 */
package com.norvavel.ule.api.base;

/**
 * Has only static fields and no methods or constructor of its own, so callers read values through
 * the class name. Each final field set from a literal is a compile-time constant: other classes
 * copy its value in when they are built, so editing one here reaches them only after they are
 * rebuilt too.
 */
public class ConstData {

    //成功
    public static final String SUCCESS = "0000";
    /**
     * Status code matched against a code string from a reply. FAILUSERTOKEN holds the same four
     * characters, so both names match the same reply, and a change to one must be mirrored in the
     * other to keep them equal.
     */
    public static final String USER_TOKEN_FAILURE = "0023";//token失效
    /**
     * Differs from the 0023 codes by its last digit, so a check against only one of the two token
     * codes lets a reply carrying the other pass unmatched.
     */
    public static final String USER_TOKEN_FAILURE_24 = "0024";//token过期
    /**
     * A code read from a reply is a separate String object, so compare it with equals rather than
     * ==; identity would only hold for the literal itself.
     */
    public static final String FAILUSERTOKEN = "0023";//token失效
    /**
     * Single upper-case letters, and equals is case-sensitive: a lower-case y or any other text
     * matches neither NEED nor NO_NEED.
     */
    public static final String NEED = "Y";
    public static final String NO_NEED = "N";

    //性别
    public static final String MALE = "1";	//男
    /**
     * Gender codes are strings, so the text "2" matches but the number 2 does not; a value besides
     * the two listed, including an empty one, matches neither constant.
     */
    public static final String FEMALE = "2";	//女

    /**
     * Paths from here on carry no scheme or host and each starts with a slash, so a full request
     * address needs a base address in front whose trailing slash is not doubled by plain
     * concatenation.
     */
    public static final String GET_MERCHANT_LIST = "/shops/mobile/getMerchantList.do";        //商家列表
    public static final String PIC_UPLOAD = "/shops/mobile/picUpload.do";        //图片上传
    public static final String UPLOAD_STORE_BANNER = "/shops/store/uploadBanner.do";        //店铺证照上传
    public static final String GET_CODE_FOR_STORE_LOGIN = "/shops/user/getCodeForStoreLogin.do";        //登录验证码
    public static final String STORE_STARFF_LOGIN = "/shops/user/storeStarffLogIn.do";        //登录账号
    public static final String CLERK_LOGIN = "/shops/mobile/clerkLogin.do";        //店员登录
    public static final String GET_CODE_FOR_COMMON = "/shops/mobile/getCodeForCommon.do";        //获取验证码
    public static final String ONLINE_AND_STORE_LISTING = "/shops/item/onlineAndStoreListing.do";        //获得指定商家的商品列表
    public static final String FIND_LISTING_BY_ID = "/shops/item/findListingByListId.do";        //根据商品id获商品详情
    public static final String OFFLINE_LISTING = "/shops/item/offlineListing.do";        //下线商品
    public static final String FIND_LIST_BY_TAG = "/shops/item/findListingListByTag.do";        //根据标签和商家查找商品列表
    public static final String SEARCH_LISTING = "/shops/item/searchListing.do";        //搜索商品
    public static final String FAVORATE_ADD = "/shops/item/itemFavorateAdd.do";        //收藏商品
    /**
     * Not the same endpoint as SEARCH_LISTING: this path sits under /shops/mobile, that one under
     * /shops/item, and the two are separate server addresses.
     */
    public static final String SEARCHITEMS_BYBOX = "/shops/mobile/searchItemsByBox.do";        //搜索商品
    /**
     * Sits under /api/item rather than /shops, so it goes to a different service prefix from the
     * shop item paths around it.
     */
    public static final String GET_PRD_BY_LISTID = "/api/item/searchItemsByListId.do";        //根据商品id查询商品
    public static final String INDEX_LISTING_BY_TAG = "/shops/index/indexListingByTag.do";        //根据标签获取首页商品
    public static final String CHECK_IN_MESSAGE = "/api/user/checkInMessage.do";        //获取消息列表

    public static final String ORDER_COUNT_INFO = "/shops/order/getOrderCountInfo.do";        //获取订单数量信息列表
    public static final String GET_ORDER_LIST = "/shops/order/getOrderList.do";        //获取商家销售订单列表
    public static final String CREATE_ORDER = "/shops/order/createOrder.do";        //创建订单
    /**
     * Holds the useCoupon path; the validateCoupon path in this group is IS_COUPON_VALID, so pick
     * by path, not by the verb in the name.
     */
    public static final String VERIFY_COUPON = "/shops/order/useCoupon.do";        //使用优惠券
    public static final String GET_LOGISTIC_INFO = "/shops/order/getLogisticInfo.do";        //物流信息
    public static final String CANCEL_AND_REFUND_DLOS = "/shops/order/cancelAndRefundDlos.do";        //同意退款
    /**
     * GET_USERINFO_COUPON holds this exact path, so both names reach one endpoint; changing one
     * alone would split callers between two addresses.
     */
    public static final String GET_COUPON = "/shops/order/getCouponInfo.do";        //优惠券的信息
    public static final String GET_COUPON_BY_STORE = "/shops/order/getCouponInfoByStoreId.do";        //根据店铺获取优惠券信息
    public static final String SEND_COUPON = "/shops/order/createCoupon.do";        //创建优惠券
    public static final String GET_CHECKSTOR_COUPON = "/shops/order/checkStoreCoupon.do";        //店铺优惠券
    public static final String IS_COUPON_VALID = "/shops/order/validateCoupon.do";        //检查优惠券是否可用
    /**
     * The same storeIosDeviceInfo.do segment also appears under /shops/mobile and /travel/version;
     * the prefix alone selects which service receives the device data.
     */
    public static final String STORE_DEVICE_INFO = "/api/version/storeIosDeviceInfo.do";        //存入设备信息
    public static final String SHOP_STORE_DEVICE = "/shops/mobile/storeIosDeviceInfo.do";        //存入设备信息
    public static final String HISTORY_CONTACTOR = "/shops/user/getHistoryLinkMan.do";        //获取最新的联系人
    /**
     * Province, city and area are three separate requests under /api/user; the TRAVEL_ versions of
     * these three use /travel/person instead.
     */
    public static final String GET_PROVINCE = "/api/user/getProvince.do";        //获取省
    public static final String GET_CITY_INDEX = "/api/mobile/indexCityGet.do";        //获取城市列表
    public static final String GET_CITY = "/api/user/getCity.do";        //获取市
    public static final String GET_AREA = "/api/user/getArea.do";        //获取区
    public static final String MOBILE_LOG = "/api/mobile/log.do";        //日志记录
    public static final String GET_CATERGORYBYID = "/shops/mobile/getCatergoryById.do";        //获取分类
    public static final String GET_CATEGORYPARTJSON = "/shops/mobile/getCategoryPartJson.do";        //本地分类
    public static final String GET_CATEGORY_STORE = "/shops/mobile/getCategoryStore.do";        //获取分类内的店铺
    public static final String GET_BRANDCATEGORYLIST = "/shops/mobile/getBrandCategoryList.do";        //二级菜单
    public static final String GET_BRANDCATEGORY = "/shops/mobile/getBrandCategory.do";        //二级菜单
    public static final String GET_FAVORATE_LIST = "/shops/store/getFavorateList.do";        //收集的商家列表
    public static final String GET_STOREFAVORATE = "/shops/store/getStoreFavorate.do";        //是否是收藏的商家
    public static final String STOREFAVORATE_ADD = "/shops/store/storeFavorateAdd.do";        //收藏商家
    public static final String STOREFAVORATE_DEL = "/shops/store/storeFavorateDel.do";        //取消收藏商家
    public static final String UMALL_LOGIN = "/shops/user/umallLogin.do";        //会员登录
    public static final String UMALL_RANDOM_CODE = "/shops/user/umallRandomCode.do";        //会员登录验证码
    public static final String GET_PHONE_AREA = "/api/mobile/getAreaByPhone.do";        //根据手机号检索号码归属省份
    /**
     * Air ticket paths live under /travel/airticket, while flight status paths such as
     * TRAVEL_DYNAMIC_FLIGHTINFO use the shorter /trip prefix.
     */
    public static final String QUERY_FLIGHTS = "/travel/airticket/queryFlights.do";        //查询航班
    public static final String GET_ALL_CITY = "/travel/airticket/getCityList.do";        //查询机场
    public static final String GET_OUT_ORDER_DETAIL = "/travel/airticket/getAllOrderDetail.do";        //外部查询机票订单详情
    public static final String HOTEL_ADD_FAVORITE = "/travel/hotel/addFavorite.do";        //收藏酒店
    public static final String QUERY_HOTEL_COLLECTION = "/travel/hotel/queryFavorites.do";        //收藏列表
    public static final String QUERY_HOTEL_ORDERS_DETAILS = "/travel/order/queryHotelOrderDetail.do";        //酒店订单详情
    public static final String QUERY_HOTEL_DETAIL = "/travel/hotel/queryHotelDetail.do";        //酒店信息
    /**
     * The travel and /api registration and password-reset code paths end in the same segment; only
     * the prefix tells the two services apart.
     */
    public static final String GET_CODE_TRAVEL_REGISTER = "/travel/user/getCodeForRegister.do";//获取短信验证码（注册）
    public static final String GET_CODE_FOR_FIND_PWD = "/travel/user/getCodeForFindPwd.do";//获取短信验证码（找回密码）
    public static final String GET_REGISTER_CODE = "/api/user/getCodeForRegister.do";//获取短信验证码（注册）
    public static final String FIND_LOGIN_PWD_CODE = "/api/user/getCodeForFindPwd.do";//获取短信验证码（找回密码）
    public static final String CHANGE_LOGIN_PWD = "/api/user/changePwd.do";//修改密码
    public static final String REGISTER_BY_MOBILE = "/api/user/registerByMobile.do";//手机号注册
    /**
     * KFun_login holds this same path, so both names reach one endpoint and must change together.
     */
    public static final String LOGIN_BY_MAIL = "/api/user/login.do"; //账号登录
    public static final String LOGIN_BY_QQ = "/api/user/loginByQQ.do"; //QQ登录
    public static final String LOGIN_BY_WEIBO = "/api/user/loginByWB.do"; //微博登录
    public static final String GET_LIFE_AREA = "/api/lifecost/getPayLifeArea.do"; //缴费区域
    public static final String GET_COMMON_CODE = "/travel/user/getCodeForCommon.do"; //获取验证码
    public static final String LOGIN_BY_MOBILE = "/api/user/loginByMobile.do";   //手机上登陆
    /**
     * A separate endpoint from GET_LIFE_AREA, not an alias: the path ends in New, so the two may
     * be used side by side.
     */
    public static final String GET_LIFE_AREA_NEW = "/api/lifecost/getPayLifeAreaNew.do"; //缴费区域
    public static final String GET_LIFE_SERVICE = "/api/lifecost/getPayLifeService.do"; //获取缴费业务
    public static final String GET_LIFE_COST = "/api/lifecost/getLifeCost.do"; //缴费查询
    public static final String GET_LIFE_ORDER = "/api/lifecost/getPayLifeList.do"; //缴费订单列表
    public static final String CREATE_LIFE_ORDER = "/api/lifecost/createOrder.do"; //生成充值订单接口
    public static final String GET_OVER_DUE_BILL = "/api/lifecost/getOverDueBill.do"; //欠费账单查询
    public static final String TRAVEL_REGISTER_OR_LOGIN_BY_DEVICE = "/travel/user/registerByDeviceId.do"; //根据deviceid进行注册&&登录
    public static final String TRAVEL_SOTRE_DEVICE = "/travel/version/storeIosDeviceInfo.do";        //存入旅游设备信息
    public static final String TRAVEL_CREATE_ORDER = "/travel/airticket/createOrder.do";        //生成机票订单
    public static final String MANUAL_ASK = "/travel/airticket/manualAsk.do";        //询价
    public static final String GET_FLIGHT_RULE = "/travel/airticket/getFlightRule.do";        //机票规则
    public static final String TRAVEL_DYNAMIC_FLIGHTINFO = "/trip/dynamicFlightInfo.do";        //动态信息
    public static final String RETURN_TICKET_REQUEST = "/travel/airticket/returnTicket.do";        //整单退票申请
    public static final String RETURN_PART_TICKET_REQUEST = "/travel/airticket/returnPartTicket.do";        //部分退票请求
    public static final String RETURN_TICKET_QUERY = "/travel/airticket/getReturnTicket.do";        //退票申请记录
    public static final String QUERY_OUT_ORDER = "/travel/airticket/queryAllOrder.do";        //外部查询机票订单
    public static final String TRAVEL_CHANGE_PWD = "/travel/user/changePwd.do";        //修改密码

    //机场信息
    public static final String TRIP_LOAD_AIRPORT = "/trip/loadAirports.do";
    /**
     * These airport lookups all share the /trip prefix with a loadAirport… segment and carry no
     * per-field note; the final segment alone picks the data set.
     */
    public static final String TRIP_LOAD_AIRPORT_AIRLINES = "/trip/loadAirportAirlines.do";
    public static final String TRIP_LOAD_AIRPORT_BUSS = "/trip/loadAirportBuss.do";
    public static final String TRIP_LOAD_AIRPORT_CALL = "/trip/loadAirportServiceCalls.do";
    public static final String TRIP_LOAD_AIRPORT_METROS = "/trip/loadAirportMetros.do";
    /**
     * Named SERVICE, but its path ends in ServiceUpdateTime.do; go by the path when choosing it.
     */
    public static final String TRIP_LOAD_AIRPORT_SERVICE = "/trip/loadAirportServiceUpdateTime.do";
    public static final String TRIP_LOAD_AIRPORT_TAXI = "/trip/loadAirportTaxi.do";

    public static final String QUERY_ORDER_DETAIL = "/travel/airticket/getOrderDetail.do";        //查询机票订单详情
    public static final String QUERY_ORDERS = "/travel/airticket/queryOrder.do";        //查询机票订单
    public static final String CREAT_HOTEL_ORDER = "/travel/order/createHotelOrder.do";        //生成酒店订单
    public static final String QUERY_HOTEL_ORDERS = "/travel/order/getMotelOrderList.do";        //酒店订列表
    public static final String CANCEL_HOTEL_ORDERS = "/travel/order/cancelHotelOrder.do";        //取消酒店订单
    public static final String DELETE_HOTEL_COLLECTION = "/travel/hotel/deleteFavorites.do";        //删除收藏的酒店
    /**
     * The one path in this class ending in .action instead of .do, so it cannot be rebuilt by
     * adding .do to a base name.
     */
    public static final String QUERY_HOTEL_FILTER = "/travel/hotel/queryHotelList.action";    //查询酒店
    public static final String Verify_Card_No = "/travel/order/verifyCardNo.do";    //验证会员卡号
    public static final String UPDATE_IN_BOXMSG = "/api/user/updateInBoxMsg.do";    //更新消息箱内容
    public static final String Query_Hotel_Order_List = "/travel/order/queryHotelOrderList.do";    //不等待 获取酒店的订单列表
    public static final String GET_ALL_HOTEL_CITY = "/travel/hotel/queryArea.do";   //国内外城市
    public static final String INDEX_STORE_INFO = "/shops/index/indexStoreInfo.do"; //商家的信息查询
    /**
     * Not final, unlike most fields: any class can reassign it at run time, and since it is not a
     * compile-time constant every reader fetches its current value.
     */
    public static String COMMENT_GET = "/shops/index/indexCommentGet.do"; //评论查询
    /**
     * Also a plain static field, so any class can overwrite it at run time and every later read
     * sees the change.
     */
    public static String INDEXITEMCOMMENT_GET = "/shops/index/indexItemCommentGet.do";  //商品评论
    /**
     * Differs from COMMENT_GET by one underscore and points at /api/mobile rather than
     * /shops/index; the same indexCommentGet.do segment also appears under /api/user and
     * /travel/mobile.
     */
    public static final String COMMENTGET = "/api/mobile/indexCommentGet.do"; //评论查询
    /**
     * API_URL_suggestSend holds this same path, so both names reach one endpoint.
     */
    public static final String SUBMIT_SUGGEST = "/api/user/suggest.do";  //意见／留言 反馈
    public static final String API_URL_suggestSend = "/api/user/suggest.do";  //意见／留言 反馈

    //收银台
    public static final String GETBACKCARDS = "/api/payment/getBankCards.do";  //获取银行卡
    public static final String GETUNIONPAYXML = "/api/payment/unionPay.do";  //获取银联支付网查账单xml
    /**
     * A separate endpoint from GETUNIONPAYXML: the two differ in their last segment, so swapping
     * them sends the request elsewhere.
     */
    public static final String GETUNIONPAYTN = "/api/payment/unionPayNew.do";  //获取银联支付网查账单tn
    public static final String SENDUNIONPAYXML = "/api/payment/getResultByUnionPay.do";  //银联发送xml获取支付结果
    public static final String GETRECHARGEINFOBYMOBILE = "/api/payment/getRechargeInfoByMobile.do";  //获取手机充值信息
    public static final String CREATERECHARGEORDER = "/api/order/createRechargeOrder.do";  //创建订单
    /**
     * GET_POSTBANK_BIND_CODE holds this same path, so both names reach one endpoint.
     */
    public static final String GETCODEBINDBANKCARD = "/api/payment/getCodeForBindBankCard.do";  //绑定银行卡获取电子签约号
    /**
     * BINDANDPAY holds this exact path, so a change here must be repeated there.
     */
    public static final String BIND_AND_PAY_POSTBANK_CARD = "/api/payment/bindAndPayByBankCard.do"; //绑定并支付
    /**
     * API_URL_postPayNew holds this same path; keep both in step.
     */
    public static final String PAY_BY_POSTBANK_CARD = "/api/payment/payByBankCardNew.do"; //邮政银行卡支付
    //支付密码
    public static final String HASPAYPWD = "/api/payment/hasPayPwd.do";  //是否存在支付密码
    public static final String SETPAYPWD = "/api/payment/storePayPwd.do";  //存入密码
    public static final String BINDANDPAY = "/api/payment/bindAndPayByBankCard.do";  //绑定并支付
    /**
     * GET_UUID, KFun_getUUID and TRAVEL_GET_UUID are three distinct paths under /api/version,
     * /api/user and /travel/version.
     */
    public static final String GET_UUID = "/api/version/getUuid.do";
    public static final String CHECK_VERSION = "/api/version/getClientVersion.do";


    /**
     * Same path as GET_COUPON, so both names reach one endpoint.
     */
    public static final String GET_USERINFO_COUPON = "/shops/order/getCouponInfo.do";


    public static final String API_URL_addressDef = "/api/user/addressDef.do"; //获取默认地址
    public static final String API_URL_checkMyPoint = "/api/user/checkMyPoint.do"; //查询积分
    public static final String API_URL_listAddresses = "/api/user/listAddresses.do"; //地址列表
    public static final String API_URL_addressDetail = "/api/user/addressDetail.do"; //地址详情
    public static final String API_URL_addAddress = "/api/user/addAddress.do";  //添加收货地址
    public static final String API_URL_setAddress = "/api/user/setAddress.do";  //设置为默认地址
    public static final String API_URL_modifyAddress = "/api/user/modifyAddress.do";  //修改收货地址
    /**
     * Plain static, not final, so any class can replace this path at run time.
     */
    public static String GET_COUPON_INFO = "/api/payment/getCouponInfo.do";  //获取优惠券信息
    /**
     * Differs from API_URL_checkCoupon only by the case of one letter, yet the paths differ; Java
     * names are case-sensitive, so a typo picks the other endpoint.
     */
    public static final String API_URL_CheckCoupon = "/api/payment/checkAvailableCoupon.do";  //检查优惠券或者优惠码
    public static final String API_URL_checkCoupon = "/api/payment/checkCoupon.do";  //检查优惠券
    public static final String API_URL_delAddress = "/api/user/delAddress.do"; //删除地址
    /**
     * Another plain static field that any class can reassign at run time.
     */
    public static String GETADDRESS_BYSELF = "/shops/user/getAddress.do"; //获取自提地址

    /**
     * Despite the name, the path is getUserPic.do; choose it by path.
     */
    public static final String API_URL_login_Url = "/api/user/getUserPic.do";//查询头像图片地址
    public static final String API_URL_hasRegistByMobile = "/api/user/hasRegistByMobile.do";//判断用户是否注册


    /**
     * The only path here under /cpvip, so the base address put in front of it decides which server
     * answers.
     */
    public static final String API_URL_ULE_PAY_login = "/cpvip/user/login.do";//优乐网站登录
    public static final String API_URL_modifyUsr = "/api/user/modifyUsr.do";//修改用户的信息
    public static final String API_URL_modifyUsrAvatar = "/api/user/modifyUsrAvatar.do";//修改用户头像
    public static final String API_URL_getCookie = "/api/user/cookiehelper.do";//获取cookie


    /**
     * The passenger and contact calls come in add, get, update and delete sets under
     * /travel/person; each action is a separate path.
     */
    public static final String ADD_CLIENT = "/travel/person/addBoarding.do";//增加乘客
    public static final String QUERY_CLIENT = "/travel/person/getBoarding.do";//读取乘机人信息
    public static final String UPDATE_CLIENT = "/travel/person/updateBoarding.do";//修改乘机人信息
    public static final String DELETE_CLIENT = "/travel/person/delBoarding.do";;//删除乘机人信息
    public static final String QUERY_CONTACT = "/travel/person/getLinkman.do";//获取联系人信息
    public static final String ADD_CONTACT = "/travel/person/addLinkman.do";//增加联系人
    public static final String UPDATE_CONTACT = "/travel/person/updateLinkman.do";//修改联系人
    public static final String DELETE_CONTACT = "/travel/person/delLinkman.do";//删除联系人


    /**分享 */
    public static final String KFUN_share = "/api/user/share.do";   //分享

    /**
     * KFun
     */
    public static final String KFun_GetOrderInfo = "/api/merchant/getUsageInfo.do";
    public static final String KFun_SaveAndBind = "/api/merchant/saveBranchRegistration.do";
    public static final String KFun_UploadPicture = "/api/user/uploadPic.do";
    public static final String KFun_deleteFriend = "/api/user/delFriend.do";
    public static final String KFun_exchangeCoupon = "/api/coupon/exchangeCoupon.do";
    public static final String KFun_getContactList = "/api/user/getContactList.do";
    public static final String KFun_getCoupon = "/api/coupon/getCoupon.do";
    public static final String KFun_getExchangeRule = "/api/user/getExchangeRule.do";
    public static final String KFun_getFriendDetailList = "/api/user/getFriendDetailList.do";
    public static final String KFun_getFriendsList = "/api/user/getFriendsList.do";
    /**
     * One of four distinct indexCommentGet.do paths, here under /api/user; the prefix decides
     * which service answers.
     */
    public static final String KFun_getIndexComment = "/api/user/indexCommentGet.do";
    public static final String KFun_getMsgInfo = "/api/user/getMsgInfo.do";
    public static final String KFun_getSpecialCoupon = "/api/coupon/getSpecialCoupon.do";
    public static final String KFun_getStamp = "/api/stamp/getStamp.do";
    public static final String KFun_getUUID = "/api/user/getUuid.do";
    public static final String KFun_getUserInfo = "/api/user/getUserDetail.do";
    public static final String KFun_login = "/api/user/login.do";
    public static final String KFun_modifyUser = "/api/user/modifyUser.do";
    public static final String KFun_moidfyMsg = "/api/user/modifyMsgInfo.do";
    public static final String KFun_saveContact = "/api/user/saveContact.do";
    public static final String KFun_saveFriend = "/api/user/saveFriend.do";
    public static final String KFun_saveGameScore = "/api/user/saveGameScore.do";
    public static final String KFun_saveMsgInfo = "/api/user/saveMsgInfo.do";
    public static final String KFun_saveSpecialCoupon = "/api/coupon/saveSpecialCoupon.do";
    public static final String KFun_saveStamp = "/api/stamp/saveStamp.do";
    public static final String KFun_scanCode = "/api/coupon/scanCode.do";
    public static final String KFun_sendCodeForLogin = "/api/user/sendCodeForLogin.do";
    public static final String KFun_shareSpecialCoupon = "/api/coupon/shareSpecialCoupon.do";
    public static final String KFun_shareStamp = "/api/stamp/shareStamp.do";
    public static final String KFun_useCoupon = "/api/coupon/useCoupon.do";
    public static final String KFun_valideCoupon = "/api/coupon/validateCoupon.do";

    /**
     * Has no .do or other file suffix, unlike the paths around it, so code that appends or checks
     * a suffix treats it differently.
     */
    public static final String Tom_GAME_API_INTERFACE_RESOURCE = "/manage/ziyuan";

    /**
     * 商家端
     */
    public static final String SELLER_LOGIN = "/api/business/merchantLogin.do";
    /**
     * The seller calls mostly sit under /api/business, but this one and a few others use
     * /api/user, /api/item or /api/order, so the prefix cannot be assumed from the group.
     */
    public static final String SELLER_SUGGEST_FOR_MERCHANT = "/api/user/suggest4Merchant.do";
    public static final String SELLER_GET_CHAT_RECORDS = "/api/business/getChatRecords.do";
    public static final String SELLER_GET_CONDITION_RANKING = "/api/item/searchItems.do";
    public static final String SELLER_GET_EXCHANGE_ORDER_COUNT = "/api/business/getExchangeOrderCount.do";
    public static final String SELLER_GET_EXCHANGE_ORDER_LIST = "/api/business/getExchangeOrderList.do";
    public static final String SELLER_GET_HAS_PAYED_MONEY = "/api/business/getHasPayedMoney.do";
    /**
     * Shares its last segment with HISTORY_CONTACTOR but uses /api/business instead of
     * /shops/user, so the two are separate endpoints.
     */
    public static final String SELLER_GET_HISTORY_CONTACT = "/api/business/getHistoryLinkMan.do";
    public static final String SELLER_GET_LOGISTICS_BY_PKG = "/api/business/getLogisticsByPkg.do";
    public static final String SELLER_GET_MSG_COUNT = "/api/business/getMsgCount.do";
    public static final String SELLER_GET_ORDER_DETAIL = "/api/order/getOrderDetail.do";
    public static final String SELLER_GET_ORDER_INFO = "/api/order/getOrderInfo.do";
    public static final String SELLER_GET_ORDER_LIST = "/api/business/getOrderList.do";
    public static final String SELLER_GET_PICK_FINISH_ORDER_COUNT = "/api/business/getPickFinishOrderCount.do";
    public static final String SELLER_GET_PV_UV_STATISTIC = "/api/business/getPvUvStatistic.do";
    public static final String SELLER_GET_REFUND_ORDER = "/api/business/getRefundOrder.do";
    public static final String SELLER_GET_SALES_RANKING = "/api/business/getSalesRanking.do";
    public static final String SELLER_GET_SHIPPED_ORDER_COUNT = "/api/business/getShippedOrderCount.do";
    public static final String SELLER_GET_TODAY_ORDER_COUNT = "/api/business/getTodayOrderCount.do";
    public static final String SELLER_GET_TODAY_PV_UV = "/api/business/getTodayPvUv.do";
    public static final String SELLER_GET_TO_PAY_ORDER_COUNT = "/api/business/getToPayOrderCount.do";
    public static final String SELLER_GET_TO_PICK_ORDER_COUNT = "/api/business/getToPickOrderCount.do";
    public static final String SELLER_GET_TRADE_RECORD = "/api/business/getTradeRecord.do";
    public static final String SELLER_GET_TRADE_STATISTIC = "/api/business/getTradeStatistic.do";


    /**
     * 优惠金额
     */
    public static final String API_URL_CouponOrDeductibleInfo = "/api/payment/getCouponOrDeductibleInfo.do";     //实物优惠
    /**
     * Plain static, so any class can reassign it at run time; its neighbour
     * API_URL_UleBindCard2Pay is likewise not final.
     */
    public static String API_URL_UserBalanceInfo = "/api/payment/getAccount.do";   //用户账户信息查询【支付】
    public static final String API_URL_AvailableDeductibleInfo = "/api/payment/getAvailableDeductibleInfo.do";   //优惠金额【支付】
    public static String API_URL_UleBindCard2Pay = "/api/payment/plBindUleCardPay.do";   //绑卡支付

    /**
     * 优乐旅游api
     */
    public static final String TRAVEL_REGISTER_BY_MOBILE = "/travel/user/registerByMobile.do"; //手机号注册
    public static final String TRAVEL_LOGIN_BY_MAIL = "/travel/user/login.do"; //企业门户的账号登录
    public static final String TRAVEL_LOGIN_BY_MOBILE = "/travel/user/loginByMobile.do"; //手机或企业门户登录
    public static final String TRAVEL_GET_AREA = "/travel/person/getArea.do"; //获取区
    public static final String TRAVEL_GET_PHONE_AREA = "/travel/mobile/getAreaByPhone.do"; //根据手机号返回区域
    public static final String TRAVEL_GET_PROVINCE = "/travel/person/getProvince.do"; //获取省
    public static final String TRAVEL_GET_CITY = "/travel/person/getCity.do"; //获取市
    public static final String TRAVEL_PAY_POST_CODE = "/travel/payment/getCodeForPayByBankCard.do";  //支付获取动态码
    public static final String TRAVEL_PAY_POST = "/travel/payment/payByBankCard.do"; //根据id支付
    /**
     * The two bank quick-pay paths for travel sit under /travel/payment; the /api versions live in
     * GETUNIONPAYTN and SENDUNIONPAYXML.
     */
    public static final String TRAVEL_UNION_PRE_PAY = "/travel/payment/unionPayNew.do"; //银联快捷支付
    public static final String TRAVEL_UNION_CONFIRM_PAY = "/travel/payment/getResultByUnionPay.do";//银联快捷支付
    public static final String TRAVEL_BIND_POST_CODE = "/travel/payment/getCodeForBindBankCard.do"; //支付获取动态码
    public static final String TRAVEL_BIND_POST_PAY = "/travel/payment/payByBindBankCard.do";
    public static final String TRAVEL_QUICK_PRE_PAY = "/travel/payment/quickPrePay.do"; //快捷的付款
    public static final String TRAVEL_QUICK_CONFIRM_PAY = "/travel/payment/quickConfirmPay.do"; //快捷的付款
    /**
     * Same final segments as the TRAVEL_QUICK_ pair above but under /api/payment, so each service
     * has its own quick-pay endpoints.
     */
    public static final String QUICK_PRE_PAY = "/api/payment/quickPrePay.do"; //快捷的付款
    public static final String QUICK_CONFIRM_PAY = "/api/payment/quickConfirmPay.do"; //快捷的付款
    /**
     * Two-digit string codes with a leading zero: parsing "01" to a number gives 1 and loses the
     * match, so compare as strings.
     */
    public static final String BOARDING_TYPE_ADULT = "01";  // 旅程 成人
    public static final String BOARDING_TYPE_CHILD = "02";  // 旅程 儿童
    public static final String BOARDING_TYPE_BABY = "03";//婴儿
    public static final String TRAVEL_DYNAMIC_NOTICE = "/trip/dynamicFlightNotice.do";
    /**
     * These certificate codes reuse the values 01 to 03 of the passenger type codes, so a value
     * alone does not say which set it belongs to; match it only against the set for the field
     * being read.
     */
    public static final String TRAVEL_CERT_TYPE_IDCARD = "01";  // 身份证
    public static final String TRAVEL_CERT_TYPE_BIRTHDAY = "02";  // 出生年日
    public static final String TRAVEL_CERT_TYPE_ELSE = "03";  // 其他证件
    public static final String TRAVEL_CERT_TYPE_HUZHAO = "04";// 护照
    public static final String TRAVEL_GET_INDEX = "/travel/mobile/indexCommentGet.do";
    public static final String TRAVEL_PAY_PWD_EXIST = "/travel/payment/hasPayPwd.do";
    public static final String TRAVEL_SET_PAY_PWD = "/travel/payment/storePayPwd.do";
    public static final String TRAVEL_GET_UUID = "/travel/version/getUuid.do";
    public static final String TRAVEL_INDEX_AIRTICKET_GET = "/travel/mobile/indexAirticketGet.do";
    public static final String TRAVEL_GET_POST_CARD = "/travel/payment/getBankCards.do";

    /**
     * 积分返现 基础支持 散货
     */
    public static final String API_URL_TotalPoints = "/api/user/getTotalPoints.do";    //获取总积分
    /**
     * Ranking by user id and the overall ranking are separate paths; PrePointRanking is a third,
     * distinct one.
     */
    public static final String API_URL_PointRankingByUserId = "/api/lifecost/getPointRankingByUserId.do";    //获取积分排行接口
    public static final String API_URL_PointRanking = "/api/lifecost/getPointRanking.do";    //获取积分排行接口
    public static final String API_URL_PrePointRanking = "/api/lifecost/getPrePointRanking.do";    //获取预返现排行接口
    /**
     * 积分返现 绑定银行卡(邮政)
     */
    public static final String API_URL_getCodePostBindPayNew = "/api/payment/getCodeForBindBankCardNew.do";    //用户获取绑卡支付所需的参数
    public static final String API_URL_postBindPayNew = "/api/payment/payByBindBankCardNew.do";   //邮政绑卡支付
    /**
     * 邮政 银行卡再绑卡支付
     */
    public static final String API_URL_getCodePostPayNew = "/api/payment/getCodeForPayByBankCardNew.do";    //用户获取绑卡支付所需的参数
    /**
     * PAY_BY_POSTBANK_CARD holds this exact path, so the two names must change together.
     */
    public static final String API_URL_postPayNew = "/api/payment/payByBankCardNew.do";    //邮政支付
    /**
     * 邮政解绑银行卡
     */
    public static final String API_URL_REMOVE_POSTCARD = "/api/payment/removeBindBankCard.do";    //删除用户已绑定的银行卡
    /**
     * 商品评价
     */
    public static final String API_URL_commentAdd = "/api/mobile/commentAdd.do";    //商品评价
    public static final String API_URL_commentQuery = "/api/mobile/commentQuery.do";    //商品评价查询
    /**
     * lbs (app推送)
     */
    public static final String API_URL_storeJPushDeviceInfo = "/jpush/msgpush/storeJPushDeviceInfo.do";   //app推送存入设备信息

    /**
     * 散货
     */
    public static String API_URL_postageFee  = "/api/cart/getFreight.do";    //获取运费
    /**
     * This field and the cart paths down to PLPRE_COMMITORDER are plain static, as is
     * API_URL_postageFee, so any class can replace them at run time; from API_URL_orderCombine on
     * the fields are final again.
     */
    public static String GET_FREIGHT = "/shops/order/getFreight.do";    //获取运费
    public static String ADD_CART = "/shops/cart/addCart.do";   //加入购物车
    public static String DEL_CART = "/shops/cart/delCart.do";   //删除购物车
    public static String PLVIEW_CART = "/shops/cart/plviewCart.do";  //购物车列表展示
    public static String MODIFY_CART = "/shops/cart/modifyCart.do";  //修改购物车内商品数量大小
    public static String PLPRE_COMMITORDER = "/api/order/plPreCommitOrder.do"; //结算提交预览
    public static final String API_URL_orderCombine = "/api/order/plCreateCombinOrder.do";  //生成商品组合订单接口
    public static final String API_URL_orderCombineDetail  = "/api/order/plQueryCombinOrder.do";  //查询商品组合订单
    public static final String API_URL_newIndex = "/api/mobile/indexFeaturedGet.do";  //获取首页的信息
    public static final String PL_CREATE_ORDER = "/api/order/plCreateOrder.do";  //生成散货订单
    /**
     * Same path as GETBACKCARDS, so both names reach one endpoint.
     */
    public static final String GET_BINDED_POSTBANK_CARDS = "/api/payment/getBankCards.do"; //获取已经绑定的银行卡列表
    public static final String GET_STORE_SALER = "/shops/item/getStoreSaler.do";	//获取商家信息
    /**
     * Differs from KFun_getCoupon, which uses /api/coupon; this path sits under /api/order.
     */
    public static final String API_USER_GETCOUPON="/api/order/getCoupon.do"; //领取优惠券

    /**
     * Same path as GETCODEBINDBANKCARD; keep both equal when editing.
     */
    public static final String GET_POSTBANK_BIND_CODE = "/api/payment/getCodeForBindBankCard.do"; //获取绑定银行卡签约号
    /**
     * Same path as API_URL_getCodePostPayNew, so both names reach one endpoint.
     */
    public static final String GET_POSTBANK_PAY_CODE = "/api/payment/getCodeForPayByBankCardNew.do"; //获取支付卡签约号
}
