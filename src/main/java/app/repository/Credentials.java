package app.repository;

/** The legacy login the driver saved: city, contract (call sign) and password. */
public class Credentials {
    private final int cityId;
    private final int contractNumber;
    private final String password;

    public Credentials(int cityId, int contractNumber, String password) {
        this.cityId = cityId;
        this.contractNumber = contractNumber;
        this.password = password;
    }

    public int getCityId() {
        return cityId;
    }

    public int getContractNumber() {
        return contractNumber;
    }

    public String getPassword() {
        return password;
    }
}
