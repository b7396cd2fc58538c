/*
 * Holds the town picker data: a hot list and a four-level region tree. The tree uses one nested
 * class per level, AllListBean, ChildrenBeanXX, ChildrenBeanX and then ChildrenBean. Each level
 * has the same id, name, level and hasChildren fields, and every level except the last also holds
 * a children list. Ids are strings here, unlike the int ids in ProvinceCityBean.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

/**
 * 街道镇：热门乡镇与省市区镇四级树
 */
public class TownsBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * HotListBean is a separate type from the tree nodes; its fields are defined in that
         * class.
         */
        private List<HotListBean> hotList;
        private List<AllListBean> allList;

        public List<HotListBean> getHotList() {
            return hotList;
        }

        public List<AllListBean> getAllList() {
            return allList;
        }

        public static class AllListBean {
            /**
             * Ids are strings, so compare them with equals, not ==.
             */
            private String id;
            private String name;
            /**
             * Each node stores its level itself; the nesting depth does not set it.
             */
            private int level;
            /**
             * Nothing in the class ties this flag to the children list, so a node may report true
             * while children is null or empty. Check both before descending.
             */
            private boolean hasChildren;
            /**
             * Null until filled, so iterate over it only after a null check.
             */
            private List<ChildrenBeanXX> children;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getLevel() {
                return level;
            }

            public boolean isHasChildren() {
                return hasChildren;
            }

            public List<ChildrenBeanXX> getChildren() {
                return children;
            }

            /**
             * Second level of the tree; its children are ChildrenBeanX.
             */
            public static class ChildrenBeanXX {
                private String id;
                private String name;
                private int level;
                private boolean hasChildren;
                private List<ChildrenBeanX> children;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getLevel() {
                    return level;
                }

                public boolean isHasChildren() {
                    return hasChildren;
                }

                public List<ChildrenBeanX> getChildren() {
                    return children;
                }

                /**
                 * Third level; its children are ChildrenBean.
                 */
                public static class ChildrenBeanX {
                    private String id;
                    private String name;
                    private int level;
                    private boolean hasChildren;
                    private List<ChildrenBean> children;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getLevel() {
                        return level;
                    }

                    public boolean isHasChildren() {
                        return hasChildren;
                    }

                    public List<ChildrenBean> getChildren() {
                        return children;
                    }

                    /**
                     * Fourth and last level: it has the same fields but no children list, so
                     * hasChildren is the only hint of anything below.
                     */
                    public static class ChildrenBean {
                        private String id;
                        private String name;
                        private int level;
                        private boolean hasChildren;

                        public String getId() {
                            return id;
                        }

                        public String getName() {
                            return name;
                        }

                        public int getLevel() {
                            return level;
                        }

                        public boolean isHasChildren() {
                            return hasChildren;
                        }
                    }
                }
            }
        }
    }
}
