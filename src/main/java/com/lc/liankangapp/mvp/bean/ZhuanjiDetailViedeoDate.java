/*
 * Holds one page of an album's videos: the wrapper's VideoBean carries the page count and
 * RecordsBean items with id, title and cover. Accessors store and return values without checks.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

/**
 * Reply to video/getVideoByAlbumIdList: one page of an album's videos.
 */
public class ZhuanjiDetailViedeoDate extends BaseResponse {

    private VideoBean video;

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public static class VideoBean {

        /**
         * Page count for the album's videos; 0 when absent.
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

        /**
         * Each video carries only id, title and cover, with no access flag, unlike
         * SelectVideoBean.RecordsBean, which adds privileges.
         */
        public static class RecordsBean {

            private int id;
            private String title;
            private String coverImg;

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
        }
    }
}
