/*
 * Packs eight glucose-meter inputs into an int array and returns whatever array
 * GlucoseCalculationArray.GlucoseCalculation produces from it.
 */
package com.midelin.healthmanager.utils;

import com.Android1.GlucoseCalculationArray;

public class BlueToothDevicesInitUtils {
    /**
     * @Brief 初始化传进血糖仪的参数
     **/
    public static int[] valueArray(int code,int ID,int mMeasureHappenType,int mMeasureResultSN,
                                   int mTimeValueYear,int mTimeValueDay,int mTimeValueMon,int mGlucoseValue){
        // Array order is fixed by position; day is placed before month, unlike the usual date
        // order.
        int[] intArray = new int[]{code, ID, mMeasureHappenType, mMeasureResultSN,
                mTimeValueYear, mTimeValueDay, mTimeValueMon, mGlucoseValue};
        return GlucoseCalculationArray.GlucoseCalculation(intArray);
    }
}
