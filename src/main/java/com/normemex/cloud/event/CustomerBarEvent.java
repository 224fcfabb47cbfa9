/*
 * Carries three String values, min, max and cus, fixed in the constructor and exposed only through
 * getters, so an instance never changes after creation.
 */
package com.normemex.cloud.event;

/**
 * Max: 客户满意度最大值
 * Min: 客户满意度最小值
 * Cus: 你排名第几
 */
public class CustomerBarEvent {


    private String min;
    private String max;
    private String cus;


    public CustomerBarEvent(String min, String max, String cus) {
        this.min = min;
        this.max = max;
        this.cus = cus;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    public String getCus() {
        return cus;
    }
}
