/*
 * Carries the newest app release: a status and one AppBean with the version code, version name,
 * size, change text and download url.
 */
package com.elsaria.diabetic.yuntangyi.model;

/**
 * 最新版本（m=app）
 */
public class UpdateModel {
    private String res;
    private AppBean app;

    public String getRes() {
        return res;
    }

    public AppBean getApp() {
        return app;
    }

    public static class AppBean {
        /**
         * versionCode
         */
        private String code;
        /**
         * code is a string, so comparing it with the installed integer versionCode needs an
         * integer parse first. version is the display name.
         */
        private String version;
        private String size;
        private String content;
        private String url;

        public String getCode() {
            return code;
        }

        public String getVersion() {
            return version;
        }

        public String getSize() {
            return size;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
