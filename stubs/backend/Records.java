// Stand-in for the platform's server: the records it keeps in memory. Field names are the JSON
// names the app's Gson beans read; transient fields stay on the server.
package backend;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

final class Records {

    private Records() {
    }

    static final class User {
        int id;
        String phone;
        String hxPhone;
        String createTime;
        transient String password;
    }

    // 店铺申请 (the app's LogoEntity); status 0 审核中, 1 通过, 2 驳回
    static final class Examine {
        int id;
        int shopUserId;
        int status;
        String desc;
        String headImg;
        String shopName;
        String address;
        double longitude;
        double latitude;
        String legalPersonName;
        String idCardNo;
        String cardFront;
        String cardBack;
        String yingyePic;
        String xukezhengPic;
        int provinceId;
        int cityId;
        int areaId;
        String createTime;
    }

    // 店铺 (ShopInfo, account = 余额); the shop's id is its owner's user id
    static final class Shop {
        int id;
        int shopUserId;
        String phone;
        String shopName;
        String headImg;
        String address;
        double longitude;
        double latitude;
        String shopImg;
        String announcement;
        String startTime;
        String endTime;
        String chefName;
        String chefHome;
        int chefAge;
        String joinTime;
        String hobby;
        String story;
        double distributionFee;
        double deliveryFee;
        String packingCost;
        double account;
        String legalPersonName;
        int provinceId;
        int cityId;
        int areaId;
        int status;
        String createTime;
    }

    static final class Label {
        int id;
        String label;
    }

    static final class Goods {
        int id;
        int shopId;
        String goodsName;
        int goodsLabelId;
        double goodsPrice;
        String goodsImg;
        int stock;
        String goodsDesc;
        String makingProcess;
        int status;
        String createTime;
    }

    static final class GoodsSize {
        int id;
        int goodsId;
        String sizeName;
        double price;
        int stock;
    }

    // one row of the goods list (ShopGoodsListModel)
    static final class GoodsItem {
        Goods shopGoods;
        List<GoodsSize> goodsSize;
    }

    static final class Address {
        String name;
        String phone;
        String address;
        double latitude;
        double longitude;
    }

    static final class Courier {
        String name;
        String phone;
    }

    static final class OrderGoods {
        int id;
        int goodsId;
        String goodsName;
        String goodsImg;
        String sizeName;
        double price;
        int num;
    }

    // 外卖订单 (PSZOrder); status 1 待接单, 2 已接单, 3 待取货, 4 配送中, 5 已送达, 7 已取消
    static final class Order {
        int id;
        String orderNum;
        int shopId;
        int status;
        int isEvaluate;
        Address address;
        Courier distributionUser;
        List<OrderGoods> goodsList = new ArrayList<>();
        double orderPrice;
        double distributionFee;
        int payType;
        String creatTime;
        String sendTime;
        String completeTime;
    }

    static final class Customer {
        String nickName;
        String headImg;
    }

    static final class Evaluate {
        int id;
        int shopId;
        int orderId;
        int goodsId;
        Customer user;
        String content;
        int shopStarNum;
        String publishTime;
    }

    // 银行卡 / 支付宝 / 微信 account (BankCard.RecordsBean)
    static final class Bank {
        int id;
        int userId;
        int type;
        String name;
        String bankName;
        String accountNumber;
        String createTime;
    }

    static final class Withdrawal {
        int id;
        int shopId;
        int bankId;
        double money;
        double fee;
        double actualMoney;
        int status;
        String createTime;
    }

    static final class Page<T> {
        List<T> records;
        long total;
        long size;
        long current;
        long pages;
    }

    static final class Dictionary {
        String code;
        String value;
    }

    static final class Version {
        int code;
        int status;
        String url;
        String content;
        int osType;
        int appType;
    }

    static final class Province {
        int id;
        String provinceName;
    }

    static final class City {
        int id;
        int provinceId;
        String cityName;
    }

    static final class Area {
        int id;
        int cityId;
        String areaName;
    }

    // 同城配送订单 (RecordsBean); status 0 未支付, 1 已支付, 3 骑手前往取货, 4 已取货, 5 已送达;
    // payType -1 未支付, 0 余额, 1 支付宝, 2 微信, 3 配送卡
    static final class DisOrder {
        int id;
        String payNum;
        int userId;
        int type;
        int status;
        int payType;
        double orderPrice;
        double distance;
        Integer tradeCardId;
        double startLatitude;
        double startLongitude;
        String startAddress;
        String startName;
        String startPhone;
        double endLatitude;
        double endLongitude;
        String endAddress;
        String endName;
        String endPhone;
        String createTime;
        String payTime;
    }

    static final class DisLog {
        int id;
        int orderId;
        int status;
        String content;
        String publishTime;
    }

    static final class Estimate {
        double distance;
        double orderPrice;
    }

    static final class TradeCard {
        int id;
        String cardName;
        double price;
        int useDay;
        int useNum;
        double distanceNum;
    }

    // the shop's bought card: num is the rides left
    static final class UserCard {
        int id;
        int userId;
        int tradeCardId;
        int num;
        String startTime;
        String endTime;
        transient long endMillis;
    }

    static final class CardModel {
        UserCard userCard;
        TradeCard tradeCard;
    }

    // 配送卡订单 (CardOrderBean); status 0 未支付, 1 已支付
    static final class CardOrder {
        int id;
        String payNum;
        int userId;
        int tradeCardId;
        double price;
        int payType;
        int status;
        String createTime;
        String payTime;
    }

    // 充值订单
    static final class TopUp {
        int id;
        int userId;
        int type;
        double money;
        int status;
        String createTime;
    }

    // the app's InfoModel
    static final class Info {
        int id;
        String phone;
        String shopName;
        String headImg;
        double account;
    }

    static final class WxPay {
        String appid;
        String partnerid;
        String prepayid;
        @SerializedName("package")
        String packageValue;
        String noncestr;
        String timestamp;
        String sign;
    }
}
