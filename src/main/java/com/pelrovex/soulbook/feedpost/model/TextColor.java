/*
 * A mutable pair of a colour int and a checked flag, starting at 0 and false.
 */
package com.pelrovex.soulbook.feedpost.model;

/**
 * One background colour offered for a text post, and whether it is the chosen one.
 */
public class TextColor {

    private int color;
    /**
     * Set per entry only; checking one entry does not touch the others.
     */
    private boolean checked;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
