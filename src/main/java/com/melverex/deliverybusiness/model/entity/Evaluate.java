/*
 * One review with the reviewer's details nested inside it; all fields are read-only.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 商品评价
 */
public class Evaluate {

    private UserBean user; // 评价人
    private String publishTime;
    private String content;
    /**
     * Stored as a float, so a rating like 4.5 keeps its half.
     */
    private float shopStarNum; // 星级

    public UserBean getUser() {
        return user;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getContent() {
        return content;
    }

    public float getShopStarNum() {
        return shopStarNum;
    }

    /**
     * 评价人
     */
    public static class UserBean {

        private String headImg;
        private String nickName;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
