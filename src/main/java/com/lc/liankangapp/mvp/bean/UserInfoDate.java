/*
 * Gathers a user's profile page into one reply: UserInfoBean has name, avatar and follower counts,
 * AlbumBean an album summary, VoiceBean and CircleBean each a count with a list, and PhotoListBean
 * entries hold photo paths. Each count is its own int field and is not derived from a list size,
 * so nothing here keeps the two equal. All accessors only store and return; unset objects and
 * lists stay null, and unset ints stay 0.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to user/getUserInfo: a user's profile card with photos, album, subscribed tracks and circle posts.
 */
public class UserInfoDate extends BaseResponse {

    private UserInfoBean userInfo;
    private AlbumBean album;
    private VoiceBean voice;
    private CircleBean circle;
    /**
     * Photos come as single-field objects, not strings, so each address is read through getPath().
     */
    private List<PhotoListBean> photoList;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public AlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public VoiceBean getVoice() {
        return voice;
    }

    public void setVoice(VoiceBean voice) {
        this.voice = voice;
    }

    public CircleBean getCircle() {
        return circle;
    }

    public void setCircle(CircleBean circle) {
        this.circle = circle;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoListBean> photoList) {
        this.photoList = photoList;
    }

    public static class UserInfoBean {

        private String userName;
        private String headImg;
        /**
         * fans and attent are ints, so a missing value reads 0, the same as a true zero.
         */
        private int fans;
        private int attent;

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

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getAttent() {
            return attent;
        }

        public void setAttent(int attent) {
            this.attent = attent;
        }
    }

    /**
     * One album summary; albumNum and fileNum are separate counts, and timesPlay is text rather
     * than a number.
     */
    public static class AlbumBean {

        private int albumNum;
        private String title;
        private String timesPlay;
        private int fileNum;
        private String coverImg;

        public int getAlbumNum() {
            return albumNum;
        }

        public void setAlbumNum(int albumNum) {
            this.albumNum = albumNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTimesPlay() {
            return timesPlay;
        }

        public void setTimesPlay(String timesPlay) {
            this.timesPlay = timesPlay;
        }

        public int getFileNum() {
            return fileNum;
        }

        public void setFileNum(int fileNum) {
            this.fileNum = fileNum;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }
    }

    /**
     * voiceNum is a total held apart from voiceList, so the list's size may differ from it.
     */
    public static class VoiceBean {

        private int voiceNum;
        private List<VoiceListBean> voiceList;

        public int getVoiceNum() {
            return voiceNum;
        }

        public void setVoiceNum(int voiceNum) {
            this.voiceNum = voiceNum;
        }

        public List<VoiceListBean> getVoiceList() {
            return voiceList;
        }

        public void setVoiceList(List<VoiceListBean> voiceList) {
            this.voiceList = voiceList;
        }

        /**
         * A subscribed track carries only a cover and a title, with no id, so items here cannot be
         * matched to other data by id.
         */
        public static class VoiceListBean {

            private String coverImg;
            private String title;

            public String getCoverImg() {
                return coverImg;
            }

            public void setCoverImg(String coverImg) {
                this.coverImg = coverImg;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }

    /**
     * circleNum is a total held apart from circleList, so the list's size may differ from it.
     */
    public static class CircleBean {

        private int circleNum;
        private List<CircleListBean> circleList;

        public int getCircleNum() {
            return circleNum;
        }

        public void setCircleNum(int circleNum) {
            this.circleNum = circleNum;
        }

        public List<CircleListBean> getCircleList() {
            return circleList;
        }

        public void setCircleList(List<CircleListBean> circleList) {
            this.circleList = circleList;
        }

        /**
         * One circle post: its author (createBy, userName, headImg), time and text, plus media
         * fields whose meaning depends on type.
         */
        public static class CircleListBean {

            private int id;
            /**
             * The author's id as an int, kept beside the author's name and avatar strings.
             */
            private int createBy;
            private String userName;
            private String headImg;
            /**
             * Time is text as received; nothing here parses it into a date.
             */
            private String createTime;
            private String content;
            /**
             * 0 is a picture post whose path holds comma-separated image addresses; other types are videos.
             */
            private int type;
            /**
             * For type 0, split on commas to get the image addresses; for example "a.jpg,b.jpg"
             * gives two entries.
             */
            private String path;
            /**
             * coverImg, duration and timesPlay are all strings kept as received, with no parsing.
             */
            private String coverImg;
            private String duration;
            private String timesPlay;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCreateBy() {
                return createBy;
            }

            public void setCreateBy(int createBy) {
                this.createBy = createBy;
            }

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

            /**
             * An int, so a post sent without a type reads 0 and falls into the picture case.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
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

            public String getTimesPlay() {
                return timesPlay;
            }

            public void setTimesPlay(String timesPlay) {
                this.timesPlay = timesPlay;
            }
        }
    }

    /**
     * One photo, reduced to its path string.
     */
    public static class PhotoListBean {

        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
