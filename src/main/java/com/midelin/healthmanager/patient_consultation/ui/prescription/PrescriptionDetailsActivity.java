/*
 * Shows one prescription's details, lets the doctor invalidate or reissue it, and counts down to
 * its expiry. Setup reads the prescription id, inquiry status and inquiry id from the intent, then
 * requests the prescription. The response fills the views, picks the status look and starts a
 * goods request whose catalog entries are merged with the prescribed usage into the list handed to
 * the reissue screen. For a valid prescription an order request loads the patient, doctor and chat
 * group fields the reissue also passes on. One confirmation dialog serves both actions, with the
 * field flag choosing which one its OK button runs.
 */
package com.midelin.healthmanager.patient_consultation.ui.prescription;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.example.http_lib.v2okhttp.tool.DefLoad;
import com.google.gson.Gson;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.flutteractivity.MakePrescriptionActivity;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.event.RePrescribingEvent;
import com.midelin.healthmanager.patient_consultation.CommonIntentDefinition;
import com.midelin.healthmanager.patient_consultation.model.GoodsModel;
import com.midelin.healthmanager.patient_consultation.model.InquiryMedicineModel;
import com.midelin.healthmanager.patient_consultation.model.InquiryOrderMode;
import com.midelin.healthmanager.patient_consultation.model.MedicineModel;
import com.midelin.healthmanager.patient_consultation.model.PrescriptionDetailsModel;
import com.midelin.healthmanager.patient_consultation.ui.OriginalPrescribeActivity;
import com.midelin.healthmanager.patient_consultation.ui.adapter.PrescriptionDrugAdapter;
import com.midelin.healthmanager.utils.AppStringUtils;
import com.midelin.healthmanager.utils.CountDownTimerUtil;
import com.midelin.healthmanager.utils.StringUtils;
import com.midelin.healthmanager.utils.TimeUtil;
import com.midelin.healthmanager.view.dialog.PrescriptionMessageDialog;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the back, reissue, original-prescription and invalidate views
 * registered in initListener, and as an EventBus subscriber between initView and onDestroy.
 */
