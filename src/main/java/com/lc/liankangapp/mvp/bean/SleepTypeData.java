/*
 * BaseResponse subtype holding a list of SleepTypeBean records, each with two number strings, two
 * label strings and several Object-typed fields, all reached through plain getters and setters
 * with no logic.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

public class SleepTypeData extends BaseResponse {

    /**
     * Null rather than empty until setSleepType runs; getSleepType returns the stored list itself,
     * not a copy.
     */
    private List<SleepTypeBean> sleepType;

    public List<SleepTypeBean> getSleepType() {
        return sleepType;
    }

    public void setSleepType(List<SleepTypeBean> sleepType) {
        this.sleepType = sleepType;
    }

    public static class SleepTypeBean {

        /**
         * Typed Object, so the id can be of any type; compare it with equals, or check its type
         * before casting.
         */
        private Object id;
        /**
         * Kept as text although named as a number, so arithmetic needs parsing:
         * Integer.parseInt("7") gives 7, while a null or non-numeric string throws
         * NumberFormatException. secondNum works the same way.
         */
        private String firstNum;
        private String secondNum;
        private String firstStr;
        private String secondStr;
        /**
         * These list-named fields are plain Object, so iterating them needs an instanceof List
         * check and a cast first.
         */
        private Object sleepTypeDtoList;
        private Object sleepDtoList;
        private Object createBy;
        private Object createTime;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getFirstNum() {
            return firstNum;
        }

        public void setFirstNum(String firstNum) {
            this.firstNum = firstNum;
        }

        public String getSecondNum() {
            return secondNum;
        }

        public void setSecondNum(String secondNum) {
            this.secondNum = secondNum;
        }

        public String getFirstStr() {
            return firstStr;
        }

        public void setFirstStr(String firstStr) {
            this.firstStr = firstStr;
        }

        public Object getSecondStr() {
            return secondStr;
        }

        public void setSecondStr(String secondStr) {
            this.secondStr = secondStr;
        }

        public Object getSleepTypeDtoList() {
            return sleepTypeDtoList;
        }

        public void setSleepTypeDtoList(Object sleepTypeDtoList) {
            this.sleepTypeDtoList = sleepTypeDtoList;
        }

        public Object getSleepDtoList() {
            return sleepDtoList;
        }

        public void setSleepDtoList(Object sleepDtoList) {
            this.sleepDtoList = sleepDtoList;
        }

        public Object getCreateBy() {
            return createBy;
        }

        public void setCreateBy(Object createBy) {
            this.createBy = createBy;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }
    }
}
