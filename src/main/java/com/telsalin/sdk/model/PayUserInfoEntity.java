/*
 * Wraps a status code and message around a UserBean that holds account details: names, email, sex,
 * registration and last-change fields, a passport and sitecode, and point counters. Every field is
 * public and has a plain getter and setter with no checks, so reads and writes through either path
 * behave the same.
 */
package com.telsalin.sdk.model;

/**
 * Describe:获取Paypoint信息的Entity
 */
public class PayUserInfoEntity {

    /**
     * Null until set, so reading getUser().getUsername() on an unset response throws
     * NullPointerException.
     */
    public UserBean user;
    public String msg;
    public String code;

    public UserBean getUser() {
        return user;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public static class UserBean {

        public String username;
        /**
         * isupgrade, totalpoint, usepoint and last_change_type are ints, so each reads 0 when the
         * source never set it, and a real zero cannot be told apart from a missing value.
         */
        public int isupgrade;
        public String regdate;
        /**
         * Held as a String, not a date or number, so any parsing or ordering is left to the
         * caller.
         */
        public String last_change_time;
        public String email;
        public String sex;
        /**
         * No method here relates totalpoint to usepoint; each is stored exactly as set.
         */
        public int totalpoint;
        public int usepoint;
        /**
         * Starts with a capital letter, unlike the other fields. The setter's parameter shares the
         * name, so the this. prefix is what makes the assignment reach the field.
         */
        public String SiteUsername;
        public String sitecode;
        public String passport;
        public int last_change_type;

        public String getUsername() {
            return username;
        }

        public int getIsupgrade() {
            return isupgrade;
        }

        public String getRegdate() {
            return regdate;
        }

        public String getLast_change_time() {
            return last_change_time;
        }

        public String getEmail() {
            return email;
        }

        public String getSex() {
            return sex;
        }

        public int getTotalpoint() {
            return totalpoint;
        }

        public int getUsepoint() {
            return usepoint;
        }

        public String getSiteUsername() {
            return SiteUsername;
        }

        public String getSitecode() {
            return sitecode;
        }

        public String getPassport() {
            return passport;
        }

        public int getLast_change_type() {
            return last_change_type;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setIsupgrade(int isupgrade) {
            this.isupgrade = isupgrade;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public void setLast_change_time(String last_change_time) {
            this.last_change_time = last_change_time;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTotalpoint(int totalpoint) {
            this.totalpoint = totalpoint;
        }

        public void setUsepoint(int usepoint) {
            this.usepoint = usepoint;
        }

        public void setSiteUsername(String SiteUsername) {
            this.SiteUsername = SiteUsername;
        }

        public void setSitecode(String sitecode) {
            this.sitecode = sitecode;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setLast_change_type(int last_change_type) {
            this.last_change_type = last_change_type;
        }
    }
}
