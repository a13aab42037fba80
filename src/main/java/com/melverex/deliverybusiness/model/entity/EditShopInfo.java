/*
 * Mutable shop profile with a getter and setter for every field, so a page can load it, change
 * fields and submit it whole. ShopInfo extends it with the balance, so the same fields also come
 * back from the shop info call. The three fees are kept as text.
 */
package com.melverex.deliverybusiness.model.entity;

import java.io.Serializable;

/**
 * 店铺信息（shop/edit 提交的字段）
 */
public class EditShopInfo implements Serializable {

    private int id;
    private String headImg; // 头像
    private String shopName;
    /**
     * Plain doubles, so they read as 0.0 when the reply lacks them.
     */
    private double longitude;
    private double latitude;
    private String address;
    /**
     * For example, "a.jpg,b.jpg" holds two images; split on "," to get the list.
     */
    private String shopImg; // 店铺图片，逗号分隔
    private String announcement; // 公告
    /**
     * For example "09:00:00"; the string is stored as given and not parsed here.
     */
    private String startTime; // 营业时间 HH:mm:ss
    private String endTime;
    private String chefName;
    private String chefHome; // 籍贯
    /**
     * The age is held as a string, like the other chef fields.
     */
    private String chefAge;
    private String joinTime; // yyyy-MM-dd HH:mm:ss
    private String hobby;
    private String story;
    /**
     * All three fees are strings. Parse them before doing arithmetic; Double.parseDouble throws on
     * an empty string.
     */
    private String distributionFee; // 配送费
    private String deliveryFee; // 起送费
    private String packingCost; // 包装费

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getShopImg() {
        return shopImg;
    }

    public void setShopImg(String shopImg) {
        this.shopImg = shopImg;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getChefName() {
        return chefName;
    }

    public void setChefName(String chefName) {
        this.chefName = chefName;
    }

    public String getChefHome() {
        return chefHome;
    }

    public void setChefHome(String chefHome) {
        this.chefHome = chefHome;
    }

    public String getChefAge() {
        return chefAge;
    }

    public void setChefAge(String chefAge) {
        this.chefAge = chefAge;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getDistributionFee() {
        return distributionFee;
    }

    public void setDistributionFee(String distributionFee) {
        this.distributionFee = distributionFee;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getPackingCost() {
        return packingCost;
    }

    public void setPackingCost(String packingCost) {
        this.packingCost = packingCost;
    }
}
