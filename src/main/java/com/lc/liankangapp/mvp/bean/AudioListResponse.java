/*
 * Response type that extends BaseResponse and holds one AudioData in data. AudioData carries an
 * is_more int, an order string and a list of AudioList items. Each AudioList has an id, a title,
 * an mp3_url, an mp3_time string and a people count. Both nested classes are inner (non-static)
 * classes, so each AudioList belongs to an AudioData instance, and each AudioData belongs to a
 * response instance.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

public class AudioListResponse extends BaseResponse {

    private AudioData data;

    public AudioData getData() {
        return data;
    }

    public void setData(AudioData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing response, as in
     * response.new AudioData(); AudioList likewise needs an AudioData.
     */
    public class AudioData {
        /**
         * An int, so a value that was never set reads as 0.
         */
        private int is_more;
        private String order;
        private List<AudioList> list;

        public int getIs_more() {
            return is_more;
        }

        public void setIs_more(int is_more) {
            this.is_more = is_more;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it show here; it is
         * null if never set.
         */
        public List<AudioList> getList() {
            return list;
        }

        public void setList(List<AudioList> list) {
            this.list = list;
        }

        public class AudioList {
            private int id;
            private String title;
            private String mp3_url;
            /**
             * Kept as text, so a caller that needs a number must parse it.
             */
            private String mp3_time;
            private int people;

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

            public String getMp3_url() {
                return mp3_url;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
            }

            public String getMp3_time() {
                return mp3_time;
            }

            public void setMp3_time(String mp3_time) {
                this.mp3_time = mp3_time;
            }

            public int getPeople() {
                return people;
            }

            public void setPeople(int people) {
                this.people = people;
            }
        }
    }

}
