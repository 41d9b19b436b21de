/*
 * Stand-in for the FT health-device SDK (com.ft.analysis, a vendor jar that can't be had): what
 * BLEController reports to its caller, the measurements of each device kind and the scan state.
 */
package com.ft.analysis.scan;

import com.ft.analysis.obj.BloodfatData;
import com.ft.analysis.obj.BodyData;
import com.ft.analysis.obj.EcgData;
import com.ft.analysis.obj.GluData;
import com.ft.analysis.obj.NibpData;
import com.ft.analysis.obj.Spo2Data;
import com.ft.analysis.obj.TempData;
import com.ft.analysis.obj.UrineData;
import com.ft.analysis.obj.UserInfo;

import java.util.ArrayList;

public interface ExchangeInterface {
    UserInfo getUserInfo();

    void onBodyChanged(BodyData bodyData);

    void onNibpChanged(NibpData nibpData);

    void onSpo2Changed(Spo2Data spo2Data);

    void onTempChanged(TempData tempData);

    void onEcgChanged(EcgData ecgData);

    void onEcgWaveChanged(ArrayList<Integer> wave, int a, int b, int c);

    void onGluChanged(GluData gluData);

    void onUrineChanged(UrineData urineData);

    void onBFChanged(BloodfatData bloodfatData);

    void onStateResponed(int state);
}
