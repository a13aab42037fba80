/*
 * Title and content pair set once in the constructor; it has no setters, so it never changes
 * afterwards.
 */
package com.melverex.deliverybusiness.model.entity;

/**
 * 客服中心的一组问答：title 为分组标题，content 为展开后的内容
 */
public class CostomerService {

    private String title;
    private String content;

    public CostomerService(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
