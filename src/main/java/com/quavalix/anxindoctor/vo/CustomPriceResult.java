/*
 * Holds a consultation pricing choice: the selectable prices and discount coupons, the current
 * price and coupon id, and helpers that turn these into display strings and map between coupon
 * names and ids. Prices are stored as integers and shown divided by 100. The list helpers return
 * empty lists rather than null.
 */
package com.quavalix.anxindoctor.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomPriceResult {
    private List<Integer> priceList;

    private List<DiscountInfo> discountList;

    private int currentPrice;

    private String currentDiscountId;

    private String priceDes;

    private String discountDes;

    public String getCurrentDiscountId() {
        return currentDiscountId;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }


    /**
     * 获取到问诊的默认价格
     */
    public String getCurrentPriceStr() {
        // Integer division drops the remainder, so 1999 becomes "19", while 50, 0 and any negative
        // price all give "0".
        int cost = currentPrice / 100;
        if (cost > 0) {
            return String.valueOf(cost);
        }
        return "0";
    }

    public String getDiscountDes() {
        return discountDes;
    }

    public List<DiscountInfo> getDiscountList() {
        return discountList;
    }

    public List<String> getListDiscountStr() {
        // Names keep discountList order, so a name picked from this list can be mapped back with
        // getSelectDiscountId. A null or empty discountList yields an empty list.
        List<String> list = new ArrayList<>();
        if (discountList != null && discountList.size() > 0) {
            for (DiscountInfo info : discountList) {
                list.add(info.discountName);
            }
        }
        return list;
    }

    /**
     * 获取到价格的list
     */
    public List<String> getListPriceStr() {
        List<String> list = new ArrayList<>();
        if (priceList != null && priceList.size() > 0) {
            for (Integer i : priceList) {
                // Same truncation as getCurrentPriceStr: 2550 becomes "25". Output order matches
                // priceList, so indexes line up.
                list.add(String.valueOf(i / 100));
            }
        }
        return list;
    }

    public String getPriceDes() {
        return priceDes;
    }

    public List<Integer> getPriceList() {
        return priceList;
    }

    /**
     * Returns the id of the first coupon whose name equals name, or "" when none matches.
     * TextUtils.equals treats two nulls as equal, so a null name matches a coupon whose name is
     * null.
     */
    public String getSelectDiscountId(String name) {
        if (discountList != null && discountList.size() > 0) {
            for (DiscountInfo info : discountList) {
                if (TextUtils.equals(name, info.getDiscountName())) {
                    return info.getDiscountId();
                }
            }
        }
        return "";
    }

    /**
     * 根据自定价格的优惠券id或者name字符串,获取到对应的全名字符串
     */
    public String getSelectDiscountName(String id) {
        // A null or empty id returns "" without scanning. Otherwise the first coupon with an equal
        // id wins.
        if (discountList != null && discountList.size() > 0 && !TextUtils.isEmpty(id)) {
            for (DiscountInfo info : discountList) {
                if (TextUtils.equals(id, info.getDiscountId())) {
                    return info.getDiscountName();
                }
            }
        }
        return "";
    }

    /**
     * 获取到默认的优惠券名称
     */
    public String getSelectDiscountName() {
        // Resolves currentDiscountId against discountList, so it returns "" when that id is unset
        // or not in the list.
        return getSelectDiscountName(currentDiscountId);
    }

    public void setCurrentDiscountId(String currentDiscountId) {
        this.currentDiscountId = currentDiscountId;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public void setDiscountDes(String discountDes) {
        this.discountDes = discountDes;
    }

    public void setDiscountList(List<DiscountInfo> discountList) {
        this.discountList = discountList;
    }

    public void setPriceDes(String priceDes) {
        this.priceDes = priceDes;
    }

    public void setPriceList(List<Integer> priceList) {
        this.priceList = priceList;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CustomPriceResult.
     */
    public class DiscountInfo {
        /**
         * 优惠券的id
         */
        private String discountId;

        /**
         * 优惠券的name
         */
        private String discountName;

        public String getDiscountId() {
            return discountId;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setDiscountId(String discountId) {
            this.discountId = discountId;
        }

        public void setDiscountName(String discountName) {
            this.discountName = discountName;
        }
    }
}
