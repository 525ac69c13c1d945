package com.jaldario.taxi.common;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ids of the orders the driver has already opened in this session: order lists dim them, sort
 * them apart and leave them out of the new-order counts. Cleared when the session stops.
 */
public class OrderIdRegistry {
    /** Read by the services' threads as well as the UI. */
    public static final Set<Integer> ids = ConcurrentHashMap.newKeySet();
}
