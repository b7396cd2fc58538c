/*
 * Holds the home-page reply as nested plain objects: a code and msg at the top, and a data object
 * split into banners, check-in, position, tips and top-navigation sections. Nearly every member is
 * a bare getter with no defaults or copies, so an absent value reads as 0 or null. Returned lists
 * are the stored references. Only the top-navigation items have setters, which lets code fill or
 * adjust them, for example with a local icon id.
 */
package com.velmelia.velmelia.userclient.main.bean;

import com.velmelia.velmelia.userclient.main.bean.FiltersBean;
import java.util.List;

/**
 * 首页内容
 */
public class HomeBeanV1 {
    /**
     * Not checked here; callers decide from code and msg whether the reply succeeded.
     */
    private int code;
    private String msg;
    /**
     * Null when the reply has no data, so callers must check it before reading any section.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Each section may be null on its own; this class creates none of them.
     */
    public static class DataBean {
        private BannersBean banners;
        private CheckInBean checkIn;
        private PositionBean position;
        private TipsBean tips;
        private TopNavigationBean topNavigation;

        public BannersBean getBanners() {
            return banners;
        }

        public CheckInBean getCheckIn() {
            return checkIn;
        }

        public PositionBean getPosition() {
            return position;
        }

        public TipsBean getTips() {
            return tips;
        }

        public TopNavigationBean getTopNavigation() {
            return topNavigation;
        }

        /**
         * sort and isEnabled are plain ints that this class never interprets.
         */
        public static class BannersBean {
            private int sort;
            private int isEnabled;
            /**
             * Returned without copying, so any change a caller makes to the list shows up in this
             * object.
             */
            private List<ItemsBean> items;

            public int getSort() {
                return sort;
            }

            public int getIsEnabled() {
                return isEnabled;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            /**
             * One banner entry; content appears only on this item type.
             */
            public static class ItemsBean {
                private int id;
                private int positionId;
                private String name;
                private String content;
                private String imagePath;
                private int type;
                private String url;

                public int getId() {
                    return id;
                }

                public int getPositionId() {
                    return positionId;
                }

                public String getName() {
                    return name;
                }

                public String getContent() {
                    return content;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Same sort, isEnabled and items shape as BannersBean, but its items use ItemsBeanX, which
         * has no positionId and no content.
         */
        public static class CheckInBean {
            private int sort;
            private int isEnabled;
            private List<ItemsBeanX> items;

            public int getSort() {
                return sort;
            }

            public int getIsEnabled() {
                return isEnabled;
            }

            public List<ItemsBeanX> getItems() {
                return items;
            }

            public static class ItemsBeanX {
                private int id;
                private String name;
                private String imagePath;
                private int type;
                private String url;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Three separate FiltersBean lists; any of them may be null, and this class does not merge
         * or check them.
         */
        public static class PositionBean {
            private List<FiltersBean> hotPosition;
            private List<FiltersBean> highSalary;
            private List<FiltersBean> near;

            public List<FiltersBean> getHotPosition() {
                return hotPosition;
            }

            public List<FiltersBean> getHighSalary() {
                return highSalary;
            }

            public List<FiltersBean> getNear() {
                return near;
            }
        }

        public static class TipsBean {
            private String title;
            /**
             * Holds the tip lines as separate strings under the single title; it may be null.
             */
            private List<String> content;

            public String getTitle() {
                return title;
            }

            public List<String> getContent() {
                return content;
            }
        }

        /**
         * Unlike banners and check-in, it has no sort value, only isEnabled and its items.
         */
        public static class TopNavigationBean {
            private int isEnabled;
            private List<ItemsBeanXX> items;

            public int getIsEnabled() {
                return isEnabled;
            }

            public List<ItemsBeanXX> getItems() {
                return items;
            }

            /**
             * The only mutable item type: name, type, enabled and the icon id can be set after
             * creation.
             */
            public static class ItemsBeanXX {
                private int id;
                private int positionId;
                private String name;
                private String imagePath;
                private int type;
                private String url;
                private int enabled;
                /**
                 * Stays 0 until setNomalDrawbleId is called; nothing else in this class fills it.
                 */
                private int nomalDrawbleId;  //本地图标

                public int getId() {
                    return id;
                }

                public int getPositionId() {
                    return positionId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getImagePath() {
                    return imagePath;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setEnabled(int enabled) {
                    this.enabled = enabled;
                }

                public int getNomalDrawbleId() {
                    return nomalDrawbleId;
                }

                public void setNomalDrawbleId(int nomalDrawbleId) {
                    this.nomalDrawbleId = nomalDrawbleId;
                }
            }
        }
    }
}
