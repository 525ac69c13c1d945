package com.jaldario.taxi.data;

/** The arrival times offered on an order, one a time button, in the buttons' order. */
public class TimeOptions {
    private TimeOption[] options = {};

    public void setOptions(TimeOption[] options) {
        this.options = options;
    }

    public byte getValueAt(int index) {
        return options[index].getMinutes();
    }
}
