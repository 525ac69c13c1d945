package com.jaldario.network.responses;

import com.jaldario.data.AppData;

import java.util.List;

/**
 * The apps that must not be installed while the terminal works.
 */
public class ForbiddenAppsResponse extends BaseResponse {
    private List<AppData> data;

    public List<AppData> getData() {
        return data;
    }
}
