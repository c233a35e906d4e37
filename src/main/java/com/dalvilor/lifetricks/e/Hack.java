package com.dalvilor.lifetricks.e;

/**
 * Carries one hack record with every field, counts included, as a String; DatabaseHelper.saveHack
 * copies all fields but id into the matching AllHacksTable columns.
 */
public class Hack {
    /**
     * Set through setId but not written by saveHack, since the table assigns its own id.
     */
    private String id;
    private String hack;
    private String contributorId;
    private String categoryName;
    /**
     * Vote counts are strings, matching the TEXT upvotes and downvotes columns, so they are stored
     * as given with no numeric check.
     */
    private String upvotes;
    private String downvotes;
    private String status;

    public String getHack() {
        return hack;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContributorId() {
        return contributorId;
    }

    public void setHack(String hack) {
        this.hack = hack;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setContributorId(String contributorId) {
        this.contributorId = contributorId;
    }

    public String getUpvotes() {
        return upvotes;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDownvotes() {
        return downvotes;
    }

    public void setUpvotes(String upvotes) {
        this.upvotes = upvotes;
    }

    public String getStatus() {
        return status;
    }

    public void setDownvotes(String downvotes) {
        this.downvotes = downvotes;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
