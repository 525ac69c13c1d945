package com.jaldario.taxi.bridge.constants;

/**
 * The kind of an info text the bridge server serves; its name keys the cached text. The code
 * names no value (the ask dialogs are opened with none), so none is listed.
 */
public enum BridgeInfoType {
}
