package com.fenvatia.fastfitness.logic.bean;

/**
 * A single value; for action guidance it is an HTML page.
 */
public class ValueBean {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
