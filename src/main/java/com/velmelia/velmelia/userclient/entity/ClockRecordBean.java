/*
 * Holds the shape shown in the sample at the top of ClockRecordBean: an int code, a message
 * string, and a DataBean. The DataBean carries summary counts, an enterprise name, an id-to-name
 * map and a list of per-day records. Every method is a plain getter or setter, so the bean keeps
 * no rules of its own and computes nothing from the stored values.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ClockRecordBean implements Serializable {
    /**
     * code : 0
     * data : {"averageWorkingHours":384,"validDate":151,"enterprise":"","kaoqinList":[{"enterPriseId":0,"offsetDay":0,"time1":0,"img1":"","time2":0,"img2":""}]}
     */

    private int code;
    /**
     * Declared alongside code but absent from the sample; it stays null when never set.
     */
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null until setData is called, so callers reaching into kaoqinList need a null check at both
     * levels.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * averageWorkingHours : 384
         * validDate : 151
         * enterprise :
         * kaoqinList : [{"enterPriseId":0,"offsetDay":0,"time1":0,"img1":"","time2":0,"img2":""}]
         */

        private int averageWorkingHours;   //平均工时
        private int validDate;     //总日期数
        private String enterprise;
        public Map<Long, String> getEnterpriseMap() {
            return enterpriseMap;
        }

        public void setEnterpriseMap(Map<Long, String> enterpriseMap) {
            this.enterpriseMap = enterpriseMap;
        }

        /**
         * Keyed by Long, the same type as a record's enterPriseId, so
         * map.get(record.getEnterPriseId()) boxes the long to a Long and can match. A lookup with
         * an Integer key never equals a Long key and returns null.
         */
        private Map<Long,String>enterpriseMap;

        /**
         * Null, not empty, when never set. The list the caller passes is stored itself, not
         * copied.
         */
        private List<KaoqinListBean> kaoqinList;

        public int getAverageWorkingHours() {
            return averageWorkingHours;
        }

        public void setAverageWorkingHours(int averageWorkingHours) {
            this.averageWorkingHours = averageWorkingHours;
        }

        public int getValidDate() {
            return validDate;
        }

        public void setValidDate(int validDate) {
            this.validDate = validDate;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public List<KaoqinListBean> getKaoqinList() {
            return kaoqinList;
        }

        public void setKaoqinList(List<KaoqinListBean> kaoqinList) {
            this.kaoqinList = kaoqinList;
        }

        /**
         * Static nested and Serializable, which the outer bean needs so that its kaoqinList
         * elements can be serialized.
         */
        public static class KaoqinListBean implements Serializable {
            /**
             * enterPriseId : 0
             * offsetDay : 0
             * time1 : 0
             * img1 :
             * time2 : 0
             * img2 :
             */
            private long id;
            /**
             * Stored as given with no format check.
             */
            private String idCard;
            private long enterPriseId;
            /**
             * An int, so a record with offsetDay 0 looks the same as one where it was never set.
             */
            private int offsetDay;
            /**
             * time1 and time2 are longs that read 0 when unset, so a zero here cannot be told
             * apart from a missing value. The matching img1 and img2 stay null in that case unless
             * a value is set.
             */
            private long time1;    //第一次打卡时间戳
            private String img1;      //第一次打卡图片
            private long time2;          // 第二次打卡时间戳
            private String img2;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            private String remark;   //备注
            /**
             * Plain int. Nothing here derives it from time1 or time2, so it only changes through
             * setClockProgress.
             */
            private int clockProgress;   //打卡进度

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public long getEnterPriseId() {
                return enterPriseId;
            }

            public void setEnterPriseId(long enterPriseId) {
                this.enterPriseId = enterPriseId;
            }

            public int getOffsetDay() {
                return offsetDay;
            }

            public void setOffsetDay(int offsetDay) {
                this.offsetDay = offsetDay;
            }

            public long getTime1() {
                return time1;
            }

            public void setTime1(long time1) {
                this.time1 = time1;
            }

            public String getImg1() {
                return img1;
            }

            public void setImg1(String img1) {
                this.img1 = img1;
            }

            public long getTime2() {
                return time2;
            }

            public void setTime2(long time2) {
                this.time2 = time2;
            }

            public String getImg2() {
                return img2;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            public int getClockProgress() {
                return clockProgress;
            }

            public void setClockProgress(int clockProgress) {
                this.clockProgress = clockProgress;
            }
        }
    }
}