public class PrescriptionDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_back)
    LinearLayout llBack;

    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    @BindView(R.id.drug_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.person_sex)
    TextView mPersonSexView;
    @BindView(R.id.person_age)
    TextView mPersonAngeView;
    @BindView(R.id.prescription_department)
    TextView mDepartmentView;
    @BindView(R.id.prescription_diagnosis)
    TextView mDiagnosisView;
    @BindView(R.id.prescription_number_view)
    TextView mNumberView;
    @BindView(R.id.prescription_date_view)
    TextView mPrescriptionDateView;
    @BindView(R.id.supplementary_view)
    LinearLayout mSupplementaryView;
    @BindView(R.id.supplementary_tips)
    TextView mSupplementaryTips;
    @BindView(R.id.physician_text_view)
    TextView mPhysicianTv;
    @BindView(R.id.pharmacist_text_view)
    TextView mPharmacistTv;
    @BindView(R.id.pharmacist_view)
    LinearLayout mPharmacistView;
    @BindView(R.id.person_name)
    TextView mPersonNameView;

    @BindView(R.id.buy_now_btn)
    TextView mBuyNowBtn;

    @BindView(R.id.prescription_head)
    LinearLayout mPrescriptionHead;

    @BindView(R.id.look_original_prescribe)
    RelativeLayout mLookOriginalPrescribe;

    @BindView(R.id.prescription_image)
    ImageView mPrescriptionImage;

    @BindView(R.id.inquiry_invalid)
    TextView mInquiryInvalid;

    /**
     * Rebuilt on every changeView call, so a refetch after invalidation rebinds the list from
     * scratch.
     */
    PrescriptionDrugAdapter adapter;

    /**
     * Created in showCountDownTimeBottom only for a valid prescription; cancelled on invalidation
     * and in onDestroy.
     */
    private CountDownTimerUtil countDownTimerUtil;

    /**
     * Starts empty and is replaced by the prescription's goods list once the details response
     * arrives.
     */
    private List<GoodsModel> list = new ArrayList<>();
    private String prescriptId;
    /**
     * Taken from the intent; "3" shows the reissue button straight away, any other non-empty value
     * hides it, and null or empty leaves the choice to the order request.
     */
    String inquiryStatus;
    /**
     * Set from the details response; an empty value hides the view-original row.
     */
    private String originalImage;

    /**
     * A single dialog shared by both confirm actions; its title is set on each show, and the OK
     * handler reads flag at click time.
     */
    private PrescriptionMessageDialog confirmCancelDialog;

    private boolean fromChat;
    private String groupId;
    private String remark;
    private String diagnosis;
    /**
     * inquiryId comes from the intent; the other five are filled only by getOrderInquiryStatus and
     * stay null until that response arrives.
     */
    private String inquiryId, name, age, gender, doctorName, doctorDepartment;
    /**
     * Null until the goods request succeeds; each success replaces it with a newly built list,
     * which reePrescribing serializes.
     */
    private List<InquiryMedicineModel> inquiryMedicineModelList;

    /**
     * Written by onClick just before the dialog opens and read by the dialog's OK handler to
     * choose between invalidation and reissue.
     */
    private int flag = 1; //1: 失效处方  2：重新开具

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_details;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so closeAct can only fire while the
        // screen exists.
        EventBus.getDefault().register(this);
        initListener();
        // Must run before getPrescriptionInfo: it calls getIntentData, which sets prescriptId, the
        // id that request sends.
        initRecyclerView();
        getPrescriptionInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its finish callback from changing views after the activity is
        // gone.
        EventBus.getDefault().unregister(this);
        if (countDownTimerUtil != null) {
            countDownTimerUtil.cancel();
        }
        super.onDestroy();
    }

    //关闭界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeAct(RePrescribingEvent s) {
        // Any RePrescribingEvent posted while this screen is registered closes it, delivered on
        // the main thread.
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_title_back:
                finish();
                break;

            case R.id.buy_now_btn: //重新开具

                // Set before showing the dialog so that OK runs reePrescribing rather than the
                // invalidation request.
                flag = 2;
                showMessageDialog(getString(R.string.reissue_tips));

                break;

            case R.id.look_original_prescribe://查看原处方
                Intent it = new Intent(PrescriptionDetailsActivity.this, OriginalPrescribeActivity.class);
                // The row that triggers this is visible only when originalImage is non-empty, so
                // the extra carries a real value.
                it.putExtra("originalImage", originalImage);
                startActivity(it);
                break;

            case R.id.inquiry_invalid: //失效处方

                // Flag 1 makes the dialog's OK send the invalidation request.
                flag = 1;
                showMessageDialog(getString(R.string.consultation_tips));

                break;

            default:
                break;
        }

    }

    public void initListener() {
        llBack.setOnClickListener(this);
        mBuyNowBtn.setOnClickListener(this);

        mLookOriginalPrescribe.setOnClickListener(this);
        mInquiryInvalid.setOnClickListener(this);

        // The null check builds the dialog and its listener once; the listener reads flag when OK
        // is pressed, not when it is created.
        if (confirmCancelDialog == null) {
            confirmCancelDialog = new PrescriptionMessageDialog(PrescriptionDetailsActivity.this, R.style.MyDialog);
            confirmCancelDialog.setOnButtonClickListener(new PrescriptionMessageDialog.OnDialogButtonClickListener() {
                @Override
                public void okButtonClick() {
                    // The dialog is dismissed first on both buttons; on OK the chosen action then
                    // starts.
                    confirmCancelDialog.dismiss();
                    if (flag == 1) {  //失效处方
                        getPrescriptionInvalid();
                    } else {  //重新开具
                        reePrescribing();
                    }
                }

                @Override
                public void cancelButtonClick() {
                    confirmCancelDialog.dismiss();
                }
            });
        }
    }

    /**
     * 跳转重新开具处方界面
     */
    private void reePrescribing() {

        // The list is filled only when the goods request has finished, so its content depends on
        // that response having arrived before the click.
        String goodsJson = new Gson().toJson(inquiryMedicineModelList);

        // The extras combine the intent's inquiryId, the order fields, remark and diagnosis from
        // the details response, the prescription id and the merged goods as JSON.
        Intent it = new Intent(this, MakePrescriptionActivity.class);
        it.putExtra("isFromIM", fromChat);
        it.putExtra("page", "rewritePrescriptionPage");  //重新开具处方
        it.putExtra("inquiryId", inquiryId);
        it.putExtra("name", name);
        it.putExtra("age", age);
        it.putExtra("gender", gender);
        it.putExtra("doctorName", doctorName);
        it.putExtra("doctorDepartment", doctorDepartment);
        it.putExtra("remark", remark);
        it.putExtra("diagnosis", diagnosis);
        it.putExtra("groupId", groupId);
        it.putExtra("prescriptionId", prescriptId);
        it.putExtra("goods", goodsJson);
        startActivity(it);
    }


    public void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // Reading the intent here, rather than in initView, keeps it ahead of getPrescriptionInfo,
        // which initView calls next.
        getIntentData();
    }

    public void getIntentData() {
        Intent it = getIntent();
        // Sent unchanged as the id of the details and invalidation requests; a missing extra
        // leaves it null.
        prescriptId = it.getStringExtra(CommonIntentDefinition.PRESCRIPT_ID);
        inquiryStatus = it.getStringExtra(CommonIntentDefinition.INQUIRY_STATUS); //咨询状态
        // Defaults to false when the caller did not pass the extra; it is forwarded to the reissue
        // screen as isFromIM.
        fromChat = it.getBooleanExtra("fromChat", false);  //是否从聊天界面跳转过来
        inquiryId = it.getStringExtra("inquiryId");
    }

    /**
     * 获取处方信息
     */
    public void getPrescriptionInfo() {

        HashMap<String, Object> params = new HashMap<>();
        // The server looks the prescription up by this single id parameter.
        params.put("id", prescriptId);

        HttpImpl.get(Constant.PRESCRIPTION_INFO)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<PrescriptionDetailsModel>() {
                    @Override
                    public void onResponse(PrescriptionDetailsModel prescriptionDetailsModel) {
                        // Only error code 0 with non-null data moves on; any other reply, or an
                        // error, changes nothing on screen.
                        if (prescriptionDetailsModel.getErrorCode() == 0) {
                            if (prescriptionDetailsModel.getData() != null) {
                                // changeView runs first and may already start the order request,
                                // so that request and the goods request below run in parallel in
                                // no set order.
                                changeView(prescriptionDetailsModel);

                                // Kept raw for the reissue extras; the diagnosis shown on screen
                                // has its separator replaced, this stored copy does not.
                                remark = StringUtils.safeString(prescriptionDetailsModel.getData().getRemark());
                                diagnosis = StringUtils.safeString(prescriptionDetailsModel.getData().getDiagnosis());

                                //拼接商品 id 并请求商品信息
                                List<GoodsModel> goods = prescriptionDetailsModel.getData().getGoods();
                                // Builds a comma list of goods ids: ids 11, 12 and 13 give
                                // "11,12,13," and the trailing comma is then cut, giving
                                // "11,12,13".
                                String obj = "";
                                for (int i = 0; goods != null && i < goods.size(); i++) {
                                    obj += goods.get(i).getGoodsId() +",";
                                }
                                // With no goods the string stays empty and the goods request is
                                // still sent with an empty id.
                                obj = obj.length() > 0 ? obj.substring(0, obj.length() - 1) : obj;

                                getGoodPageData(obj, prescriptionDetailsModel.getData());

                            }
                        }
                    }
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 获取商品信息
     */
    private void getGoodPageData(String goods_id, PrescriptionDetailsModel.Data prescriptionInfo) {
        HashMap<String, Object> params = new HashMap<>();
        // One request fetches the catalog entries for every id in the comma list.
        params.put("id", goods_id);
        HttpImpl.get(Constant.GET_GOOD_PAGE)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<MedicineModel>() {
                    @Override
                    public void onResponse(MedicineModel data) {
                        if (data.getError_code() == 0) {
                            if (data.getData() != null) {

                                // Prescription entries carry usage, frequency, dose, days and
                                // quantity; catalog entries carry the product details, and both
                                // are joined on the goods id.
                                List<GoodsModel> mList = prescriptionInfo.getGoods();
                                List<MedicineModel.DataBean.ListBean> mList2 = data.getData().getList();

                                // A new list on each response replaces any list built before, so
                                // entries never accumulate.
                                inquiryMedicineModelList = new ArrayList<>();

                                // For each prescribed item the catalog is scanned for the first
                                // entry with the same id; items with no match are dropped and
                                // order follows the prescription. Example: prescribed 12, 99, 11
                                // with catalog 11, 12 yields 12 then 11.
                                for (int i = 0; mList != null && i < mList.size(); i++) {
                                    for (int j = 0; j < mList2.size(); j++) {
                                        String oId = mList.get(i).getGoodsId();
                                        String sId = StringUtils.safeString(mList2.get(j).getId());
                                        if (oId.equals(sId)) {
                                            InquiryMedicineModel medicine = new InquiryMedicineModel();
                                            medicine.setId(sId);
                                            medicine.setName(mList2.get(j).getName());
                                            medicine.setNameAbbr(mList2.get(j).getName_abbr());
                                            medicine.setNamePinyin(mList2.get(j).getName_pinyin());
                                            medicine.setAlias(mList2.get(j).getAlias());
                                            medicine.setAliasAbbr(mList2.get(j).getAlias_abbr());
                                            medicine.setAliasPinyin(mList2.get(j).getAlias_pinyin());
                                            medicine.setImg(mList2.get(j).getImg());
                                            medicine.setImages(mList2.get(j).getImages());
                                            medicine.setIntroduce(mList2.get(j).getIntroduce());
                                            medicine.setPrices(mList2.get(j).getPrices());
                                            medicine.setGoodType(mList2.get(j).getGood_type());
                                            medicine.setOther(mList2.get(j).getOther());
                                            medicine.setResourceId(mList2.get(j).getResource_id());
                                            medicine.setBarCode(mList2.get(j).getBar_code());
                                            medicine.setFactory(mList2.get(j).getFactory());
                                            medicine.setNorm(mList2.get(j).getNorm());
                                            medicine.setUnit(mList2.get(j).getUnit());
                                            medicine.setPackNum(mList2.get(j).getPack_num());
                                            medicine.setType(mList2.get(j).getType());
                                            medicine.setSort(mList2.get(j).getSort());
                                            medicine.setStatus(mList2.get(j).getStatus());
                                            medicine.setGoodsNum(mList2.get(j).getGoods_num());
                                            medicine.setGoodsSales(mList2.get(j).getGoods_sales());
                                            medicine.setCreatedAt(mList2.get(j).getCreated_at());
                                            medicine.setUpdatedAt(mList2.get(j).getUpdated_at());
                                            medicine.setDeletedAt(mList2.get(j).getDeleted_at());
                                            medicine.setImgSrc(mList2.get(j).getImg_src());
                                            // From here on the values come from the prescribed
                                            // item, not the catalog entry, so the reissue form
                                            // starts with the original dosage.
                                            medicine.setMedicineMethod(mList.get(i).getUsage());
                                            medicine.setFrequency(mList.get(i).getFrequency());
                                            medicine.setDosagePerTime(mList.get(i).getDose());
                                            medicine.setUsageDays(mList.get(i).getDays());
                                            medicine.setTotal(mList.get(i).getGoodsNum());
                                            medicine.setRemark(mList.get(i).getRemark());
                                            medicine.setUsageCode(mList.get(i).getUsageCode());
                                            medicine.setFrequencyCode(mList.get(i).getFrequencyCode());
                                            // Every merged entry gets the same fixed edit marker
                                            // "2" and is flagged as already added.
                                            medicine.setIsEdit("2");
                                            medicine.setAdded(true);


                                            inquiryMedicineModelList.add(medicine);

                                            // Stopping at the first match means a catalog id
                                            // listed twice is used once per prescribed item.
                                            break;
                                        }

                                    }
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 获取订单状态
     */
    private void getOrderInquiryStatus() {
        HashMap<String, Object> params = new HashMap<>();
        // Looks the order up by the inquiry id from the intent, not by the prescription id.
        params.put("id", inquiryId);

        HttpImpl.get(Constant.DRSERVICE_GET_ORDER_INFO)
                .bind(this)
                .load(DefLoad.use(this))
                .request(new OkHttpBaseRequest(params))
                .enqueue(new OkRequestCallback<InquiryOrderMode>() {
                    @Override
                    public void onResponse(InquiryOrderMode data) {
                        if (data.getError_code() == 0) {
                            if (data.getData() != null) {

                                // name, age, gender, doctorName, doctorDepartment and groupId are
                                // filled only here. This request runs when no inquiry status came
                                // with the intent, and when the status "3" came, which offers the
                                // reissue that hands these fields on.
                                groupId = StringUtils.safeString(data.getData().getTeam_info().getIm_group_id());  //会话消息 ID
                                name = StringUtils.safeString(data.getData().getPatient_name());
                                age = StringUtils.safeString(data.getData().getPatient_age());
                                gender = StringUtils.safeString(data.getData().getPatient_gender());

                                doctorName = StringUtils.safeString(data.getData().getDoctor_info().getReal_name());

                                doctorDepartment = StringUtils.safeString(data.getData().getDoctor_info().getDoctor_department());

                                // Same rule as the intent's inquiry status: order status "3" shows
                                // the reissue button, anything else hides it, and the invalidate
                                // button's margins follow.
                                if ("3".equals(data.getData().getStatus())) {  //显示再去购买
                                    mBuyNowBtn.setVisibility(View.VISIBLE);
                                    showInvalidMargin(2);
                                } else {
                                    mBuyNowBtn.setVisibility(View.GONE);
                                    showInvalidMargin(1);
                                }

                            }
                        }


                    }

                    @Override
                    public void onError(Exception e) {
                        // Failures are only logged; the button state and the reissue fields stay
                        // as they were.
                        Log.e(TAG, e.toString());
                    }
                });

    }


    /**
     * 填充数据
     *
     * @param prescriptionDetailsModel
     */
    public void changeView(PrescriptionDetailsModel prescriptionDetailsModel) {
        // Guards against a missing body so callers can pass any response.
        if (prescriptionDetailsModel != null && prescriptionDetailsModel.getData() != null) {

            // safeString makes the value non-null, so the equals check below is enough to decide
            // visibility.
            originalImage = StringUtils.safeString(prescriptionDetailsModel.getData().getOriginalImage());

            //控制原处方是否显示
            if (originalImage.equals("")) {
                mLookOriginalPrescribe.setVisibility(View.GONE);
            } else {
                mLookOriginalPrescribe.setVisibility(View.VISIBLE);
            }

            // Empty values leave the layout's text for that field unchanged rather than clearing
            // it.
            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getPatientName())) {
                mPersonNameView.setText(prescriptionDetailsModel.getData().getPatientName());
            }
            mPersonSexView.setText(AppStringUtils.getGenderText(prescriptionDetailsModel.getData().getPatientGender()));

            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getPatientAge())) {
                mPersonAngeView.setText(prescriptionDetailsModel.getData().getPatientAge() + "岁");
            }
            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getDepartment())) {
                mDepartmentView.setText(prescriptionDetailsModel.getData().getDepartment());
            }
            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getDiagnosis())) {
                // Occurrences of the prescription_replace string are shown as "、" between
                // diagnoses.
                String diagnosis = prescriptionDetailsModel.getData().getDiagnosis().replace(getString(R.string.prescription_replace), "、");
                mDiagnosisView.setText(diagnosis);
            }
            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getPrescriptionNo())) {
                mNumberView.setText(prescriptionDetailsModel.getData().getPrescriptionNo());
            }
            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getCreatedAt())) {
                String date = prescriptionDetailsModel.getData().getCreatedAt();
                // Only the text before the first space is shown, so a value with a date and a time
                // shows just the date; a value without a space is shown whole.
                String[] des = date.split(" ");
                mPrescriptionDateView.setText(des[0]);
            }
            // An empty remark hides the whole supplementary block instead of showing an empty
            // label.
            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getRemark())) {
                mSupplementaryTips.setText(prescriptionDetailsModel.getData().getRemark());
            } else {
                mSupplementaryView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(prescriptionDetailsModel.getData().getDoctor().getRealName())) {
                mPhysicianTv.setText(prescriptionDetailsModel.getData().getDoctor().getRealName());
            }
            // The pharmacist row appears only when both the pharmacist and their real name are
            // present.
            if (prescriptionDetailsModel.getData().getPharmacist() != null && prescriptionDetailsModel.getData().getPharmacist().getRealName() != null) {
                mPharmacistView.setVisibility(View.VISIBLE);
                mPharmacistTv.setText(prescriptionDetailsModel.getData().getPharmacist().getRealName());
            } else {
                mPharmacistView.setVisibility(View.GONE);
            }
            if (prescriptionDetailsModel.getData().getGoods() != null) {
                // clear empties the old list object before the field is pointed at the response's
                // list; when goods is null the old list and its items are kept.
                list.clear();
                list = prescriptionDetailsModel.getData().getGoods();

            }

            // A new adapter is set each call, so a second changeView fully replaces the drug list.
            adapter = new PrescriptionDrugAdapter(this, list);
            mRecyclerView.setAdapter(adapter);
            String status = prescriptionDetailsModel.getData().getStatus(); //处方有效状态

            String expiredAt = prescriptionDetailsModel.getData().getExpiredAt();
            // The status and expiry decide the header look, the bottom buttons and whether the
            // countdown starts.
            changeIsUsedState(status, expiredAt);
        }

    }

    /**
     * 根据状态修改界面
     *
     * @param status
     */
    public void changeIsUsedState(String status, String expiredAt) {
        // A null status leaves the header, image and buttons exactly as the layout defines them.
        if (status != null) {
            // Only status "1" keeps the bottom bar and starts the countdown; the reissue button
            // then depends on the inquiry status.
            if ("1".equals(status)) {//状态有效
                changeHeadBackGround(1);
                //根据咨询状态判断

                if (!TextUtils.isEmpty(inquiryStatus)) {
                    if (inquiryStatus.equals("3")) { //显示再去购买
                        mBuyNowBtn.setVisibility(View.VISIBLE);
                        showInvalidMargin(2);
                        getOrderInquiryStatus(); //请求接口获取重新开具所需的患者、医生信息
                    } else {
                        mBuyNowBtn.setVisibility(View.GONE);
                        showInvalidMargin(1);
                    }
                } else { //未传入咨询状态时
                    // With no status from the intent, the order response decides both the reissue
                    // button and the margins.
                    getOrderInquiryStatus(); //请求接口获取 buyNowBtn 是否显示
                }

                mPrescriptionImage.setImageResource(R.mipmap.icon_effective);
                mBottomLayout.setVisibility(View.VISIBLE);
                // Started only for a valid prescription; each call creates a new timer object
                // stored in the field.
                showCountDownTimeBottom(expiredAt);
            } else if ("2".equals(status)) {  //状态使用
                changeHeadBackGround(1);
                mPrescriptionImage.setImageResource(R.mipmap.icon_prescription_used);
                mBottomLayout.setVisibility(View.GONE);
            } else if ("3".equals(status)) {  //失效
                mPrescriptionImage.setImageResource(R.mipmap.icon_invalidation);
                changeHeadBackGround(2);
            } else {   //过期
                changeHeadBackGround(2);
                mPrescriptionImage.setImageResource(R.mipmap.icon_out_of_date);

            }

        }

    }

    /**
     * 改变Head的背景颜色
     *
     * @param state 1,为正常 2为失效
     */
    public void changeHeadBackGround(int state) {
        // State 1 gives the normal background; any other value gives the grey one and also hides
        // the bottom bar.
        if (state == 1) {
            mPrescriptionHead.setBackground(this.getResources().getDrawable(R.drawable.bg_prescription_radius_6));
        } else {
            mPrescriptionHead.setBackground(this.getResources().getDrawable(R.drawable.bg_prescription_grey_radius_6));
            mBottomLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 处方失效
     */
    public void getPrescriptionInvalid() {
        HashMap<String, Object> params = new HashMap<>();
        // The invalidation is posted with the same prescription id used to load the details.
        params.put("id", prescriptId);

        HttpImpl.postParams().url(Constant.PRESCRIPTION_INVALID)
                .request(new OkHttpBaseRequest(params))
                .build()
                .enqueue(new OkRequestCallback<PrescriptionDetailsModel>() {
                    @Override
                    public void onResponse(PrescriptionDetailsModel prescriptionDetailsModel) {
                        if (prescriptionDetailsModel.getErrorCode() == 0) {
                            if (prescriptionDetailsModel.getData() != null) {
                                // Cancelling first keeps a running countdown from later switching
                                // the screen to the expired look.
                                if (countDownTimerUtil != null) {
                                    countDownTimerUtil.cancel();
                                }
                                // Shows the invalidated state at once without waiting for the
                                // reload; the empty expiry is never read on the "3" path.
                                changeIsUsedState("3", ""); //前端状态同步更改
                                // The reload then redraws every field from the server's current
                                // record, including the new status.
                                getPrescriptionInfo();
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 弹出提示框
     *
     * @param title
     */
    public void showMessageDialog(String title) {
        // The dialog is shown before its title is set, so the title for the current action
        // replaces any earlier one.
        confirmCancelDialog.show();
        confirmCancelDialog.setTitle(title);
    }


    //底部的倒计时
    public void showCountDownTimeBottom(String expiredAt) {
        // The remaining time is the parsed expiry minus now: an expiry 90 seconds ahead gives
        // 90000 ms, counted in 1000 ms steps.
        long currentTime = System.currentTimeMillis();
        long expiredTime = TimeUtil.dataTwo(expiredAt);
        long timePoor = expiredTime - currentTime;

        countDownTimerUtil = new CountDownTimerUtil(timePoor, 1000);
        countDownTimerUtil.setOnCountDownTimerFinishListener(new CountDownTimerUtil.OnCountDownTimerFinishListener() {
            @Override
            public void onFinish() {
                // On expiry the screen switches to the same look as the expired status: bottom bar
                // hidden, expired image, grey header.
                countDownTimerUtil.cancel();
                mBottomLayout.setVisibility(View.GONE); //底部布局隐藏
                mPrescriptionImage.setImageResource(R.mipmap.icon_out_of_date);
                mPrescriptionHead.setBackground(getResources().getDrawable(R.drawable.bg_prescription_grey_radius_6));
            }

            @Override
            public void onTickFinish(long millisUntilFinished) {

            }
        });
        countDownTimerUtil.timerStart();

    }

    /**
     * 控制失效处方的 margin
     * @param flag
     */
    public void showInvalidMargin(int flag) {
        // Margins change only while the invalidate button is visible; its layout params are cast
        // on the assumption of a LinearLayout parent.
        if (mInquiryInvalid.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInquiryInvalid.getLayoutParams();
            // The parameter flag here shadows the field and only means whether the reissue button
            // is beside it.
            params.leftMargin = ScreenUtil.dp2px(PrescriptionDetailsActivity.this, 20);
            // Alone it gets 20 dp on both sides; with the reissue button shown (2) the right
            // margin is 0 so the two sit together.
            if (flag == 1) { //不显示“再去购买”按钮
                params.rightMargin = ScreenUtil.dp2px(PrescriptionDetailsActivity.this, 20);
            } else {
                params.rightMargin = 0;
            }
            mInquiryInvalid.setLayoutParams(params);
        }

    }



}
