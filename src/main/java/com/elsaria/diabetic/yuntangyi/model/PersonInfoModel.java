/*
 * Data holder that pairs two top-level strings, res and wsd, with a nested PatientBean carrying
 * one patient's profile. Every value, including height, weight, dates and ids, is stored as a
 * string and passed through untouched. Each getter returns its field and each setter overwrites
 * it, with no validation or parsing. Unlike HistoryDoctorModel it does not implement Serializable,
 * so as written it cannot travel in an Intent as a Serializable extra.
 */
package com.elsaria.diabetic.yuntangyi.model;

public class PersonInfoModel {

    /**
     * res and wsd are independent strings; nothing here ties their values to the patient object.
     */
    private String res;
    private String wsd;

    /**
     * Stays null until setPatient runs, so a call such as getPatient().getName() throws
     * NullPointerException unless the caller checks it first.
     */
    private PatientBean patient;

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getWsd() {
        return wsd;
    }

    public void setWsd(String wsd) {
        this.wsd = wsd;
    }

    public PatientBean getPatient() {
        return patient;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
    }

    /**
     * Static nested class, so it can be built without a PersonInfoModel instance and attached to
     * one afterwards through setPatient.
     */
    public static class PatientBean {
        private String name;
        /**
         * Height and weight are strings with no unit attached; any arithmetic on them needs a
         * parse that can fail on empty or non-numeric text.
         */
        private String height;
        private String weight;
        private String birth;
        private String activity;
        /**
         * Each *_id field sits beside a text field with the same base name. The class stores the
         * two separately and keeps nothing in step, so whoever sets one must also set the other.
         */
        private String diabetes_type_id;
        private String diabetes_type;
        private String diagnose_year;
        private String complication_id;
        private String complication;
        private String treatment_id;
        private String treatment;
        private String medical_records_no;
        private String patient_belong;
        private String insulin_apple_time;
        private String bloodsugar_rate;
        private String visit_rate;
        private String HbA1c_rate;
        private String pic;


        /**
         * The two bloodpressure values are held separately with no combined getter; a caller that
         * needs both reads them one at a time.
         */
        private String bloodpressure1;
        private String bloodpressure2;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Declared after its accessors; Java allows fields anywhere in the class body, and gender
         * behaves like every other field here.
         */
        private String gender;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getDiabetes_type_id() {
            return diabetes_type_id;
        }

        public void setDiabetes_type_id(String diabetes_type_id) {
            this.diabetes_type_id = diabetes_type_id;
        }

        public String getDiabetes_type() {
            return diabetes_type;
        }

        public void setDiabetes_type(String diabetes_type) {
            this.diabetes_type = diabetes_type;
        }

        public String getDiagnose_year() {
            return diagnose_year;
        }

        public void setDiagnose_year(String diagnose_year) {
            this.diagnose_year = diagnose_year;
        }

        public String getComplication_id() {
            return complication_id;
        }

        public void setComplication_id(String complication_id) {
            this.complication_id = complication_id;
        }

        public String getComplication() {
            return complication;
        }

        public void setComplication(String complication) {
            this.complication = complication;
        }

        public String getTreatment_id() {
            return treatment_id;
        }

        public void setTreatment_id(String treatment_id) {
            this.treatment_id = treatment_id;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getMedical_records_no() {
            return medical_records_no;
        }

        public void setMedical_records_no(String medical_records_no) {
            this.medical_records_no = medical_records_no;
        }

        public String getPatient_belong() {
            return patient_belong;
        }

        public void setPatient_belong(String patient_belong) {
            this.patient_belong = patient_belong;
        }

        public String getInsulin_apple_time() {
            return insulin_apple_time;
        }

        public void setInsulin_apple_time(String insulin_apple_time) {
            this.insulin_apple_time = insulin_apple_time;
        }

        public String getBloodsugar_rate() {
            return bloodsugar_rate;
        }

        public void setBloodsugar_rate(String bloodsugar_rate) {
            this.bloodsugar_rate = bloodsugar_rate;
        }

        public String getVisit_rate() {
            return visit_rate;
        }

        public void setVisit_rate(String visit_rate) {
            this.visit_rate = visit_rate;
        }

        public String getHbA1c_rate() {
            return HbA1c_rate;
        }

        public void setHbA1c_rate(String HbA1c_rate) {
            this.HbA1c_rate = HbA1c_rate;
        }

        public String getBloodpressure1() {
            return bloodpressure1;
        }

        public void setBloodpressure1(String bloodpressure1) {
            this.bloodpressure1 = bloodpressure1;
        }

        public String getBloodpressure2() {
            return bloodpressure2;
        }

        public void setBloodpressure2(String bloodpressure2) {
            this.bloodpressure2 = bloodpressure2;
        }
    }


}
