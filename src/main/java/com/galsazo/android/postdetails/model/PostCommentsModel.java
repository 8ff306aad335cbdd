package com.galsazo.android.postdetails.model;

/**
 * One comment on a post as the API sends it.
 */
public class PostCommentsModel {

    private String name = "";
    private String message = "";
    private String dated = "";

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getDated() {
        return dated;
    }
}
