/*
 * Holds a resume response: a status code and one editable DataBean. Unlike most beans here,
 * DataBean has setters for nearly every field, so it can be loaded, changed field by field and
 * passed on whole, and it and ExtdataBean implement Serializable. Choices such as education and
 * salary are kept as strings holding 1-based positions. Wanted jobs are kept as one
 * semicolon-separated id string, and the id-to-name lookups for tags and skills sit in
 * ExtdataBean.
 */
package com.velmelia.velmelia.userclient.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 简历信息
 */
public class ResumeBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String icon;
        private int gander;  //1 男 2 女 0、3 未选
        private String birthDate;
        private String homeTown;
        /**
         * Holds a 1-based position as text. A list index i is stored as String.valueOf(i + 1) and
         * read back as Integer.parseInt(value) - 1, so "3" is the third option at index 2. Parsing
         * throws NumberFormatException on null or empty text.
         */
        private String education;  //学历（从 1 起的序号）
        /**
         * Uses the same 1-based text encoding as education, so "1" is the first salary option.
         */
        private String expectedSalary;  //期望薪资（从 1 起的序号）
        private String jobState;  //求职状态
        /**
         * Ids joined with ";", for example "12;15;20" for three jobs; String.split(";") gives them
         * back. An empty string splits into one empty element, not into zero elements.
         */
        private String wantWorks;  //期望工作 id，以 ; 分隔
        private String worked;
        /**
         * Distinct from ExtdataBean.skills, which maps ids to names; setting one does not update
         * the other.
         */
        private String skills;
        private String wx;
        /**
         * Has no setter, so editing other fields does not change it in this bean.
         */
        private int progress;  //简历完整度
        private ExtdataBean extdata;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public int getGander() {
            return gander;
        }

        public void setGander(int gander) {
            this.gander = gander;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getHomeTown() {
            return homeTown;
        }

        public void setHomeTown(String homeTown) {
            this.homeTown = homeTown;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getExpectedSalary() {
            return expectedSalary;
        }

        public void setExpectedSalary(String expectedSalary) {
            this.expectedSalary = expectedSalary;
        }

        public String getJobState() {
            return jobState;
        }

        public void setJobState(String jobState) {
            this.jobState = jobState;
        }

        public String getWantWorks() {
            return wantWorks;
        }

        public void setWantWorks(String wantWorks) {
            this.wantWorks = wantWorks;
        }

        public String getWorked() {
            return worked;
        }

        public void setWorked(String worked) {
            this.worked = worked;
        }

        public String getSkills() {
            return skills;
        }

        public void setSkills(String skills) {
            this.skills = skills;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public int getProgress() {
            return progress;
        }

        public ExtdataBean getExtdata() {
            return extdata;
        }

        public void setExtdata(ExtdataBean extdata) {
            this.extdata = extdata;
        }

        public static class ExtdataBean implements Serializable {
            /**
             * Keys are Integer, so lookups must use integer ids; a String key such as "5" finds
             * nothing. The setter stores the map by reference, so edits through the getter change
             * this bean's map too.
             */
            private Map<Integer,String> worklabel;  //工圈标签 id -> 名称
            /**
             * Has no setter, unlike worklabel.
             */
            private Map<Integer,String> skills;  //技能 id -> 名称

            public Map<Integer,String> getWorklabel() {
                return worklabel;
            }

            public void setWorklabel(Map<Integer,String> worklabel) {
                this.worklabel = worklabel;
            }

            public Map<Integer,String> getSkills() {
                return skills;
            }
        }
    }
}
