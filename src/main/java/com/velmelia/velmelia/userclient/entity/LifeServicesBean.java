/*
 * Lists nearby services such as lodging, food, shops and pharmacies: each DataBean has name,
 * category, address, coordinates, distance, price, extra text, image and merit lists, and
 * contacts. Only DataBean and ContactBean implement Serializable, so a single entry can be
 * serialized whole while the outer response cannot.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 周边生活服务
 */
public class LifeServicesBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializing an entry also serializes its images, merits and contact lists, so the list
     * objects assigned here must be serializable too.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private int category;  //1 住宿 2 餐饮 3 超市 其他 药店
        private String address;
        private double longitude;
        /**
         * Read together with longitude as one coordinate pair.
         */
        private double dimension;  //纬度
        /**
         * Stored in meters, so 1500.0 is 1.5 km; divide by 1000 before showing kilometres.
         */
        private double distance;  //距离（米）
        private double priceStart;  //人均消费
        private String other;
        private List<String> images;
        private List<String> merits;
        private List<ContactBean> contact;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCategory() {
            return category;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getDimension() {
            return dimension;
        }

        public double getDistance() {
            return distance;
        }

        public double getPriceStart() {
            return priceStart;
        }

        public String getOther() {
            return other;
        }

        public List<String> getImages() {
            return images;
        }

        public List<String> getMerits() {
            return merits;
        }

        public List<ContactBean> getContact() {
            return contact;
        }

        /**
         * Must stay Serializable because DataBean holds a list of it; dropping the interface would
         * make serializing any entry with contacts fail.
         */
        public static class ContactBean implements Serializable {
            private String name;
            private String headImg;
            private String phone;
            /**
             * A float, so fractional ratings such as 4.5 are kept.
             */
            private float starLevel;

            public String getName() {
                return name;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getPhone() {
                return phone;
            }

            public float getStarLevel() {
                return starLevel;
            }
        }
    }
}
