/*
 * Holds one tariff as Gson deserializes it: id, caption, type, options, minimum cost and separate
 * day and night Prices. isDay decides whether day or night prices apply. It reads the static
 * dayStart and nightStart, which every Fare shares, so those bounds must be set before the price
 * getters give time-dependent results. Each price getter takes the prices for the current period
 * and falls back to the day prices when the night ones are missing. When neither is present, it
 * returns 0.
 */
package com.jaldario.taxi.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taptaxi.terminal.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Fare implements Serializable {

    @SerializedName("id")
    private short   id;             // номер тарифа
    @SerializedName("caption")
    private String  caption = "";   // надпись тарифа

    @SerializedName("choosen")
    private
    Integer choosen;      // назначение тарифа

    @SerializedName("type")
    private short type;           // тип тарификации

    @SerializedName("day")
    private Prices day;         // дневные тарифы

    @SerializedName("night")
    private Prices night;       // ночные тарифы

    @SerializedName("options")
    private List<String> options = new ArrayList<>();  // опции

    @SerializedName("minCost")
    private int minCost;           // мин за заказ


    /**
     * Static values shared by every Fare. Gson skips static fields, so the tariff JSON never fills
     * them, and reservPre starts at -1.
     */
    public static double reservPre = -1;   // запасное время предзаказа

    public static double connectClientAmount;

    public static TimeOfDay dayStart;
    public static TimeOfDay nightStart;

    /**
     * With either bound unset, the answer is always day. Otherwise it is day when the current
     * TimeOfDay lies within dayStart and nightStart, as TimeOfDay.isWithin decides.
     */
    public static boolean isDay() {
        // день всегда - если не заданы границы

        return (dayStart == null || nightStart == null ) || TimeOfDay.current().isWithin(dayStart, nightStart);

    }

    public short getType() {
        return type;
    }

    /**
     * Picks day.start in the day and night.start at night. At night without night prices it falls
     * back to day.start, and with neither it returns 0 from a new Prices. For example, night time
     * with night null and day.start 100 gives 100.
     */
    public int getStartCost() {
        if (isDay() && day != null) {
            return day.getStart();
        } else if (!isDay() && night != null) {
            return night.getStart();
        } else if (day != null) {
            return day.getStart();
        }

        return new Prices().getStart();
    }

    /**
     * Same selection as getStartCost, applied to the stay price.
     */
    public int getStayCost() {
        if (isDay() && day != null) {
            return day.getStay();
        } else if (!isDay() && night != null) {
            return night.getStay();
        } else if (day != null) {
            return day.getStay();
        }

        return new Prices().getStay();
    }


    /**
     * Same selection as getStartCost, applied to the per-kilometre price.
     */
    public int km() {
        if (isDay() && day != null) {
            return day.getKm();
        } else if (!isDay() && night != null) {
            return night.getKm();
        } else if (day != null) {
            return day.getKm();
        }

        return new Prices().getKm();
    }


    /**
     * Returns what getStartCost returns, by the same selection.
     */
    public int Posadka() {
        if (isDay() && day != null) {
            return day.getStart();
        } else if (!isDay() && night != null) {
            return night.getStart();
        } else if (day != null) {
            return day.getStart();
        }

        return new Prices().getStart();
    }

    public short getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    /**
     * Caption plus a space and the day or night word for the current period. Without a context the
     * English words are used, so caption "Econom" at night gives "Econom night".
     */
    public String getCaption(final Context context) {
        String dayNight = isDay() ? " " + (context != null ? context.getString(R.string.day) : "day") : " " + (context != null ? context.getString(R.string.night) : "night");
        return caption + dayNight;
    }

    public int getMinCost() {
        return minCost;
    }

    public List<String> getOptions() {
        return options;
    }

    public Integer getChoosen() {
        return choosen;
    }

    /**
     * Never null: a missing day block yields a new all-zero Prices, so changes to that object are
     * not stored in the Fare; setDay stores them.
     */
    public Prices getDay() {
        return day != null ? day : new Prices();
    }

    public void setDay(Prices day) {
        this.day = day;
    }

    /**
     * Same as getDay for the night block; setNight stores a replacement.
     */
    public Prices getNight() {
        return night != null ? night : new Prices();

    }

    public void setId(short param) {
        id = param;
    }

    public void setCaption(String param) {
        caption = param;
    }

    public void setType(short type) {
        this.type = type;
    }

    public void setMinCost(int param) {
        minCost = param;
    }

    /**
     * A null list is replaced by an empty one despite the annotation. A non-null list is kept as
     * the same reference, so later changes to it show up here.
     */
    public void setOptions(@NonNull List<String> options) {
        if (options == null) {
            this.options = new ArrayList<String>();
        } else {
            this.options = options;
        }
    }

    public void setChoosen(Integer param) {
        choosen = param;
    }

    public void setNight(Prices night) {
        this.night = night;
    }

    /**
     * One price set. isDefault is true only when km, start and stay are all 0, as in the fallback
     * Prices the getters create.
     */
    public static class Prices implements Serializable {
        @SerializedName("km")
        private int km;                   // цена за 1 км

        @SerializedName("start")
        private int start;                // стоимость посадки

        @SerializedName("stay")
        private int stay;                 // стоимость стоянки


        public int getKm() {
            return km;
        }

        public int getStart() {
            return start;
        }

        public int getStay() {
            return stay;
        }

        public boolean isDefault() {
            return km == 0 && start == 0 && stay == 0;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setStay(int stay) {
            this.stay = stay;
        }

        public void setKm(int km) {
            this.km = km;
        }
    }

}
