/*
 * Holds the single "value" string that every server reply carries, which Gson fills from the reply
 * body.
 */
package com.zalvezo.towerdefensee.api;

public class ApiModel {
    private String value;

    public String getValue() {
        return value;
    }
}
