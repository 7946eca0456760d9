package cn.com.veltara.bracelet.common.model.location;

/**
 * Answer of the map service's reverse geocoder (output=json). Only the two address texts the app
 * shows are kept; Gson skips the other keys.
 */
public class GeocoderResultBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String formatted_address; // 结构化地址
        /**
         * The key is spelled "sematic_description" by the service.
         */
        private String sematic_description; // 周边描述

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public String getSematic_description() {
            return sematic_description;
        }

        public void setSematic_description(String sematic_description) {
            this.sematic_description = sematic_description;
        }
    }
}
