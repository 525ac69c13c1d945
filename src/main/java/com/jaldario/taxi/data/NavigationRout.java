/*
 * Single-constant enum of navigation routes, holding only AUTH.
 */
package com.jaldario.taxi.data;

public enum NavigationRout {
    AUTH;

}
