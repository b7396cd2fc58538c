/*
 * Hot search items reached through empty holders: HomeBeanV2 and DataBean declare no fields, and
 * only HotBotBean holds the item list, each item an id and a name.
 */
package com.velmelia.velmelia.userclient.main.bean;

import java.util.List;

/**
 * 首页热门搜索
 */
public class HomeBeanV2 {

    public static class DataBean {

        public static class HotBotBean {
            private List<ItemsBeanXX> items;

            public List<ItemsBeanXX> getItems() {
                return items;
            }

            public static class ItemsBeanXX {
                private int hotBotId;
                private String hotBotName;

                public int getHotBotId() {
                    return hotBotId;
                }

                public String getHotBotName() {
                    return hotBotName;
                }
            }
        }
    }
}
