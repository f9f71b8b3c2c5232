package com.drarolor.src.model;

/**
 * One broadcast message: a header line and its text.
 */
public class BroadCastingDetails {
    private String header;
    private String content;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
