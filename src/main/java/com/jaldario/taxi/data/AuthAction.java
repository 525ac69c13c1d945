/*
 * Five auth actions: city, driver and password changes, close, city selection.
 */
package com.jaldario.taxi.data;

public enum AuthAction {
    CHANGE_CITY,
    CHANGE_DRIVER,
    CHANGE_PWD,
    CLOSE,
    SELECT_CITY;
}
