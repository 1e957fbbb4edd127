/*
 * One cell of the recommended-doctor header, holding an id, a name, a tips string and an image
 * url.
 */
package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

/**
 * 推荐医生（头部频道）的一格
 */
public class ChannelEntity {
    private String id;
    /**
     * 医生姓名，"" 表示没有推荐医生
     */
    private String title;
    /**
     * 职称
     */
    private String tips;
    private String image_url;

    /**
     * The name-only constructor leaves id, tips and image_url null, so code reading those fields
     * must check for null. Passing "" marks the cell as having no doctor.
     */
    public ChannelEntity(String title) {
        this.title = title;
    }

    public ChannelEntity(String id, String title, String tips, String image_url) {
        this.id = id;
        this.title = title;
        this.tips = tips;
        this.image_url = image_url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTips() {
        return tips;
    }

    public String getImage_url() {
        return image_url;
    }
}
