package com.dalvilor.lifetricks.e;

/**
 * Holds a hack's category text, content text and integer category id, which is 0 until set;
 * DatabaseHelper writes the id with the category into UpvotesTable.
 */
public class HackItem {
    private String category,content;
    private int categoryId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }


    public void setCategory(String category) {
        this.category=category;
    }


    public String getCategory() {
        return category;
    }

    public void setContent(String content) {
        this.content=content;
    }


    public String getContent() {
        return content;
    }

}
