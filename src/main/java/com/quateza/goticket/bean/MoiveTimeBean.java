/*
 * Joins two parts of a film page: filminfo with the film's details and deShowTimeList with the
 * dates it plays. Two details, actors and imgs, are JSON text rather than objects, so a second
 * parse turns them into the people and the still images. MovieDetailBean extends this class
 * without adding anything, so both replies share this shape.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of mangomovie/dates: the film's details and the dates it is shown in the city.
 */
public class MoiveTimeBean {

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

        private FilminfoBean filminfo;
        private List<DeShowTimeListBean> deShowTimeList;

        public FilminfoBean getFilminfo() {
            return filminfo;
        }

        public List<DeShowTimeListBean> getDeShowTimeList() {
            return deShowTimeList;
        }

        public static class FilminfoBean {

            private String name;
            private String pic;
            private String grade;
            private String film_types;
            /**
             * A string here, unlike the int duration of a show in ListShowBean.
             */
            private String duration;
            private String moviearea;
            private String publish_date;
            private String intro;
            private String cast;
            private String director;
            /**
             * JSON text: {"director":[{sc_name,en_name,avatar}...],"actors":[...]}.
             */
            private String actors;
            /**
             * JSON text: an array of still image URLs.
             */
            private String imgs;

            public String getName() {
                return name;
            }

            public String getPic() {
                return pic;
            }

            public String getGrade() {
                return grade;
            }

            public String getFilm_types() {
                return film_types;
            }

            public String getDuration() {
                return duration;
            }

            public String getMoviearea() {
                return moviearea;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public String getIntro() {
                return intro;
            }

            public String getCast() {
                return cast;
            }

            public String getDirector() {
                return director;
            }

            /**
             * Returns the raw JSON text untouched, so every reader must parse it again. It is null
             * when the key is absent.
             */
            public String getActors() {
                return actors;
            }

            /**
             * Also raw JSON text; for example, an array of two URLs yields two stills once parsed.
             */
            public String getImgs() {
                return imgs;
            }
        }

        public static class DeShowTimeListBean {

            private String de_show_time;

            public String getDe_show_time() {
                return de_show_time;
            }
        }
    }
}
