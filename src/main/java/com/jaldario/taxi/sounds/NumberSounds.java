/*
 * Turns a whole-rouble fare into an ordered list of raw audio resource IDs that voice the price
 * when played one after another. The list starts with a price clip, continues with clips for the
 * tens of thousands, thousands, hundreds, tens and units, then a rouble word chosen by the last
 * two digits, and ends with a closing clip chosen by city. The amount is split into decimal digits
 * once, and those digits are walked from the highest place to the lowest, each step appending to
 * one list. Values from 10 to 19 are voiced as a single clip, in both the thousands group and the
 * units group, so several later steps check whether that group's tens digit is 1. The rouble-word
 * clips, the closing clip and the choice between two clips for 1 and 2 come from AppSettings.
 */
package com.jaldario.taxi.sounds;

import com.jaldario.taxi.AppSettings;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state: the result depends only on the arguments and on AppSettings values read during
 * the call.
 */
public class NumberSounds {

    /**
     * Метод для преобразования числа в список ID звуков
     */
    public static List<Integer> numberToSoundIds(int rub, int cityId) {
        // The list never comes back empty: the price clip is always first and the city closing
        // clip is always last.
        List<Integer> soundIds = new ArrayList<>();

        // Добавляем слово "цена"
        soundIds.add(R.raw.price);

        // Обработка нулевой суммы
        if (rub == 0) {
            // Every digit below is then 0, so no digit block adds anything and the rouble word
            // falls to the last else. Zero therefore yields price, n0, the plural rouble clip,
            // then the goodbye clip.
            soundIds.add(R.raw.n0);
        }

        // Разбиваем число на цифры по порядкам
        int thousands = (rub / 1000) % 10;
        int tensOfThousands = (rub / 10000) % 10;

        int hundreds = (rub / 100) % 10;

        int tens = (rub / 10) % 10;
        int units = rub % 10;

        // Десятки тысяч
        if (tensOfThousands != 0) {
            // A ten-thousands digit of 1 is joined with the thousands digit into one teen clip, so
            // 15000 adds n15 here and the thousands block skips that digit. Digits 2 to 9 add a
            // round-tens clip and leave the thousands digit to the next block.
            switch (tensOfThousands) {
                case 1:
                    switch (thousands) {
                        case 1: soundIds.add(R.raw.n11); break;
                        case 2: soundIds.add(R.raw.n12); break;
                        case 3: soundIds.add(R.raw.n13); break;
                        case 4: soundIds.add(R.raw.n14); break;
                        case 5: soundIds.add(R.raw.n15); break;
                        case 6: soundIds.add(R.raw.n16); break;
                        case 7: soundIds.add(R.raw.n17); break;
                        case 8: soundIds.add(R.raw.n18); break;
                        case 9: soundIds.add(R.raw.n19); break;
                        case 0: soundIds.add(R.raw.n10); break;
                    }
                    break;
                case 2: soundIds.add(R.raw.n20); break;
                case 3: soundIds.add(R.raw.n30); break;
                case 4: soundIds.add(R.raw.n40); break;
                case 5: soundIds.add(R.raw.n50); break;
                case 6: soundIds.add(R.raw.n60); break;
                case 7: soundIds.add(R.raw.n70); break;
                case 8: soundIds.add(R.raw.n80); break;
                case 9: soundIds.add(R.raw.n90); break;
            }
        }

        // Тысячи
        if (tensOfThousands != 1 && thousands != 0) {
            // For 1 and 2 this block always uses n1f and n2f, unlike the units block, which checks
            // the home setting. Digits 3 to 9 share the units clips. 21345 adds n1f here.
            switch (thousands) {
                case 1: soundIds.add(R.raw.n1f); break;
                case 2: soundIds.add(R.raw.n2f); break;
                case 3: soundIds.add(R.raw.n3); break;
                case 4: soundIds.add(R.raw.n4); break;
                case 5: soundIds.add(R.raw.n5); break;
                case 6: soundIds.add(R.raw.n6); break;
                case 7: soundIds.add(R.raw.n7); break;
                case 8: soundIds.add(R.raw.n8); break;
                case 9: soundIds.add(R.raw.n9); break;
            }
        }

        // Слово "тысяча"
        if (tensOfThousands == 1 || (tensOfThousands != 0 && thousands == 0)) {
            // Taken when the thousands count is a teen (15000) or a round ten with thousands digit
            // 0 (20000). When both thousands digits are 0, neither branch runs, so amounts below
            // 1000 get no thousands word.
            soundIds.add(R.raw.thousands);
        } else if (thousands != 0) {
            // The word follows the thousands digit: 1 adds thousand (21345), 2 to 4 add
            // thousands_i, and 5 to 9 add thousands.
            switch (thousands) {
                case 1: soundIds.add(R.raw.thousand); break;
                case 2:
                case 3:
                case 4: soundIds.add(R.raw.thousands_i); break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: soundIds.add(R.raw.thousands); break;
            }
        }

        // Сотни
        if (hundreds != 0) {
            // Each hundreds digit has its own clip and no separate word follows it, so the 3 in
            // 21345 adds n300.
            switch (hundreds) {
                case 1: soundIds.add(R.raw.n100); break;
                case 2: soundIds.add(R.raw.n200); break;
                case 3: soundIds.add(R.raw.n300); break;
                case 4: soundIds.add(R.raw.n400); break;
                case 5: soundIds.add(R.raw.n500); break;
                case 6: soundIds.add(R.raw.n600); break;
                case 7: soundIds.add(R.raw.n700); break;
                case 8: soundIds.add(R.raw.n800); break;
                case 9: soundIds.add(R.raw.n900); break;
            }
        }

        // Десятки
        if (tens != 0) {
            // Uses the same teen handling as the ten-thousands block, applied to the last two
            // digits: 12 adds n12, and the units block is then skipped.
            switch (tens) {
                case 1:
                    switch (units) {
                        case 1: soundIds.add(R.raw.n11); break;
                        case 2: soundIds.add(R.raw.n12); break;
                        case 3: soundIds.add(R.raw.n13); break;
                        case 4: soundIds.add(R.raw.n14); break;
                        case 5: soundIds.add(R.raw.n15); break;
                        case 6: soundIds.add(R.raw.n16); break;
                        case 7: soundIds.add(R.raw.n17); break;
                        case 8: soundIds.add(R.raw.n18); break;
                        case 9: soundIds.add(R.raw.n19); break;
                        case 0: soundIds.add(R.raw.n10); break;
                    }
                    break;
                case 2: soundIds.add(R.raw.n20); break;
                case 3: soundIds.add(R.raw.n30); break;
                case 4: soundIds.add(R.raw.n40); break;
                case 5: soundIds.add(R.raw.n50); break;
                case 6: soundIds.add(R.raw.n60); break;
                case 7: soundIds.add(R.raw.n70); break;
                case 8: soundIds.add(R.raw.n80); break;
                case 9: soundIds.add(R.raw.n90); break;
            }
        }

        // Единицы
        if (tens != 1 && units != 0) {
            // Skipped when the tens digit is 1, so teens are not voiced twice. A units digit of 0
            // adds nothing here, so 21340 ends its number with n40.
            switch (units) {
                case 1:
                    // For 1 and 2 the clip depends on AppSettings.isHomeEnabled(): n1 and n2 when
                    // it returns true, n1f and n2f otherwise.
                    if (AppSettings.isHomeEnabled()) soundIds.add(R.raw.n1);
                    else soundIds.add(R.raw.n1f);
                    break;
                case 2:
                    if (AppSettings.isHomeEnabled()) soundIds.add(R.raw.n2);
                    else soundIds.add(R.raw.n2f);
                    break;
                case 3: soundIds.add(R.raw.n3); break;
                case 4: soundIds.add(R.raw.n4); break;
                case 5: soundIds.add(R.raw.n5); break;
                case 6: soundIds.add(R.raw.n6); break;
                case 7: soundIds.add(R.raw.n7); break;
                case 8: soundIds.add(R.raw.n8); break;
                case 9: soundIds.add(R.raw.n9); break;
            }
        }

        // Добавляем слово "рубль" в зависимости от числа
        if (tens == 1) {
            // Any teen takes the plural clip whatever its units digit, so 11 and 111 end with the
            // same rouble clip as 5.
            soundIds.add(AppSettings.getRublesRawResId()); // "рублей"
        } else if (units != 0) {
            // Otherwise the units digit picks one of three AppSettings clips: one for 1, one for 2
            // to 4 (22), and one for 5 to 9 (21345).
            switch (units) {
                case 1:
                    soundIds.add(AppSettings.getRublRawResId()); // "рубль"
                    break;
                case 2:
                case 3:
                case 4:
                    soundIds.add(AppSettings.getRublRawResIdAlt()); // "рубля"
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    soundIds.add(AppSettings.getRublesRawResId()); // "рублей"
                    break;
            }
        } else {
            // A units digit of 0 with a tens digit other than 1 (0, 20, 1000) takes the same
            // plural clip as 5 to 9.
            soundIds.add(AppSettings.getRublesRawResId());
        }

        // This is the only place cityId is used.
        soundIds.add(AppSettings.getGoodbyeRawForCity(cityId));

        return soundIds;
    }
}
