package com.jaldario.data

import java.io.Serializable

/**
 * Serializable lets a trip go through Java serialization; every field is var, so the totals change
 * in place.
 */
data class MeasurementTrip(
        var startCost:Int,
        var dayMileage:Double, //日间的里程
        var nightMileage:Double,//夜间的里程
        var dayStay:Long, //日间的等候
        var nightStay:Long,//夜间的等候
        var freeMileage:Double, //免费的里程
        var freeStayDay:Long, //日间等待免费的时间
        var freeStayNight:Long, //夜间等待免费的时间
        var mileageTime:Long, //里程时间
        var freeStayedTime:Long,//已经免费的时间
        var freeStayedMileage:Double,//已经免费的里程
        var money:Double,//总共的金额
        var costState:String //计费状态
):Serializable
