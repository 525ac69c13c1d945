package com.jaldario.network.responses;

/**
 * The contract number and password of a newly registered driver.
 */
public class RegisterDriverResponse extends BaseResponse {
    private String contractNumber;
    private String password;

    public String getContractNumber() {
        return contractNumber;
    }

    public String getPassword() {
        return password;
    }
}
