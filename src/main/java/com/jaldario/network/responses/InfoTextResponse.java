package com.jaldario.network.responses;

import java.util.Map;

/**
 * Info texts of the city, by key.
 */
public class InfoTextResponse extends BaseResponse {
    private Map<String, String> values;

    public Map<String, String> getValues() {
        return values;
    }
}
