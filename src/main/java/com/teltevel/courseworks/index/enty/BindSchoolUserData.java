/*
 * Wraps one KgcSchool2userBean, a holder of seven String fields with plain getters and setters and
 * no checks. The outer object nests that record under the field kgcSchool2user.
 */
package com.teltevel.courseworks.index.enty;

public class BindSchoolUserData {


    /**
     * Null until set. getKgcSchool2user returns the last reference stored, so callers must check
     * it for null.
     */
    private KgcSchool2userBean kgcSchool2user;

    public KgcSchool2userBean getKgcSchool2user() {
        return kgcSchool2user;
    }

    public void setKgcSchool2user(KgcSchool2userBean kgcSchool2user) {
        this.kgcSchool2user = kgcSchool2user;
    }

    /**
     * Every field stays null until set. The setters accept any value, including null and empty
     * strings, and nothing checks the format of the mobile number or the email.
     */
    public static class KgcSchool2userBean {

        private String school2userEducation;
        private String school2userMobile;
        /**
         * Kept as a String, unlike the Long school ids in CollegesDetailseEnty, so comparing the
         * two needs a conversion.
         */
        private String fkSchoolId;
        private String school2userRealName;
        private String school2userNumber;
        private String school2userMajor;
        private String school2userEmail;

        public String getSchool2userEducation() {
            return school2userEducation;
        }

        public void setSchool2userEducation(String school2userEducation) {
            this.school2userEducation = school2userEducation;
        }

        public String getSchool2userMobile() {
            return school2userMobile;
        }

        public void setSchool2userMobile(String school2userMobile) {
            this.school2userMobile = school2userMobile;
        }

        public String getFkSchoolId() {
            return fkSchoolId;
        }

        public void setFkSchoolId(String fkSchoolId) {
            this.fkSchoolId = fkSchoolId;
        }

        public String getSchool2userRealName() {
            return school2userRealName;
        }

        public void setSchool2userRealName(String school2userRealName) {
            this.school2userRealName = school2userRealName;
        }

        public String getSchool2userNumber() {
            return school2userNumber;
        }

        public void setSchool2userNumber(String school2userNumber) {
            this.school2userNumber = school2userNumber;
        }


        public String getSchool2userMajor() {
            return school2userMajor;
        }

        public void setSchool2userMajor(String school2userMajor) {
            this.school2userMajor = school2userMajor;
        }

        public String getSchool2userEmail() {
            return school2userEmail;
        }

        public void setSchool2userEmail(String school2userEmail) {
            this.school2userEmail = school2userEmail;
        }
    }
}
