/*
 * Holds shared constants: durations in milliseconds or seconds, string keys, database and
 * preferences file names, and a list of cities, each with its numbered channels. All fields are
 * static finals read directly by other code. The city list is built once, in the static block,
 * when the class is first loaded, and after that it is only read through the field.
 */
package com.jaldario.taxi.common;

import com.jaldario.data.Channel;
import com.jaldario.data.CityChannels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Constants {
    /**
     * Zero marks a successful result code.
     */
    public static final int successCode = 0;

    public static final long zeroMillis = 0L;
    /**
     * The minute values below are all multiples of this, for example 2 * 60000 = 120000 ms for two
     * minutes.
     */
    public static final long oneMinuteMillis = 60000L;
    public static final long twoMinutesMillis = 2 * oneMinuteMillis;
    public static final long threeMinutesMillis = 3 * oneMinuteMillis;
    public static final long fiveMinutesMillis = 5 * oneMinuteMillis;

    /**
     * Counted in seconds, not milliseconds: 600 s is ten minutes.
     */
    public static final long tenMinutesSeconds = 600L;
    /**
     * 300000 ms is 5 * 60000, the same value as fiveMinutesMillis.
     */
    private static final long fiveMinutesMs = 300000L;
    private static final long oneHourMillis = 3600000L;
    /**
     * The product is computed in long because the 30L and oneHourMillis operands are long. 30 * 24
     * * 3600000 = 2592000000, which is larger than the int maximum of 2147483647.
     */
    private static final long thirtyDaysMillis = 30L * 24 * oneHourMillis;
    /**
     * 24 * 3600000 = 86400000 ms, the same value as oneDayMillis.
     */
    private static final long dayMillis = 24 * oneHourMillis;

    /**
     * Cities appear in the order they are added below, not sorted by id (16, 1, 2, 4, 20, ...).
     */
    public final static List<CityChannels> cities;

    static {
        cities = new ArrayList<>();
        // Each Arrays.asList result is wrapped in an ArrayList because Arrays.asList gives a
        // fixed-size list. The first constructor argument is the city id, followed by its name and
        // channels.
        cities.add(new CityChannels(16, "Калуга",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Калуга", 1),
                        new Channel("Тула", 2),
                        new Channel("Обнинск", 3),
                        new Channel("Малоярославец", 4)))));
        cities.add(new CityChannels(1, "Ижевск",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Ижевск", 1),
                        new Channel("Воткинск", 2),
                        new Channel("Сарапул", 3),
                        new Channel("Глазов", 4),
                        new Channel("Агрыз", 5),
                        new Channel("Можга", 6),
                        new Channel("Ува", 7),
                        new Channel("Игра", 8),
                        new Channel("Балезино", 9)))));
        cities.add(new CityChannels(2, "Казань",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Казань", 1),
                        new Channel("Чистополь", 2),
                        new Channel("Чебоксары", 3)))));
        // Channel numbers within a city need not be contiguous: here they are 1, 3, 5 and 6.
        cities.add(new CityChannels(4, "Уфа",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Уфа", 1),
                        new Channel("Стерлитамак", 3),
                        new Channel("Белорецк", 5),
                        new Channel("Бирск", 6)))));
        cities.add(new CityChannels(20, "Самара",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Самара", 1),
                        new Channel("Тольятти", 2)))));
        cities.add(new CityChannels(5, "Пермь",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Пермь", 1),
                        new Channel("Чайковский", 2),
                        new Channel("Березники", 3)))));
        cities.add(new CityChannels(6, "Сочи",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Сочи", 1),
                        new Channel("Адлер", 2),
                        new Channel("Красная Поляна", 3)))));
        cities.add(new CityChannels(9, "Краснодар",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Краснодар", 1),
                        new Channel("Тимашевск", 4)))));
        cities.add(new CityChannels(12, "Новороссийск",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Новороссийск", 1),
                        new Channel("Анапа", 2),
                        new Channel("Геленджик", 6)))));
        cities.add(new CityChannels(14, "Киров",
                new ArrayList<Channel>(Arrays.asList(
                        new Channel("Киров", 1),
                        new Channel("Советск", 2)))));
    }


    /**
     * With SOURCE retention the compiler discards this annotation, so it cannot be read by
     * reflection at runtime. Its tag field is an implicitly public static final constant that code
     * can reference directly.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DesiredPlaceDialogTags {
        String tag = ".desired.place.dialog";
    }


    public static final String debugActionCommentKey = "dbg_action_comment";

    /**
     * Two separate database file names, one ordinary and one marked secure.
     */
    public static final String localDbName = "taxi_local.db";
    public static final String secureLocalDbName = "secure_taxi_local.db";

    /**
     * String keys that other code uses to store and read values under these exact names, so
     * changing a value breaks data already written with the old key.
     */
    public static final String messagesKey = "messages";
    public static final String titleKey = "title";
    public static final String optionsKey = "options";
    public static final String callIdKey = "callid";
    public static final String messageKey = "message";
    public static final String textBodyKey = "text_body";
    public static final String answerIdKey = "answer_id";
    public static final String lastNewsIdKey = "last_news_id";

    public static final String orderStateKey = "order_state";
    public static final String orderTypeKey = "order_type";
    public static final String onlyPreOrdersKey = "only_pre_orders";
    public static final String orderSourceKey = "order_source";
    public static final String toKey = "to";
    public static final String timeKey = "time";
    public static final String tariffKey = "tariff";
    public static final String canAcceptCardsKey = "can_accept_cards";
    public static final String unreadCountKey = "unread_count";
    public static final String partOfManyOrdersKey = "partOfManyOrders";
    public static final String orderKey = "order";
    public static final String ordersKey = "orders";

    public static final String intentsKey = "intents";

    public static final String bonusBallsKey = "bonus_balls";
    public static final String minCostKey = "min_cost";

    public static final String taximeterEndStateKey = "end_state_of_taximeter";

    /**
     * Plain numeric codes 1 and 2.
     */
    public static final int codeOne = 1;
    public static final int codeTwo = 2;

    public static final String parkingKey = "parking";

    public static final String restoreKey = "restore";

    public static final String passwordKey = "password";
    public static final String tokenKey = "token";
    public static final String requestSourceKey = "request_source";
    public static final String requestCodeKey = "request_code";
    public static final String cityIdKey = "cityid";
    public static final String addActionKey = "add_action";

    public static final String driverNameKey = "driver_name";

    public static final String fileNameKey = "file_name";
    public static final String fileName2Key = "file_name_2";

    public static final String canStartOrderKey = "can_start_order";

    public static final String orderIdKey = "order_id";
    public static final String driverPasswordKey = "driver_password";
    public static final String driverIdKey = "driver_id";

    public static final String phoneKey = "phone";
    public static final String needChangePasswordKey = "need_to_change_password";
    public static final String captchaDataKey = "captcha_data";

    public static final String bridgeModeKey = "is_bridge_mode";
    public static final String bridgeOnKey = "bridge_on";
    public static final String bridgeActionKey = "bridge_action";
    public static final String appIconResIdKey = "appIconResourceId";

    public static final String deleteOnCompleteKey = "delete_on_complete";

    /**
     * File name of the shared preferences store.
     */
    public static final String sharedPrefsName = "shared_prefs_taxi";

    /**
     * 24 * 3600 * 1000 is evaluated in int arithmetic. The result, 86400000, fits below the int
     * maximum, so it widens to long without overflow.
     */
    public static final long oneDayMillis = 24 * 3600 * 1000;

    public static final long batchLimit = 200L;
    /**
     * 120 * 1000L = 120000 ms, equal to twoMinutesMillis.
     */
    public static final long twoMinutesMillisAlt = 120 * 1000L;
    /**
     * Holds the same 600 seconds as tenMinutesSeconds.
     */
    public static final long tenMinutesSecondsAlt = 600L;
}
