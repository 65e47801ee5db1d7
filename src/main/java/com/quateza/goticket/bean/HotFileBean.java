/*
 * Holds a response envelope of status, msg and server around a payload. The payload keeps one
 * featured HotBean, a total count and a list of ListBean items. HotBean and ListBean carry the
 * same fields except that id is an int in one and a String in the other. Every class is plain
 * fields with getters and setters, with no checks or conversions.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Top-level envelope; each accessor reads or writes its field directly.
 */
public class HotFileBean {

    /**
     * Primitive int, so it reads 0 when never set; an unset status and a real 0 look the same.
     */
    private int status;
    private String msg;
    private String server;
    /**
     * Null until setData is called, so getData can return null and callers must check before
     * reading the payload.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload with one featured item, a separate total, and a list of items.
     */
    public static class DataBean {

        private HotBean hot;
        /**
         * Stored independently of list; nothing here keeps total equal to list.size(), so use
         * list.size() when indexing into the list.
         */
        private int total;
        /**
         * Null until set. setList keeps the caller's list reference, so later changes to that list
         * show through getList.
         */
        private List<ListBean> list;

        public HotBean getHot() {
            return hot;
        }

        public void setHot(HotBean hot) {
            this.hot = hot;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Returns the stored reference itself, so changes made through it alter this bean's list.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Featured item. Its fields match ListBean, but id is an int here, so moving an id between
         * the two needs a conversion.
         */
        public static class HotBean {

            /**
             * Primitive, so getId returns 0 when no id was set.
             */
            private int id;
            /**
             * Declared as Object, like the other Object fields below, so any value kind can be
             * stored; readers must check the runtime type with instanceof before casting.
             */
            private Object cid;
            private String title;
            private Object author;
            /**
             * Only title, imageInput, synopsis, videoLink, cityId and movieid are typed String;
             * the other non-id fields are Object.
             */
            private String imageInput;
            private String synopsis;
            private Object shareTitle;
            private Object shareSynopsis;
            private Object visit;
            private Object sort;
            private Object url;
            private Object status;
            private Object addTime;
            private Object hide;
            private Object adminId;
            private Object merId;
            private Object productId;
            private Object isHot;
            private Object isBanner;
            private String videoLink;
            private String cityId;
            /**
             * A String here, matching movieid in MovieOrderInfoBean.DataBean, so the two can be
             * compared with equals without conversion.
             */
            private String movieid;
            /**
             * Object here, while MovieOrderInfoBean.DataBean.type is an int, so values cannot be
             * compared directly across the two beans.
             */
            private Object type;
            private Object moviepic;
            private Object movietitle;
            private Object projectId;
            private Object cartName;

            /**
             * Returns 0 for an unset id, which cannot be told apart from a real id of 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getCid() {
                return cid;
            }

            public void setCid(Object cid) {
                this.cid = cid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getAuthor() {
                return author;
            }

            public void setAuthor(Object author) {
                this.author = author;
            }

            public String getImageInput() {
                return imageInput;
            }

            public void setImageInput(String imageInput) {
                this.imageInput = imageInput;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public Object getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(Object shareTitle) {
                this.shareTitle = shareTitle;
            }

            public Object getShareSynopsis() {
                return shareSynopsis;
            }

            public void setShareSynopsis(Object shareSynopsis) {
                this.shareSynopsis = shareSynopsis;
            }

            public Object getVisit() {
                return visit;
            }

            public void setVisit(Object visit) {
                this.visit = visit;
            }

            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getAddTime() {
                return addTime;
            }

            public void setAddTime(Object addTime) {
                this.addTime = addTime;
            }

            public Object getHide() {
                return hide;
            }

            public void setHide(Object hide) {
                this.hide = hide;
            }

            public Object getAdminId() {
                return adminId;
            }

            public void setAdminId(Object adminId) {
                this.adminId = adminId;
            }

            public Object getMerId() {
                return merId;
            }

            public void setMerId(Object merId) {
                this.merId = merId;
            }

            public Object getProductId() {
                return productId;
            }

            public void setProductId(Object productId) {
                this.productId = productId;
            }

            public Object getIsHot() {
                return isHot;
            }

            public void setIsHot(Object isHot) {
                this.isHot = isHot;
            }

            public Object getIsBanner() {
                return isBanner;
            }

            public void setIsBanner(Object isBanner) {
                this.isBanner = isBanner;
            }

            public String getVideoLink() {
                return videoLink;
            }

            public void setVideoLink(String videoLink) {
                this.videoLink = videoLink;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getMovieid() {
                return movieid;
            }

            public void setMovieid(String movieid) {
                this.movieid = movieid;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getMoviepic() {
                return moviepic;
            }

            public void setMoviepic(Object moviepic) {
                this.moviepic = moviepic;
            }

            public Object getMovietitle() {
                return movietitle;
            }

            public void setMovietitle(Object movietitle) {
                this.movietitle = movietitle;
            }

            public Object getProjectId() {
                return projectId;
            }

            public void setProjectId(Object projectId) {
                this.projectId = projectId;
            }

            public Object getCartName() {
                return cartName;
            }

            public void setCartName(Object cartName) {
                this.cartName = cartName;
            }
        }

        /**
         * List entry with the same fields as HotBean except that id is a String.
         */
        public static class ListBean {

            /**
             * Reference type, so it stays null when unset rather than reading 0 as HotBean.id
             * does.
             */
            private String id;
            private Object cid;
            private String title;
            private Object author;
            private String imageInput;
            private String synopsis;
            private Object shareTitle;
            private Object shareSynopsis;
            private Object visit;
            private Object sort;
            private Object url;
            private Object status;
            private Object addTime;
            private Object hide;
            private Object adminId;
            private Object merId;
            private Object productId;
            private Object isHot;
            private Object isBanner;
            private String videoLink;
            private String cityId;
            private String movieid;
            private Object type;
            private Object moviepic;
            private Object movietitle;
            private Object projectId;
            private Object cartName;

            /**
             * May return null; call equals on a known non-null value rather than on the result.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns whatever object was stored; cast it only after an instanceof check.
             */
            public Object getCid() {
                return cid;
            }

            public void setCid(Object cid) {
                this.cid = cid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getAuthor() {
                return author;
            }

            public void setAuthor(Object author) {
                this.author = author;
            }

            public String getImageInput() {
                return imageInput;
            }

            public void setImageInput(String imageInput) {
                this.imageInput = imageInput;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public Object getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(Object shareTitle) {
                this.shareTitle = shareTitle;
            }

            public Object getShareSynopsis() {
                return shareSynopsis;
            }

            public void setShareSynopsis(Object shareSynopsis) {
                this.shareSynopsis = shareSynopsis;
            }

            public Object getVisit() {
                return visit;
            }

            public void setVisit(Object visit) {
                this.visit = visit;
            }

            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getAddTime() {
                return addTime;
            }

            public void setAddTime(Object addTime) {
                this.addTime = addTime;
            }

            public Object getHide() {
                return hide;
            }

            public void setHide(Object hide) {
                this.hide = hide;
            }

            public Object getAdminId() {
                return adminId;
            }

            public void setAdminId(Object adminId) {
                this.adminId = adminId;
            }

            public Object getMerId() {
                return merId;
            }

            public void setMerId(Object merId) {
                this.merId = merId;
            }

            public Object getProductId() {
                return productId;
            }

            public void setProductId(Object productId) {
                this.productId = productId;
            }

            public Object getIsHot() {
                return isHot;
            }

            public void setIsHot(Object isHot) {
                this.isHot = isHot;
            }

            public Object getIsBanner() {
                return isBanner;
            }

            public void setIsBanner(Object isBanner) {
                this.isBanner = isBanner;
            }

            public String getVideoLink() {
                return videoLink;
            }

            public void setVideoLink(String videoLink) {
                this.videoLink = videoLink;
            }

            public String getCityId() {
                return cityId;
            }

            public void setCityId(String cityId) {
                this.cityId = cityId;
            }

            public String getMovieid() {
                return movieid;
            }

            public void setMovieid(String movieid) {
                this.movieid = movieid;
            }

            /**
             * Untyped, unlike the int type of MovieOrderInfoBean.DataBean, so read it with an
             * instanceof check.
             */
            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            public Object getMoviepic() {
                return moviepic;
            }

            public void setMoviepic(Object moviepic) {
                this.moviepic = moviepic;
            }

            public Object getMovietitle() {
                return movietitle;
            }

            public void setMovietitle(Object movietitle) {
                this.movietitle = movietitle;
            }

            public Object getProjectId() {
                return projectId;
            }

            public void setProjectId(Object projectId) {
                this.projectId = projectId;
            }

            /**
             * Last of the untyped fields; like the rest, it returns whatever was stored, or null.
             */
            public Object getCartName() {
                return cartName;
            }

            public void setCartName(Object cartName) {
                this.cartName = cartName;
            }
        }
    }
}
