/*
 * Builds a Flutter prescription page on a caller-chosen route. It always passes the inquiry,
 * patient and doctor details, and adds the existing prescription id, remark, diagnosis, drug list
 * and group id only when the caller marks the call as coming from IM.
 */
package com.midelin.healthmanager.fragment.flutterfragment;

import com.idlefish.flutterboost.containers.FlutterFragment;

import java.util.HashMap;

public class MakePrescriptionFragment extends FlutterFragment {
    public static MakePrescriptionFragment createInstance(String routerPage,
                                                          String inquiryId,
                                                          String patientName,
                                                          String patientAge,
                                                          String patientGender,
                                                          String doctorName,
                                                          String doctorDepartment,
                                                          String prescriptionId,
                                                          String remarks,
                                                          String diagnosisJson,
                                                          String drugJson,
                                                          boolean isFromIm,
                                                          String groupId){
        HashMap<String, Object> params=new HashMap<>();
        params.put("inquiryId", inquiryId);
        params.put("patientName",patientName);
        params.put("patientAge",patientAge);
        params.put("patientGender",patientGender);
        params.put("doctorName",doctorName);
        params.put("doctorDepartment",doctorDepartment);
        // When isFromIm is false none of the next six keys are put, so the page receives only the
        // six inquiry, patient and doctor entries.
        if (isFromIm){
            params.put("prescriptionId",prescriptionId);
            // The key is "remark" even though the argument is remarks; diagnosis and goods take
            // the JSON strings exactly as given, unparsed.
            params.put("remark",remarks);
            params.put("diagnosis",diagnosisJson);
            params.put("goods",drugJson);
            // Inside this branch isFromIm is true, so the value is always the string "1".
            params.put("isFromIM",isFromIm?"1":"0");
            params.put("groupId",groupId);
        }
        return new NewEngineFragmentBuilder(MakePrescriptionFragment.class)
                .params(params)
                .url(routerPage)
                .build();
    }
}
