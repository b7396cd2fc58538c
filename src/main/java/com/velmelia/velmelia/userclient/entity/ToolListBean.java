/*
 * Describes one tool entry on the My page. An entry can carry a local icon id in imageId or a
 * remote icon in imagePath. Name, icon id, type and state have setters, so entries can also be
 * built or adjusted on the client.
 */
package com.velmelia.velmelia.userclient.entity;

/**
 * 我的页面工具项
 */
public class ToolListBean {
    private int id;
    private String name;
    private int imageId;  //本地图标
    private String imagePath;  //网络图标
    private int type;
    private String url;
    /**
     * Any state other than 1 shows no prompt; setState changes it in place.
     */
    private int state;  //1 显示消息提示

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
