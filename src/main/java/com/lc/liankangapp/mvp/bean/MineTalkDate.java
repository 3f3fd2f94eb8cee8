/*
 * Holds one page of the user's comments: a PageBean wraps RecordsBean comments, each with author,
 * time and text, and an optional VoiceBean describing the track commented on. The track is nested
 * rather than flattened, so any reader of a comment's track details must first check voice for
 * null. Everything is a plain mutable bean with no logic or parsing.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to comment/getMyCommentList: one page of the user's comments on tracks.
 */
public class MineTalkDate extends BaseResponse {

    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean {

        /**
         * Number of pages; 0 when unset.
         */
        private int pages;
        private List<RecordsBean> records;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {

            /**
             * Author fields are carried in every record.
             */
            private String userName;
            private String headImg;
            private String createTime;
            private String content;
            /**
             * The commented track; null when the comment is not on a track.
             */
            private VoiceBean voice;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public VoiceBean getVoice() {
                return voice;
            }

            public void setVoice(VoiceBean voice) {
                this.voice = voice;
            }

            /**
             * Track summary nested in a comment; it does not extend AudioBaseData, the type
             * MineDingyueDate uses for tracks, so neither can be passed where the other is
             * expected.
             */
            public static class VoiceBean {

                /**
                 * Track id; 0 when unset.
                 */
                private int id;
                private String title;
                private String coverImg;
                /**
                 * Duration and play count are Strings, so numeric use needs parsing first.
                 */
                private String duration;
                /**
                 * Address of the audio as text; null when absent.
                 */
                private String path;
                /**
                 * info and description are separate text fields; nothing here merges them or picks
                 * one.
                 */
                private String info;
                private String timesPlay;
                /**
                 * 0 means members only.
                 */
                private int privileges;
                /**
                 * A name field apart from title; both are kept as given.
                 */
                private String voiceName;
                private String description;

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

                public String getCoverImg() {
                    return coverImg;
                }

                public void setCoverImg(String coverImg) {
                    this.coverImg = coverImg;
                }

                public String getDuration() {
                    return duration;
                }

                public void setDuration(String duration) {
                    this.duration = duration;
                }

                public String getPath() {
                    return path;
                }

                public void setPath(String path) {
                    this.path = path;
                }

                public String getInfo() {
                    return info;
                }

                public void setInfo(String info) {
                    this.info = info;
                }

                public String getTimesPlay() {
                    return timesPlay;
                }

                public void setTimesPlay(String timesPlay) {
                    this.timesPlay = timesPlay;
                }

                public int getPrivileges() {
                    return privileges;
                }

                public void setPrivileges(int privileges) {
                    this.privileges = privileges;
                }

                public String getVoiceName() {
                    return voiceName;
                }

                public void setVoiceName(String voiceName) {
                    this.voiceName = voiceName;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }
            }
        }
    }
}
