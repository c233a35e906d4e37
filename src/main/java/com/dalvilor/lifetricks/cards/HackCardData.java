/*
 * A value holder: all three fields are set once in the constructor and only read afterwards.
 */
package com.dalvilor.lifetricks.cards;

/**
 * What one hack card shows: its category, its text and its stored upvote count.
 */
public class HackCardData {
    private String category, content;
    private int upvotes;

    public HackCardData(String category, String content, int upvotes) {
        this.category = category;
        this.content = content;
        this.upvotes = upvotes;
    }

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public int getUpvotes() {
        return upvotes;
    }
}
