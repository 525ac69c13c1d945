/*
 * Thirteen constants with no fields. Their ordinals follow declaration order.
 */
package com.jaldario.data;

public enum TaxiCityType
{
    IZHEVSK,
    KAZAN,
    PERM,
    SATURN,
    RED,
    OREL,
    KOSTROMA,
    NK_MAX,
    VOTKINSK,
    TUMEN,
    KEMEROVO,
    SOCHI,
    KRASNODAR;
}
