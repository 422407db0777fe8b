/*
 * Holds a login result: a status code and message plus two nested beans. One holds sitecode,
 * passport, t, ck and username; the other holds the same first four fields plus model and version.
 * The two beans are filled and read separately, and nothing here copies values from one to the
 * other, so matching sitecode or passport values depend on whatever fills them. The outer toString
 * prints both beans through their own toString.
 */
package com.telsalin.sdk.model;

public class LoginCallBackEntity {

    public String msg;
    /**
     * Null until set, so callers of getToCacheInfo must check it before reading nested fields.
     */
    public ToCacheInfoBean toCacheInfo;
    public String code;
    public ToGameInfoBean toGameInfo;

    public String getMsg() {
        return msg;
    }

    public ToCacheInfoBean getToCacheInfo() {
        return toCacheInfo;
    }

    public String getCode() {
        return code;
    }

    public ToGameInfoBean getToGameInfo() {
        return toGameInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToCacheInfo(ToCacheInfoBean toCacheInfo) {
        this.toCacheInfo = toCacheInfo;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setToGameInfo(ToGameInfoBean toGameInfo) {
        this.toGameInfo = toGameInfo;
    }

    /**
     * Adds username to the shared fields and overrides toString, so the outer toString shows its
     * values in full.
     */
    public static class ToCacheInfoBean {

        public String sitecode;
        public String passport;
        public String t;
        public String ck;
        public String username;

        public String getSitecode() {
            return sitecode;
        }

        public String getPassport() {
            return passport;
        }

        public String getT() {
            return t;
        }

        public String getCk() {
            return ck;
        }

        public String getUsername() {
            return username;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Fields that were never set print as the text null inside the quotes, e.g.
         * sitecode='null'.
         */
        @Override
        public String toString() {
            return "ToCacheInfoBean{" +
                    "sitecode='" + sitecode + '\'' +
                    ", passport='" + passport + '\'' +
                    ", t='" + t + '\'' +
                    ", ck='" + ck + '\'' +
                    ", username='" + username + '\'' +
                    '}';
        }
    }

    /**
     * Unlike ToCacheInfoBean, it has model and version but no username, and it does not override
     * toString.
     */
    public static class ToGameInfoBean {

        public String model;
        public String version;
        public String ck;
        public String sitecode;
        public String passport;
        public String t;

        public String getModel() {
            return model;
        }

        public String getVersion() {
            return version;
        }

        public String getCk() {
            return ck;
        }

        public String getSitecode() {
            return sitecode;
        }

        public String getPassport() {
            return passport;
        }

        public String getT() {
            return t;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setCk(String ck) {
            this.ck = ck;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setT(String t) {
            this.t = t;
        }
    }

    /**
     * String concatenation calls each bean's toString. A null bean prints as null, and toGameInfo,
     * having no override, prints as its class name followed by @ and a hash code rather than its
     * fields.
     */
    @Override
    public String toString() {
        return "LoginCallBackEntity{" +
                "msg='" + msg + '\'' +
                ", toCacheInfo=" + toCacheInfo +
                ", code='" + code + '\'' +
                ", toGameInfo=" + toGameInfo +
                '}';
    }
}
