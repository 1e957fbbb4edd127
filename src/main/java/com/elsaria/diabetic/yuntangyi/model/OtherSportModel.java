/*
 * Carries exercise records grouped by day. Each ListBean pairs an MM-dd date with that day's
 * movement_list. Unlike the other day-grouped models in this package, it has no res status field.
 */
package com.elsaria.diabetic.yuntangyi.model;

import java.util.List;

/**
 * 运动记录，按天分组
 */
public class OtherSportModel {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * MM-dd
         */
        private String date;
        private List<MovementListBean> movement_list;

        public String getDate() {
            return date;
        }

        public List<MovementListBean> getMovement_list() {
            return movement_list;
        }
    }

    /**
     * One exercise entry. movement_id and movement keep the exercise type's id and name side by
     * side, and time and addtime are separate strings.
     */
    public static class MovementListBean {
        private String id;
        private String movement_id;
        private String movement;
        private String time;
        private String addtime;

        public String getId() {
            return id;
        }

        public String getMovement_id() {
            return movement_id;
        }

        public String getMovement() {
            return movement;
        }

        public String getTime() {
            return time;
        }

        public String getAddtime() {
            return addtime;
        }
    }
}
