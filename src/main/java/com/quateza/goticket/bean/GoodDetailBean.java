/*
 * Models the product-detail reply. storeInfo describes the product itself, merInfo the shop,
 * productAttr the specification names with their selectable values, and productValue one entry per
 * combination of values with its own price, stock and unique key. Per the suk comment, a
 * combination of the values Red and L carries the suk "Red,L". The check flag on each
 * AttrValuesBean, changed through setCheck, is the only mutable state in the tree.
 */
package com.quateza.goticket.bean;

import java.util.List;

/**
 * Reply of product/detail: the product, its shop, and its specifications.
 */
public class GoodDetailBean {

    private int status;
    private String msg;
    /**
     * Null when data is absent, and every nested object below may also be null, since nothing here
     * gives them defaults.
     */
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

        private StoreInfoBean storeInfo;
        private MerInfoBean merInfo;
        /**
         * replyCount is text, not an int, so it is displayed as it was sent.
         */
        private String replyCount;
        /**
         * Both lists are null when absent, so callers guard before iterating.
         */
        private List<ProductAttrBean> productAttr;
        private List<ProductValueBean> productValue;

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public MerInfoBean getMerInfo() {
            return merInfo;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public List<ProductAttrBean> getProductAttr() {
            return productAttr;
        }

        public List<ProductValueBean> getProductValue() {
            return productValue;
        }

        public static class StoreInfoBean {

            private String id;
            private String storeName;
            private String image;
            private String unitName;
            /**
             * This stock is an int for the product as a whole; each combination in productValue
             * carries its own stock as well.
             */
            private int stock;
            /**
             * price and otPrice are both strings, so comparing them requires parsing first.
             */
            private String price;
            private String otPrice;
            private String sales;
            /**
             * Image addresses for the slider; null when the key is absent, so a guard is needed
             * before the slider is built.
             */
            private List<String> sliderImage;
            /**
             * HTML.
             */
            private String description;

            public String getId() {
                return id;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getImage() {
                return image;
            }

            public String getUnitName() {
                return unitName;
            }

            public int getStock() {
                return stock;
            }

            public String getPrice() {
                return price;
            }

            public String getOtPrice() {
                return otPrice;
            }

            public String getSales() {
                return sales;
            }

            public List<String> getSliderImage() {
                return sliderImage;
            }

            public String getDescription() {
                return description;
            }
        }

        /**
         * The shop selling the product.
         */
        public static class MerInfoBean {

            private String merId;
            private String name;
            /**
             * Number of products on sale.
             */
            private String qty;
            private String merImage;

            public String getMerId() {
                return merId;
            }

            public String getName() {
                return name;
            }

            public String getQty() {
                return qty;
            }

            public String getMerImage() {
                return merImage;
            }
        }

        /**
         * One specification (e.g. colour) and its values.
         */
        public static class ProductAttrBean {

            private String attrName;
            /**
             * Nothing here keeps only one value checked per specification; setCheck changes a
             * single value and leaves the others as they are.
             */
            private List<AttrValuesBean> attrValues;

            public String getAttrName() {
                return attrName;
            }

            public List<AttrValuesBean> getAttrValues() {
                return attrValues;
            }

            public static class AttrValuesBean {

                private String attr;
                /**
                 * Whether the user picked this value.
                 */
                private boolean check;

                public String getAttr() {
                    return attr;
                }

                public boolean isCheck() {
                    return check;
                }

                /**
                 * Changes the parsed bean in place, so the selection does not survive a fresh
                 * fetch of the detail, which creates new beans with check false.
                 */
                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }

        /**
         * One combination of specification values.
         */
        public static class ProductValueBean {

            /**
             * The values joined by commas.
             */
            private String suk;
            private String price;
            /**
             * Sent as productAttrUnique when ordering.
             */
            private String unique;
            /**
             * Stock of this combination.
             */
            private int stock;

            public String getSuk() {
                return suk;
            }

            public String getPrice() {
                return price;
            }

            public String getUnique() {
                return unique;
            }

            public int getStock() {
                return stock;
            }
        }
    }
}
