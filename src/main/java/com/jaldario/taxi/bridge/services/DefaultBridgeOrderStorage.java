package com.jaldario.taxi.bridge.services;

/**
 * The order storage of a bridge service before its login: it neither loads nor saves, as there are
 * no credentials yet to open the state file with.
 */
class DefaultBridgeOrderStorage extends BridgeOrderStorage {
    DefaultBridgeOrderStorage(BridgeAbstractService service) {
        super(service);
    }

    @Override
    protected void loadState() {
    }

    @Override
    protected void save() {
    }
}
