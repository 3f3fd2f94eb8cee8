/*
 * Maps both message replies onto page.records, a list of DataBean rows, each with title, content,
 * cover image, time and a read flag. isRead is the one field changed on the phone. The row objects
 * therefore also serve as list state after the reply arrives.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to message/getMessageList (one page of messages) and message/getMessageInfo.
 */
public class MessageListData extends BaseResponse {

    /**
     * page stays null until set; rows are reached through getPage().getRecords().
     */
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        private List<DataBean> records;

        public List<DataBean> getRecords() {
            return records;
        }

        public void setRecords(List<DataBean> records) {
            this.records = records;
        }
    }

    /**
     * DataBean sits beside PageBean rather than inside it, so other code names it
     * MessageListData.DataBean.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String content;
        private String coverImg;
        /**
         * Plain text kept as sent; nothing here parses it into a date.
         */
        private String createTime;
        /**
         * "0" while unread; the list sets it to "1" once opened.
         */
        private String isRead;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getIsRead() {
            return isRead;
        }

        /**
         * Setting "1" changes only this object; nothing in this class sends the change back.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }
    }
}
