/*
 * Shows one consultation order's patient details: name, sex, age, illness description and illness
 * photos, fetched from the server by the order_id intent extra. initView sets the title, creates
 * the picture list and starts an asynchronous GET; the callback fills the views and, when photos
 * exist, builds the grid adapter over patientPictureList. Tapping a photo opens
 * ViewMultipleGraphsActivity with the whole list and the tapped position. ll_back closes the
 * screen through the @OnClick binding.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.ViewMultipleGraphsActivity;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.patient_consultation.model.ConsultationOrderDetailModel;
import com.midelin.healthmanager.patient_consultation.ui.adapter.PatientPictureListAdapter;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.midelin.healthmanager.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class PatientMessageInfoActivity extends BaseActivity {
  @BindView(R.id.ll_back)
  LinearLayout llBack;
  @BindView(R.id.tv_title)
  MediumBoldTextView tvTitle;
  @BindView(R.id.title_layout)
  RelativeLayout titleLayout;
  @BindView(R.id.patient_name)
  TextView patientName;
  @BindView(R.id.patient_sex)
  TextView patientSex;
  @BindView(R.id.patient_age)
  TextView patientAge;
  @BindView(R.id.illness_info_text)
  TextView illnessInfoText;
  @BindView(R.id.patient_pictures_layout)
  LinearLayout patientPicturesLayout;
  @BindView(R.id.gridView)
  MyGridView gridView;

  private PatientPictureListAdapter patientPictureListAdapter;
  private ArrayList<String> patientPictureList;
  /**
   * Order id that is sent to the server as the id parameter.
   */
  private String order_id = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binds the @BindView fields and the @OnClick handler on ll_back to this activity's views.
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_patient_message_info;
  }

  @Override
  protected void initView() {
    titleLayout.setBackgroundResource(R.color.white);
    tvTitle.setText("患者信息");
    // The list must exist before the request is started, because the response callback appends to
    // it.
    patientPictureList = new ArrayList<>();
    order_id = StringUtils.safeString(getIntent().getStringExtra("order_id"));
    getMessageInfoData(order_id);
  }

  @OnClick({R.id.ll_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_back:
        finish();
        break;
    }
  }

  public void getMessageInfoData(String order_id) {
    HashMap<String, Object> get_params = new HashMap<>();
    // The order id is the only parameter, and it is sent even when it is an empty string.
    get_params.put("id",order_id);
    HttpImpl.get()
            .url(Constant.DRSERVICE_GET_ORDER_INFO)
            .request(new OkHttpBaseRequest(get_params))
            .load(null)
            .build()
            .enqueue(new OkRequestCallback<ConsultationOrderDetailModel>() {
              @Override
              public void onResponse(ConsultationOrderDetailModel rsp) {
                // Both the response code 200 and error_code 0 are needed; any other response is
                // dropped without a message to the user.
                if (rsp.code == 200 && rsp.error_code == 0) {
                  patientName.setText(StringUtils.safeString(rsp.data.getPatient_name()));
                  // Gender code "1" shows 男 and "2" shows 女; any other value leaves the sex text
                  // as the layout had it.
                  if ("1".equals(rsp.data.getPatient_gender())) {
                    patientSex.setText("男");
                  } else if ("2".equals(rsp.data.getPatient_gender())) {
                    patientSex.setText("女");
                  }
                  // The 岁 suffix is appended even when no age came back, giving just 岁.
                  patientAge.setText(StringUtils.safeString(rsp.data.getPatient_age()) + "岁");
                  illnessInfoText.setText(StringUtils.safeString(rsp.data.getIllness_desc()));

                  // A null or empty image list hides both the photo section and the grid.
                  if (rsp.data.getIllness_img_list() != null && rsp.data.getIllness_img_list().size() > 0) {
                    patientPicturesLayout.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.VISIBLE);
                    // Copies each image's uri string into patientPictureList in the order the
                    // server sent them.
                    for (int i=0;i<rsp.data.getIllness_img_list().size();i++){
                      patientPictureList.add(rsp.data.getIllness_img_list().get(i).getUri());
                    }
                    patientPictureListAdapter = new PatientPictureListAdapter(PatientMessageInfoActivity.this,
                            patientPictureList);
                    gridView.setAdapter(patientPictureListAdapter);
                  } else {
                    patientPicturesLayout.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                  }

                  // The click listener is attached even when the grid is hidden, where it gets no
                  // taps.
                  gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                      Intent intent = new Intent(PatientMessageInfoActivity.this, ViewMultipleGraphsActivity.class);
                      Bundle bundle = new Bundle();
                      // Passes the whole list so the viewer can start at the tapped position and
                      // page through the rest; isDelete "0" and type 2 are values read by the
                      // viewer.
                      bundle.putSerializable("img_list", patientPictureList);
                      bundle.putInt("position", position);
                      bundle.putString("isDelete", "0");
                      bundle.putInt("type", 2);
                      intent.putExtras(bundle);
                      startActivity(intent);
                    }
                  });
                }

              }

              @Override
              public void onError(Exception e) {
                // Every request failure shows the same network error text.
                ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.privacy_network_error));
              }
            });
  }
}
