/*
 * Holds one post as Gson parses it from the lists' JSON, matching each field to a key of the same
 * name, so a renamed field stops being filled. Fields the JSON omits keep their initial values:
 * zero for the counts and flags, and an empty string for the texts and file slots.
 */
package com.galsazo.android.dashboard.model;

/**
 * One post as the API sends it. isliked and isbookmarked are 1 or 0 for the signed-in user, and
 * an empty file slot is "".
 */
public class PostModel {

    private int pid;
    private int ownerid;
    private String owner = "";
    private String picture = "";
    private String hash = "";
    private String dated = "";
    private int views;
    private int likes;
    private int comments;
    private int isliked;
    private int isbookmarked;
    /**
     * There are five fixed file slots; PostDetailsActivity skips any slot that reaches it empty.
     */
    private String file1 = "";
    private String file2 = "";
    private String file3 = "";
    private String file4 = "";
    private String file5 = "";

    public int getPid() {
        return pid;
    }

    public int getOwnerid() {
        return ownerid;
    }

    public String getOwner() {
        return owner;
    }

    public String getPicture() {
        return picture;
    }

    public String getHash() {
        return hash;
    }

    public String getDated() {
        return dated;
    }

    public int getViews() {
        return views;
    }

    public int getLikes() {
        return likes;
    }

    public int getComments() {
        return comments;
    }

    public int getIsliked() {
        return isliked;
    }

    public int getIsbookmarked() {
        return isbookmarked;
    }

    /**
     * Only the two flags have setters. Every other value stays as Gson parsed it from the server.
     */
    public void setIsliked(int isliked) {
        this.isliked = isliked;
    }

    public void setIsbookmarked(int isbookmarked) {
        this.isbookmarked = isbookmarked;
    }

    public String getFile1() {
        return file1;
    }

    public String getFile2() {
        return file2;
    }

    public String getFile3() {
        return file3;
    }

    public String getFile4() {
        return file4;
    }

    public String getFile5() {
        return file5;
    }
}
