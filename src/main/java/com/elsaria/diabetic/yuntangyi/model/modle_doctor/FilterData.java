/*
 * Collects the filter bar's option lists: provinces as FilterTwoEntity, and sorts, filters and the
 * current province's cities as key and value pairs. Every list is reachable through a setter, so
 * setCitys can swap in a new city list while the other lists stay as they are. Any list left unset
 * reads back as null.
 */
package com.elsaria.diabetic.yuntangyi.model.modle_doctor;

import java.util.List;

/**
 * 筛选栏的数据：省份(城市)、科室、综合排序
 */
public class FilterData {
    private List<FilterTwoEntity> category;
    private List<FilterEntity> sorts;
    private List<FilterEntity> filters;
    /**
     * 当前省份的城市
     */
    private List<FilterEntity> citys;

    public List<FilterTwoEntity> getCategory() {
        return category;
    }

    public void setCategory(List<FilterTwoEntity> category) {
        this.category = category;
    }

    public List<FilterEntity> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterEntity> sorts) {
        this.sorts = sorts;
    }

    public List<FilterEntity> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }

    public List<FilterEntity> getCitys() {
        return citys;
    }

    public void setCitys(List<FilterEntity> citys) {
        this.citys = citys;
    }
}
