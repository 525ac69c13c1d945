package com.jaldario.taxi.bridge.constants;

/**
 * The refining (child) state of a bridge order. The code only tells "no child state" (null)
 * from "some child state"; it names no value, so none is listed, and a name the server sends
 * that is not listed reads as null.
 */
public enum BridgeOrderStateChild {
}
