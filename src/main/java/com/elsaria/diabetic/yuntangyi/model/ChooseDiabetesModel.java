/*
 * Holder for a res string and a list of diabetes types, each with an id and a name. Only getters
 * exist and nothing here assigns a field, so each stays null until filled from outside.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

public class ChooseDiabetesModel {
    private String res;
    private List<DiabetesTypeBean> diabetes_type;

    public String getRes() {
        return res;
    }

    public List<DiabetesTypeBean> getDiabetes_type() {
        return diabetes_type;
    }

    public static class DiabetesTypeBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
