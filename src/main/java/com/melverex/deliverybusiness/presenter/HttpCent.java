/*
 * Builds xUtils RequestParams objects for the shop app's backend calls and returns them unsent, so
 * the caller must execute them. Each static method gets its full URL from the inherited getUrl and
 * then adds its fields under fixed names. The login, verification-code, password-reset,
 * registration, region and shop-examination builders add no credentials. Every builder from
 * getInfo onward adds an ACCESS_TOKEN header taken from getStringToken. That helper reads the
 * stored "userInfo" preference again on every call and overwrites the two static fields, so they
 * hold whatever the latest builder saw.
 */
package com.melverex.deliverybusiness.presenter;

import android.content.Context;
import android.util.Log;

import com.melverex.deliverybusiness.model.BaseData;
import com.melverex.deliverybusiness.model.entity.EditShopInfo;
import com.melverex.deliverybusiness.model.entity.UserInfo;
import com.melverex.deliverybusiness.model.utils.MyGsonUtils;
import com.melverex.deliverybusiness.model.utils.PreferencesUtils;

import org.xutils.http.RequestParams;

public class HttpCent extends BaseApi {

    /**
     * Reassigned from the given Context on every getStringToken call. Because the field is public,
     * other code sees the instance fetched by the most recent request.
     */
    public static PreferencesUtils preferencesUtils;

    /**
     * Holds the user record parsed by the latest getStringToken call. It is overwritten each time
     * rather than reused, so a token stored after login takes effect on the next request built.
     */
    private static UserInfo userInfo;

    /**
     * Returns the stored user's access token, or "" when no user record parses or its token is
     * empty. For example, a stored user whose token is "abc" gives "abc", and an empty token gives
     * "".
     */
    public static String getStringToken(Context context) {

        String token = "";
        preferencesUtils = PreferencesUtils.get(context);
        userInfo = MyGsonUtils.getBeanByJson(preferencesUtils.getString("userInfo"), UserInfo.class);
        // The null check comes first, so getAccess_token is never called on a missing record. A
        // token that is null rather than empty fails the "" comparison and is copied through, so
        // this method can return null.
        if ((userInfo != null) && !"".equals((userInfo.getAccess_token()))) {
            token = userInfo.getAccess_token();
        }
        // 只记录是否存在token，不输出token本身
        Log.e("请求token", "token:" + (token == null || token.isEmpty() ? "" : "***"));
        return token;
    }


    // 店铺登录
    public static RequestParams login(String phone, String password) {
        // Sends phone and password as plain parameters with no ACCESS_TOKEN header. This method
        // does no hashing or checking of the values.
        RequestParams params = new RequestParams(getUrl("/shopUser/login"));
        params.addParameter("phone", phone);
        params.addParameter("password", password);
        return params;
    }

    // 注册验证码
    public static RequestParams getRCode(String phone, int type) {
        // getRCode and getFindCode send the same two fields and differ only in endpoint. type is
        // passed through unchanged.
        RequestParams params = new RequestParams(getUrl("/sms/sendByRegister"));
        params.addParameter("phone", phone);
        params.addParameter("type", type);
        return params;
    }

    // 找回密码验证码
    public static RequestParams getFindCode(String phone, int type) {
        RequestParams params = new RequestParams(getUrl("/sms/sendByFind"));
        params.addParameter("phone", phone);
        params.addParameter("type", type);
        return params;
    }

    // 修改密码
    public static RequestParams editPassword(String phone, String code, String password) {
        // Resets a password using an SMS code and no token. This differs from editPasswordByOld,
        // which needs the token and the old password. Note the argument order here is phone, code,
        // password.
        RequestParams params = new RequestParams(getUrl("/shopUser/editPassword"));
        params.addParameter("phone", phone);
        params.addParameter("code", code);
        params.addParameter("password", password);
        return params;
    }

