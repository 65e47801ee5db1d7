package com.quateza.goticket.bean;

/**
 * Reply of getMovieDetail, which asks the same mangomovie/dates endpoint as getDates, so it has
 * the same shape as MoiveTimeBean.
 */
public class MovieDetailBean extends MoiveTimeBean {
}
