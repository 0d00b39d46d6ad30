/*
 * A group broadcast's title, text, sender name and creation time, kept in public fields with
 * getters and setters that only read or store them.
 */
package com.taltevo.rest.group;

import java.sql.Timestamp;

/**
 * One broadcast of a group: a message its creator or an admin sent to every member.
 */
public class BroadcastDTO {

    public String title;
    public String content;
    public String creatorName;
    /**
     * Timestamp is a Date subclass, so GsonHelper's hierarchy adapter reads it from epoch
     * milliseconds and, because the declared type is exactly Timestamp, gives back a Timestamp
     * rather than a plain Date.
     */
    public Timestamp createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }
}
