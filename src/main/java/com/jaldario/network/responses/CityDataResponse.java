package com.jaldario.network.responses;

import java.io.Serializable;
import java.util.List;

/**
 * The dispatch server addresses of one city: its IPs and the ports of the dispatch connection
 * (tsPort) and of the driver portal (dpPort).
 */
public class CityDataResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private List<String> ips;
        private String tsPort;
        private String dpPort;

        public List<String> getIps() {
            return ips;
        }

        public String getTsPort() {
            return tsPort;
        }

        public String getDpPort() {
            return dpPort;
        }
    }
}
