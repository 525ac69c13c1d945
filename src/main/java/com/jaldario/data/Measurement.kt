/*
 * Serializable record of cost, mileage and stay values split into day, night and free parts; every
 * field is a mutable var without a default.
 */
package com.jaldario.data

import java.io.Serializable

data class Measurement(
    var startCost: Int,
    var dayMileage: Double,
    var nightMileage: Double,
    var dayStay: Long,
    var nightStay: Long,
    var freeMileage: Double,
    var freeStayDay: Long,
    var freeStayNight: Long,
    var mileageTime: Long,
    var freeStayedTime: Long,
    var freeStayedMileage: Double,
) : Serializable
