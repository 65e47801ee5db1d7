/*
 * Carries a page of films as status, msg and data.list. Each film is a ListBean, which can also
 * travel between screens on its own because it is Serializable. Every film field, grade and
 * duration included, is a string, so any arithmetic or sorting needs parsing first.
 */
package com.quateza.goticket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of mangomovie/list: one page of films showing now or coming soon.
 */
public class HotMovieBean {

    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One film; passed between screens as a Serializable extra.
         */
        public static class ListBean implements Serializable {

            /**
             * No serialVersionUID is declared, so Java derives one from the class layout. Adding
             * or removing a field here changes it, and a film serialized before the change no
             * longer reads back.
             */
            private String movieId;
            private String name;
            private String pic;
            private String director;
            private String cast;
            private String filmTypes;
            private String grade;
            /**
             * Minutes.
             */
            private String duration;

            public String getMovieId() {
                return movieId;
            }

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getDirector() {
                return director;
            }

            public String getCast() {
                return cast;
            }

            public String getFilmTypes() {
                return filmTypes;
            }

            public String getGrade() {
                return grade;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
