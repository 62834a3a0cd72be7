/*
 * Request body of a report on a project. Every field is text, project_id included, so a caller
 * turns a numeric id into a string first.
 */
package com.prinovan.planet12.mesh.bean.entity.home;

/**
 * Report on a project; images is the JSON array text of the uploaded picture URLs.
 */
public class HomeDetailFeedbackReq {
    private String mobile;
    private String text;
    /**
     * A single string: two uploads give a text such as ["a","b"], and no uploads give "[]" or
     * null, whichever the caller sets.
     */
    private String images;
    private String project_id;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }
}
