/*
 * Room entity for the cities table that holds one city id, name, domain and test flag with its
 * list of Channel objects, which ChannelListConverter turns into a column. The static helpers scan
 * a list of such entries. They map a Channel back to its city id or test flag, or build sorted
 * lists of cities and channel names. Each helper copes with a null or empty list, null entries and
 * null channel lists by skipping them.
 */
package com.jaldario.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.jaldario.data.compatibility.ChannelListConverter;
import com.jaldario.taxi.bridge.data.BridgeCity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@Entity(tableName = "cities")
public class CityChannels implements Serializable {

    @PrimaryKey
    @ColumnInfo(name = "city_id")
    private int cityId;
    @ColumnInfo(name = "city_name")
    private String cityName;
    @ColumnInfo(name = "city_domain")
    private String cityDomain;
    @ColumnInfo(name = "is_test")
    private boolean isTest;
    @TypeConverters(ChannelListConverter.class)
    private List<Channel> channels;

    /**
     * Room builds rows through this no-argument constructor and the setters, since the other
     * constructor is marked Ignore.
     */
    public CityChannels() {
    }

    @Ignore
    public CityChannels(int cityId, String cityName, List<Channel> channels) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.channels = channels;
    }

    // Статические методы для работы со списком
    // Метод по получению CityId по Channel!!!
    public static int getCityIdByChannel(List<CityChannels> savedCitiesData, Channel selectedCity) {
        // This shortcut matches on the name alone, whatever the channel id, and returns 153
        // without scanning the list.
        if (selectedCity.getChannel().equals("TEST CITY")) {
            return 153; // Для теста
        }
        if (savedCitiesData != null && savedCitiesData.size() > 0) {
            for (CityChannels cityChannels : savedCitiesData) {
                if (cityChannels != null && cityChannels.getChannels() != null && cityChannels.getChannels().size() > 0) {
                    for (Channel channel : cityChannels.getChannels()) {
                        // A match needs both the name and the channel id. The first city in list
                        // order that has it wins, so a channel listed under two cities resolves to
                        // the earlier one.
                        if (channel.getChannel().equals(selectedCity.getChannel()) && channel.getChannelId() == selectedCity.getChannelId()) {
                            return Integer.parseInt(String.valueOf(cityChannels.getCityId()));
                        }
                    }
                }
            }
        }
        return 1; // Если запрошенный Channel не найден или блок CityChannels не обьявлен
    }

    // Метод по получению Test по Channel!!!
    public static boolean getCityIsTestByChannel(List<CityChannels> savedCitiesData, Channel selectedCity) {
        // Unlike getCityIdByChannel, this shortcut also needs the id 153. Objects.equals keeps a
        // null name from throwing here.
        if (Objects.equals(selectedCity.getChannel(), "TEST CITY") && selectedCity.getChannelId() == 153) { // Для теста
            return true;
        }
        if (savedCitiesData != null && savedCitiesData.size() > 0) {
            for (CityChannels cityChannels : savedCitiesData) {
                if (cityChannels != null && cityChannels.getChannels() != null && cityChannels.getChannels().size() > 0) {
                    for (Channel channel : cityChannels.getChannels()) {
                        if (channel.getChannel().equals(selectedCity.getChannel()) && channel.getChannelId() == selectedCity.getChannelId()) {
                            // Uses the same matching rule as getCityIdByChannel and returns the
                            // owning city's flag.
                            return cityChannels.isTest();
                        }
                    }
                }
            }
        }
        return false; // Если запрошенный Channel не найден или блок CityChannels не обьявлен
    }

    // Метод по получению списка городов для регистрации!!!
    public static ArrayList<BridgeCity> getRegistrationCities(List<CityChannels> savedCitiesData) {
        ArrayList<BridgeCity> registrationCitiesList = new ArrayList<>();
        if (savedCitiesData != null && savedCitiesData.size() > 0) {
            // The counter runs across all cities and is assigned before sorting. Two cities with 2
            // and 1 channels give ids 1, 2, 3 in load order, so after sorting by short name the
            // ids no longer follow list position.
            int cityId = 0;
            for (CityChannels cityChannels : savedCitiesData) {
                if (cityChannels != null && cityChannels.getChannels() != null && cityChannels.getChannels().size() > 0) {
                    for (Channel channel : cityChannels.getChannels()) {
                        cityId++;
                        BridgeCity city = new BridgeCity(channel.getChannel(), cityId, channel.getCityDomain());
                        registrationCitiesList.add(city);
                    }
                }
            }
        }
        Collections.sort(registrationCitiesList, CityChannels::compareCitiesByShortName);
        return registrationCitiesList;
    }

    // Метод по получению списка городов для Settings
    public static ArrayList<Channel> getSettingChannelsCities(List<CityChannels> savedCitiesData) {
        ArrayList<Channel> settingCitiesList = new ArrayList<>();
        if (savedCitiesData != null && savedCitiesData.size() > 0) {
            for (CityChannels cityChannels : savedCitiesData) {
                if (cityChannels != null && cityChannels.getChannels() != null && cityChannels.getChannels().size() > 0) {
                    // Adds the same Channel objects, not copies, and keeps duplicates across
                    // cities.
                    settingCitiesList.addAll(cityChannels.getChannels());
                }
            }
        }
        Collections.sort(settingCitiesList, CityChannels::compareChannelsByName);
        return settingCitiesList;
    }

    public static ArrayList<String> getSettingSelectorCities(List<CityChannels> savedCitiesData) {
        ArrayList<String> settingSelectorCities = new ArrayList<>();
        if (savedCitiesData != null && savedCitiesData.size() > 0) {
            for (CityChannels cityChannels : savedCitiesData) {
                if (cityChannels != null && cityChannels.getChannels() != null && cityChannels.getChannels().size() > 0) {
                    for (Channel channel : cityChannels.getChannels()) {
                        settingSelectorCities.add(channel.getChannel());
                    }
                }
            }
        }
        // Natural String order, so the sort is case-sensitive and duplicates stay.
        Collections.sort(settingSelectorCities, (city1, city2) -> city1.compareTo(city2));
        return settingSelectorCities;
    }

    /**
     * Both channel names must be non-null, or compareTo throws.
     */
    private static int compareChannelsByName(Channel channel1, Channel channel2) {
        return channel1.getChannel().compareTo(channel2.getChannel());
    }

    private static int compareCitiesByShortName(BridgeCity longCity1, BridgeCity longCity2) {
        return longCity1.getShortCity().compareTo(longCity2.getShortCity());
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public String getCityDomain() {
        return cityDomain;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public void setCityDomain(String cityDomain) {
        this.cityDomain = cityDomain;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setTest(boolean test) {
        isTest = test;
    }
}