    // 注册
    public static RequestParams register(String phone, String password, String code) {
        // The argument order here is phone, password, code, unlike editPassword. All three are
        // Strings, so the compiler cannot catch a swapped argument.
        RequestParams params = new RequestParams(getUrl("/shopUser/register"));
        params.addParameter("phone", phone);
        params.addParameter("password", password);
        params.addParameter("code", code);
        return params;
    }

    // 获取省
    public static RequestParams getProvinces() {
        // Sends no parameters. getCity takes a provinceId and getAreas takes a cityId, so the
        // three builders form a province, city, area drill-down.
        RequestParams params = new RequestParams(getUrl("/provinces/list"));
        return params;
    }

    // 获取市
    public static RequestParams getCity(int provinceId) {
        RequestParams params = new RequestParams(getUrl("/citys/list"));
        params.addParameter("provinceId", provinceId);
        return params;
    }

    // 获取区
    public static RequestParams getAreas(int cityId) {
        RequestParams params = new RequestParams(getUrl("/areas/list"));
        params.addParameter("cityId", cityId);
        return params;
    }

    // 提交审核信息
    public static RequestParams shopExamine(String shopUserId, String headImg, String shopName, String address, double longitude, double latitude, String legalPersonName, String idCardNo, String cardFront, String cardBack, String yingyePic, String xukezhengPic, int provinceId, int cityId, int areaId) {
        // Java picks this overload or the keepSubmit one by argument count alone: 15 arguments
        // here, 16 with a leading id there. Coordinates go as doubles and region ids as ints.
        RequestParams params = new RequestParams(getUrl("/shopExamine/submit"));
        params.addParameter("shopUserId", shopUserId);
        params.addParameter("headImg", headImg);
        params.addParameter("shopName", shopName);
        params.addParameter("address", address);
        params.addParameter("longitude", longitude);
        params.addParameter("latitude", latitude);
        params.addParameter("legalPersonName", legalPersonName);
        params.addParameter("idCardNo", idCardNo);
        params.addParameter("cardFront", cardFront);
        params.addParameter("cardBack", cardBack);
        params.addParameter("yingyePic", yingyePic);
        params.addParameter("xukezhengPic", xukezhengPic);
        params.addParameter("provinceId", provinceId);
        params.addParameter("cityId", cityId);
        params.addParameter("areaId", areaId);
        return params;
    }

    // 暂存信息
    public static RequestParams shopExamine(String id, String shopUserId, String headImg, String shopName, String address, double longitude, double latitude, String legalPersonName, String idCardNo, String cardFront, String cardBack, String yingyePic, String xukezhengPic, int provinceId, int cityId, int areaId) {
        // Sends the same fields as the submit overload plus a leading id. id and shopUserId are
        // both Strings, so swapping them compiles without error.
        RequestParams params = new RequestParams(getUrl("/shopExamine/keepSubmit"));
        params.addParameter("id", id);
        params.addParameter("shopUserId", shopUserId);
        params.addParameter("headImg", headImg);
        params.addParameter("shopName", shopName);
        params.addParameter("address", address);
        params.addParameter("longitude", longitude);
        params.addParameter("latitude", latitude);
        params.addParameter("legalPersonName", legalPersonName);
        params.addParameter("idCardNo", idCardNo);
        params.addParameter("cardFront", cardFront);
        params.addParameter("cardBack", cardBack);
        params.addParameter("yingyePic", yingyePic);
        params.addParameter("xukezhengPic", xukezhengPic);
        params.addParameter("provinceId", provinceId);
        params.addParameter("cityId", cityId);
        params.addParameter("areaId", areaId);
        return params;
    }

