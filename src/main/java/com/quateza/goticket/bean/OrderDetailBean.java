/*
 * Gathers the figures the shop checkout needs: three nested beans and one number, giving the
 * user's points, the product's postage, the share of the price that points may pay and the default
 * address. Each nested bean is null when its key is absent, so reading the postage, for example,
 * needs productVo checked first.
 */
package com.quateza.goticket.bean;

/**
 * Reply of shop/orderDetail: what the shop checkout needs (points, postage, discount rate,
 * default address).
 */
public class OrderDetailBean {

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

        private UserBasicBean userBasic;
        private ProductVoBean productVo;
        /**
         * Share of the price that points may pay (1 = all of it).
         */
        private double discountRate;
        private AddressInfoBean addressInfo;

        public UserBasicBean getUserBasic() {
            return userBasic;
        }

        public ProductVoBean getProductVo() {
            return productVo;
        }

        /**
         * For example, 0.5 on a price of 80 lets points pay up to 40. A missing key reads 0.0,
         * which means points would pay none.
         */
        public double getDiscountRate() {
            return discountRate;
        }

        public AddressInfoBean getAddressInfo() {
            return addressInfo;
        }

        public static class UserBasicBean {

            private double point;

            public double getPoint() {
                return point;
            }
        }

        public static class ProductVoBean {

            private double postage;

            public double getPostage() {
                return postage;
            }
        }

        /**
         * The address parts arrive separately, from province down to detail, so a full line must
         * be joined from them, and any part may be null.
         */
        public static class AddressInfoBean {

            private String realName;
            private String phone;
            private String province;
            private String city;
            private String district;
            private String detail;

            public String getRealName() {
                return realName;
            }

            public String getPhone() {
                return phone;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getDetail() {
                return detail;
            }
        }
    }
}
