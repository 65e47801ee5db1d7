/*
 * Mutable set of cinema search filters, filled through setters and then read back to build a
 * request. String filters stay null until set. The page number is an int that starts at 0.
 */
package com.quateza.goticket.bean.request;

/**
 * The filters of a cinema search (city, movie, region, brand, date) and its page.
 */
public class RequestMovieBean {

    /**
     * City code and city name are stored separately, so setting one does not update the other.
     */
    private String cityCode;
    private String cityName;
    private String movieId;
    /**
     * A primitive int, so an unset page is 0 rather than null. Callers paging through results must
     * set it on every request.
     */
    private int pageIndex;
    private String areaId;
    private String timeDate;
    private String cinemaLineId;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMovieId() {
        return movieId;
    }

    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public String getCinemaLineId() {
        return cinemaLineId;
    }

    public void setCinemaLineId(String cinemaLineId) {
        this.cinemaLineId = cinemaLineId;
    }
}
