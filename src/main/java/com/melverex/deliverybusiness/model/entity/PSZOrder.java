/*
 * Takeaway order as received. It and all four nested types are Serializable, so the whole object
 * can go into an Intent; adding a nested type that is not Serializable would break that. Optional
 * parts such as the coupon, rider and completion time are null when absent, so readers must check
 * before use.
 */
package com.melverex.deliverybusiness.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 外卖订单：status 1 待接单 2 已接单 3 待取货 4 配送中 5 已送达（isEvaluate 1 已评价）7 已取消；payType 0 支付宝，其他为微信
 */
public class PSZOrder implements Serializable {

    private int id;
    private String orderNum; // 订单编号
    private int status;
    private int isEvaluate;
    /**
     * Covers goods only. For example, goods 30.0 with distributionFee 5.0 and a coupon discount of
     * 3.0; this class does not combine them into a total.
     */
    private double orderPrice; // 商品金额
    private double distributionFee; // 配送费
    /**
     * Only 0 means Alipay; every other value is shown as WeChat.
     */
    private int payType;
    /**
     * Spelled creatTime. Renaming the field changes the JSON key Gson maps it from, unless an
     * annotation is added.
     */
    private String creatTime; // 下单时间 yyyy-MM-dd HH:mm:ss
    private String sendTime; // 送达时间
    /**
     * Null while the order is not finished.
     */
    private String completeTime; // 成交时间，未完成为 null
    private AddressBean address; // 收货地址
    private CouponBean coupon; // 优惠券，未使用为 null
    /**
     * Null until a rider is assigned; check before reading the name or phone.
     */
    private DistributionUserBean distributionUser; // 配送员，未分配为 null
    private List<GoodsListBean> goodsList;

    public int getId() {
        return id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public int getStatus() {
        return status;
    }

    public int getIsEvaluate() {
        return isEvaluate;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public double getDistributionFee() {
        return distributionFee;
    }

    public int getPayType() {
        return payType;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public AddressBean getAddress() {
        return address;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public DistributionUserBean getDistributionUser() {
        return distributionUser;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * 收货地址
     */
    public static class AddressBean implements Serializable {

        private String name;
        private String phone;
        private String address;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * 优惠券
     */
    public static class CouponBean implements Serializable {

        private double discount; // 减免金额

        public double getDiscount() {
            return discount;
        }
    }

    /**
     * 配送员
     */
    public static class DistributionUserBean implements Serializable {

        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    /**
     * 订单中的一种商品
     */
    public static class GoodsListBean implements Serializable {

        private String goodsName;
        private String sizeName; // 规格
        /**
         * The line total is price times num, for example 12.5 × 2 = 25.0; it is not stored.
         */
        private double price; // 单价
        private int num; // 数量

        public String getGoodsName() {
            return goodsName;
        }

        public String getSizeName() {
            return sizeName;
        }

        public double getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
