/*
 * Response of the driver-registration check. It holds the server's carData profile, carState, and
 * a list of documents still needing scans. The contract number and password are set through the
 * constructor or setUserInfo, and getData combines them with carData into a new
 * BridgeRegistrationData. Set them before calling getData, or that data gets empty strings.
 */
package com.jaldario.network.responses;

import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckDriverRegistrationResponse extends BaseResponse {
    private CarData carData;
    private String carState;
    /**
     * The list starts empty, so when the field is not overwritten, getNeedDocScreenList returns an
     * empty list instead of null.
     */
    private List<String> needDocScreenList = new ArrayList<>();

    /**
     * contract_number and password default to empty strings, which is what extractDataResponse
     * receives if neither the two-argument constructor nor setUserInfo supplied values.
     */
    private String contract_number = "";
    private String password = "";

    public CheckDriverRegistrationResponse() {
    }

    public CheckDriverRegistrationResponse(String contract_number, String password) {
        this.contract_number = contract_number;
        this.password = password;
    }

    /**
     * createRegistrationData builds a new object on each call, so later changes to the response
     * show up in the next getData result.
     */
    private BridgeRegistrationData createRegistrationData() {
        BridgeRegistrationData data = new BridgeRegistrationData();
        data.extractDataResponse(carData, contract_number, password);
        return data;
    }

    public BridgeRegistrationData getData() {
        // getData returns null when carData is absent. Otherwise it returns a new
        // BridgeRegistrationData each time, not a cached one.
        return carData != null ? createRegistrationData() : null;
    }

    public List<String> getNeedDocScreenList() {
        return needDocScreenList;
    }

    public String getState() {
        return carState;
    }

    /**
     * setUserInfo overwrites the credentials that later getData calls pass on.
     */
    public void setUserInfo(String contract_number, String password) {
        this.contract_number = contract_number;
        this.password = password;
    }

    /**
     * Driver profile fields read by extractDataResponse. homeCityLat and homeCityLon stay 0.0 when
     * the payload omits them.
     */
    public static class CarData implements Serializable {
        private static final long serialVersionUID = 994620636554571826L;

        private String email;
        private String firstName;
        private double homeCityLat;
        private double homeCityLon;
        private String homeCityName;
        private String mobilePhone;
        private String patronymic;
        private String surname;

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public double getHomeCityLat() {
            return homeCityLat;
        }

        public double getHomeCityLon() {
            return homeCityLon;
        }

        public String getHomeCityName() {
            return homeCityName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getPatronymic() {
            return patronymic;
        }

        public String getSurname() {
            return surname;
        }
    }
}