    // 获取店铺信息
    public static RequestParams getInfo(Context context) {
        // No shop id is sent, so the token header is the only value that identifies the caller.
        RequestParams params = new RequestParams(getUrl("/shop/getInfoForShop"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        return params;
    }

    // 获取银行卡
    public static RequestParams getBank(Context context, int current, int size) {
        RequestParams params = new RequestParams(getUrl("/bank/list"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        // Paging goes through current and size unchanged. type is the String "0", the same fixed
        // value getAddBank sends.
        params.addParameter("current", current);
        params.addParameter("size", size);
        params.addParameter("type", "0");
        return params;
    }

    // 添加银行卡(id不为0时带上id)
    public static RequestParams getAddBank(Context context, String accountNumber, String bankName, String name, int id) {
        RequestParams params = new RequestParams(getUrl("/bank/add"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("type", "0");
        params.addParameter("accountNumber", accountNumber);
        params.addParameter("bankName", bankName);
        params.addParameter("name", name);
        // Zero means leave the id out. getAddBank(ctx, acct, bank, name, 0) sends four fields,
        // while passing 7 adds id=7. A record whose id is 0 therefore can never be addressed by
        // this method.
        if (id != 0) {
            params.addParameter("id", id);
        }
        return params;
    }

    // 获取本月订单数量
    public static RequestParams getMonthOrder(Context context, int shopId) {
        // shopId is an int here, while the goods and order-list builders take it as a String.
        RequestParams params = new RequestParams(getUrl("/order/getMothOrderCount"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        return params;
    }

    // 申请提现
    public static RequestParams shopApply(Context context, int bankId, double money) {
        // money goes out as the given double, with no rounding or range check here. For example,
        // 12.5 is sent as 12.5.
        RequestParams params = new RequestParams(getUrl("/shopApply/add"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("bankId", bankId);
        params.addParameter("money", money);
        return params;
    }

    // 更改商户信息
    public static RequestParams shopEdit(Context context, EditShopInfo info) {
        // info must be non-null because all nineteen fields are read from it. Each field is added
        // without any condition, so this method does not skip empty values.
        RequestParams params = new RequestParams(getUrl("/shop/edit"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("id", info.getId()); // 商户id
        params.addParameter("headImg", info.getHeadImg()); // 头像
        params.addParameter("shopName", info.getShopName()); // 商户名称
        params.addParameter("longitude", info.getLongitude()); // 经度
        params.addParameter("latitude", info.getLatitude()); // 纬度
        params.addParameter("address", info.getAddress());
        params.addParameter("shopImg", info.getShopImg()); // 商铺图片
        params.addParameter("announcement", info.getAnnouncement()); // 公告
        params.addParameter("startTime", info.getStartTime()); // 营业时间
        params.addParameter("endTime", info.getEndTime());
        params.addParameter("chefName", info.getChefName()); // 厨师名字
        params.addParameter("chefHome", info.getChefHome()); // 厨师籍贯
        params.addParameter("chefAge", info.getChefAge()); // 厨师年龄
        params.addParameter("joinTime", info.getJoinTime()); // 厨师加入时间
        params.addParameter("hobby", info.getHobby()); // 厨师爱好
        params.addParameter("story", info.getStory()); // 厨师故事
        params.addParameter("distributionFee", info.getDistributionFee()); // 配送费
        params.addParameter("deliveryFee", info.getDeliveryFee()); // 派送费
        params.addParameter("packingCost", info.getPackingCost()); // 打包费

        return params;
    }

    // 原始密码修改密码
    public static RequestParams editPasswordByOld(Context context, String phone, String password, String newPassword) {
        // Unlike editPassword this needs the login token, and it checks the old password instead
        // of an SMS code.
        RequestParams params = new RequestParams(getUrl("/shopUser/editPasswordByOld"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("phone", phone); // 账号
        params.addParameter("password", password); // 旧密码
        params.addParameter("newPassword", newPassword); // 新密码
        return params;
    }

    // 获取客服电话
    public static RequestParams dictionary(Context context) {
        RequestParams params = new RequestParams(getUrl("/dictionary/getByCode"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        // dictionary and getByCode call the same endpoint. Only this fixed code string decides
        // which dictionary entry is asked for.
        params.addParameter("code", "service_phone");
        return params;
    }

    // 添加商品
    public static RequestParams shopGoods(Context context, String shopId, String goodsName, int goodsLabelId, double goodsPrice, String goodsImg, int stock, String goodsDesc, String makingProcess, String goodsSizeList) {
        // goodsSizeList is already a String, so the caller must serialize the size list before
        // passing it. This method sends it as given.
        RequestParams params = new RequestParams(getUrl("/shopGoods/add"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("goodsName", goodsName); // 商品名称
        params.addParameter("goodsLabelId", goodsLabelId); // 商品标签id
        params.addParameter("goodsPrice", goodsPrice); // 商品价格
        params.addParameter("goodsImg", goodsImg); // 商品图片
        params.addParameter("stock", stock); // 商品库存
        params.addParameter("goodsDesc", goodsDesc); // 商品描述
        params.addParameter("makingProcess", makingProcess); // 商品制作过程
        params.addParameter("goodsSizeList", goodsSizeList); // 商品规格
        return params;
    }

    // 获取商品标签
    public static RequestParams goodsLabel(Context context) {
        // Sends no parameters besides the token header.
        RequestParams params = new RequestParams(getUrl("/goodsLabel/list"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        return params;
    }

    // 获取店铺商品
    public static RequestParams getShopGoods(Context context, String shopId, String goodsName, int current, int size) {
        // Two overloads call this endpoint. This one adds current and size, and the three-argument
        // overload sends neither paging field.
        RequestParams params = new RequestParams(getUrl("/shopGoods/findByShopIdForShop"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("goodsName", goodsName);
        params.addParameter("current", current);
        params.addParameter("size", size);
        return params;
    }

    // 获取店铺商品(不分页)
    public static RequestParams getShopGoods(Context context, String shopId, String goodsName) {
        // Takes the same shopId and goodsName as the paged overload, but sends no current or size.
        RequestParams params = new RequestParams(getUrl("/shopGoods/findByShopIdForShop"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("goodsName", goodsName);
        return params;
    }

    // 删除商品
    public static RequestParams deleteGoods(Context context, int goodsId) {
        // The goods is chosen only by goodsId. No shopId is sent.
        RequestParams params = new RequestParams(getUrl("/shopGoods/del"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("goodsId", goodsId);
        return params;
    }

    // 编辑商品
    public static RequestParams editShopGoods(Context context, int id, String goodsName, int goodsLabelId, double goodsPrice, String goodsImg, int stock, String goodsDesc, String makingProcess, int status,String goodsSizeList) {
        // Differs from shopGoods in two ways: it targets an existing goods by its int id instead
        // of sending shopId, and it also sends status.
        RequestParams params = new RequestParams(getUrl("/shopGoods/edit"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("id", id); // 商品id
        params.addParameter("goodsName", goodsName); // 商品名称
        params.addParameter("goodsLabelId", goodsLabelId); // 商品标签id
        params.addParameter("goodsPrice", goodsPrice); // 商品价格
        params.addParameter("goodsImg", goodsImg); // 商品图片
        params.addParameter("stock", stock); // 商品库存
        params.addParameter("goodsDesc", goodsDesc); // 商品描述
        params.addParameter("makingProcess", makingProcess); // 商品制作过程
        params.addParameter("status", status); // 商品状态
        params.addParameter("goodsSizeList", goodsSizeList); // 商品规格
        return params;
    }

    // 获取待处理列表数据
    public static RequestParams waitingList(Context context, String shopId, int current, int size) {
        // waitingList, distribution, pendingEvaluation and completed all take the same shopId,
        // current and size. They differ only in endpoint path.
        RequestParams params = new RequestParams(getUrl("/order/waitingList"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("current", current);
        params.addParameter("size", size);
        return params;
    }

    // 获取配送中列表数据
    public static RequestParams distribution(Context context, String shopId, int current, int size) {
        // Takes the same arguments as waitingList, against the distribution endpoint.
        RequestParams params = new RequestParams(getUrl("/order/distribution"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("current", current);
        params.addParameter("size", size);
        return params;
    }

    // 获取待评价列表数据
    public static RequestParams pendingEvaluation(Context context, String shopId, int current, int size) {
        // Takes the same arguments as waitingList, against the pendingEvaluation endpoint.
        RequestParams params = new RequestParams(getUrl("/order/pendingEvaluation"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("current", current);
        params.addParameter("size", size);
        return params;
    }

    // 获取已完成列表数据
    public static RequestParams completed(Context context, String shopId, int current, int size) {
        // Takes the same arguments as waitingList, against the completed endpoint.
        RequestParams params = new RequestParams(getUrl("/order/completed"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("current", current);
        params.addParameter("size", size);
        return params;
    }

    // 拒接订单
    public static RequestParams cancel(Context context, int orderId) {
        // cancel and taking both send just orderId. Only the endpoint decides whether the order is
        // refused or accepted.
        RequestParams params = new RequestParams(getUrl("/order/cancel"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("orderId", orderId);
        return params;
    }

    //确认订单
    public static RequestParams taking(Context context, int orderId) {
        RequestParams params = new RequestParams(getUrl("/order/taking"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("orderId", orderId);
        return params;
    }

    // 获取店铺评价
    public static RequestParams evaluate(Context context, int current, int shopId, int type) {
        // The argument order is current, shopId, type, which differs from the order-list builders.
        // Since current, shopId and type are all ints, a swap still compiles.
        RequestParams params = new RequestParams(getUrl("/evaluate/list"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("shopId", shopId);
        params.addParameter("type", type);
        params.addParameter("current", current);
        // size is fixed at 10000 and only current comes from the caller.
        params.addParameter("size", 10000);
        return params;
    }

    // 获取店铺商品抽成费用
    public static RequestParams getByCode(Context context) {
        RequestParams params = new RequestParams(getUrl("/dictionary/getByCode"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        // Reads a different dictionary entry than dictionary does, through the same endpoint.
        params.addParameter("code", "poundage_configuration");
        return params;
    }

    //获取版本信息
    public static RequestParams show(Context context) {
        RequestParams params = new RequestParams(getUrl("/version/show"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        // osType and appType are fixed numbers here and are not read from the device.
        params.addParameter("osType", 0);
        params.addParameter("appType", 1);
        return params;
    }

    //获取配送订单
    public static RequestParams getDisOrderList(String userId, Context context) {
        RequestParams params = new RequestParams(getUrl("/distributionOrder/getTradeOrderList"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("userId", userId);
        // type 2 is also sent by every other distributionOrder builder here that sets a type.
        params.addParameter("type", 2);
        // Both page and current are fixed at 1, and size is Integer.MAX_VALUE (2147483647).
        // Together these ask for the whole list in a single page.
        params.addParameter("page", 1);
        params.addParameter("current", 1);
        params.addParameter("size", Integer.MAX_VALUE);
        return params;
    }

    // 获取配送订单时间明细
    public static RequestParams getDisTimeDetail(int orderId, Context context) {
        // Sends the order id as an int. The related payment builders also take orderId as an int.
        RequestParams params = new RequestParams(getUrl("/distributionOrder/getTradeInfoLog"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("orderId", orderId);
        return params;
    }

    // 获取配送卡信息
    public static RequestParams getDisCardMessage(String userId, Context context) {
        RequestParams params = new RequestParams(getUrl("/distributionOrder/getTradeCardByUserId"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("userId", userId);
        // type is sent as the int 2, while getMyDisCard sends the String "2".
        params.addParameter("type", 2);
        return params;
    }

    // 余额支付配送订单
    public static RequestParams payDisOrderByYuE(String userId, int orderId, Context context) {
        RequestParams params = new RequestParams(getUrl("/distributionOrder/payForAccount"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        // The userId sent is read from BaseData.shopInfo. That must be set before this runs, or
        // getId throws a NullPointerException.
        params.addParameter("userId", BaseData.shopInfo.getId());
        params.addParameter("orderId", orderId);
        params.addParameter("type", 2);
        return params;
    }

    // 微信支付配送订单
    public static RequestParams payWxDisOrder(int orderId, Context context) {
        RequestParams params = new RequestParams(getUrl("/distributionOrder/wxPay"));
        // Logs the order id before adding any parameters.
        Log.e("TAG", "payWxDisOrder: " + orderId);
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("orderId", orderId);
        params.addParameter("type", 2);
        return params;
    }

    // 支付宝支付配送订单
    public static RequestParams payZfbDisOrder(int orderId, Context context) {
        // The same fields as payWxDisOrder, just against the alipay endpoint.
        RequestParams params = new RequestParams(getUrl("/distributionOrder/alipay"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("orderId", orderId);
        params.addParameter("type", 2);
        return params;
    }

    // 任务卡支付配送订单
    public static RequestParams paydisCard(String userId, int orderId, int tradeCardId, Context context) {
        RequestParams params = new RequestParams(getUrl("/distributionOrder/orderCNum"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        // The userId sent comes from BaseData.shopInfo, as in payDisOrderByYuE, so the same
        // non-null precondition applies.
        params.addParameter("userId", BaseData.shopInfo.getId());
        params.addParameter("orderId", orderId);
        params.addParameter("tradeCardId", tradeCardId);
        params.addParameter("type", 2);
        return params;
    }

    // 创建配送订单
    public static RequestParams createDisOrder(String userId, double startLatitude, double startLongitude, String startAddress, double endLatitude, double endLongitude, String endAddress, Integer tradeCardId, String startPhone, String startName, String endPhone, String endName, Context context) {
        RequestParams params = new RequestParams(getUrl("/distributionOrder/create"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("userId", userId);
        params.addParameter("startLatitude", startLatitude);
        params.addParameter("startLongitude", startLongitude);
        params.addParameter("startAddress", startAddress);
        params.addParameter("endLatitude", endLatitude);
        params.addParameter("endLongitude", endLongitude);
        params.addParameter("endAddress", endAddress);
        params.addParameter("type", 2);
        // A null card id still sends the field, as an empty string. For example, null gives
        // tradeCardId="" and 3 gives tradeCardId=3.
        if (tradeCardId == null) {
            params.addParameter("tradeCardId", "");
        } else {
            params.addParameter("tradeCardId", tradeCardId);
        }
        params.addParameter("startPhone", startPhone);
        params.addParameter("startName", startName);
        params.addParameter("endPhone", endPhone);
        params.addParameter("endName", endName);
        return params;
    }

    // 获取配送距离，价格
    public static RequestParams getDisMoneyAndDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude, Context context) {
        // Sends only the two coordinate pairs. No addresses, contacts or card are included.
        RequestParams params = new RequestParams(getUrl("/distributionOrder/estimate"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("startLatitude", startLatitude);
        params.addParameter("startLongitude", startLongitude);
        params.addParameter("endLatitude", endLatitude);
        params.addParameter("endLongitude", endLongitude);
        return params;
    }

    // 删除规格
    public static RequestParams delGoodsSize(int sizeId, Context context) {
        // Removes a size by its own sizeId. No goods id is sent.
        RequestParams params = new RequestParams(getUrl("/shopGoods/delSize"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("sizeId", sizeId);
        return params;
    }

    // 获取任务卡列表
    public static RequestParams getCards(Context context) {
        // Sends no parameters besides the token header.
        RequestParams params = new RequestParams(getUrl("/tradeCard/getTradeCardList"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        return params;
    }

    // 获取我的任务卡
    public static RequestParams getMyDisCard(String userId, Context context) {
        RequestParams params = new RequestParams(getUrl("/tradeCard/getTradeCardByUserId"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("userId", userId);
        // type is the String "2" here. Compare getDisCardMessage, which sends the int 2.
        params.addParameter("type", "2");
        return params;
    }

    // 购买任务卡
    public static RequestParams createCardOrder(String userId, int tradeCardId, int type, Context context) {
        RequestParams params = new RequestParams(getUrl("tradeCard/createCardLog"));
        params.addHeader("ACCESS_TOKEN", getStringToken(context));
        params.addParameter("userId", userId);
        // payType is fixed at 0, while type comes from the caller.
        params.addParameter("payType", 0);
        params.addParameter("tradeCardId", tradeCardId);
        params.addParameter("type", type);
        return params;
    }


}
