/*
 * Event posted on EventBus: the code names the meaning, and the chained setters attach an optional
 * string and int. For example, step_update carries the step count as the int and the date as the
 * string.
 */
package com.vellelor.app.model;

public class Msg {

    private final String code;
    private String stringValue;
    private int intValue;

    public Msg(String code) {
        this.code = code;
    }

    public Msg setStringValue(String stringValue) {
        this.stringValue = stringValue;
        return this;
    }

    public Msg setIntValue(int intValue) {
        this.intValue = intValue;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getStringValue() {
        return stringValue;
    }

    public int getIntValue() {
        return intValue;
    }
}
