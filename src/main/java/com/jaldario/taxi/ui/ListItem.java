/*
 * A list entry with a numeric id, display text, optional extra info and an enabled flag. Two
 * entries are equal only when all four fields match, and hashCode mixes the same four fields.
 */
package com.jaldario.taxi.ui;

public class ListItem {
    private int id;
    private String text;
    private String additionalInfo;
    private boolean enabled = true;

    public ListItem(int id, String text) {
        this(id, text, null);
    }

    public ListItem(int id, String text, String additionalInfo) {
        this.id = id;
        this.text = text;
        this.additionalInfo = additionalInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListItem listItem = (ListItem) o;

        if (id != listItem.id) return false;
        if (enabled != listItem.enabled) return false;
        if (text != null ? !text.equals(listItem.text) : listItem.text != null) return false;
        return additionalInfo != null ? additionalInfo.equals(listItem.additionalInfo) : listItem.additionalInfo == null;
    }

    /**
     * Text and enabled both take part in equals and hashCode, so changing either alters the item's
     * hash. An item should not be changed while it sits in a hash-based set or map.
     */
    public void setText(String text) {
        this.text = text;
    }

    public int getId() {
        return id;
    }

    /**
     * Example with id 3, null text and info, and enabled true: the result goes 3, then 93, then
     * 2883, then 89373 + 1 = 89374.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (additionalInfo != null ? additionalInfo.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return text;
    }
}
