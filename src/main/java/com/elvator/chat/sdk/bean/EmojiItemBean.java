package com.elvator.chat.sdk.bean;

/** One emoji of an emoji tab: a system emoji is its text, a custom one an image at an http url. */
public class EmojiItemBean {
    private String emoji_name;
    private String emoji_url;
    private int width;
    private int height;

    public String getEmoji_name() { return emoji_name; }
    public String getEmoji_url() { return emoji_url; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }

    public boolean isHttpEmoji() { return emoji_url != null && emoji_url.startsWith("http"); }
}
