/*
 * Binds and releases fourteen views of HealthRecordsActivity. These are the back icon and title,
 * the RecyclerViews rlvBody, rlvMedical and rlvLifeStyle, the gender icon, and the name, gender,
 * birthday and BMI text views with their row layouts, plus rlFood. Construction looks up each id
 * under a root view and assigns it to the activity's field with the field's type. unbind reverses
 * this once and throws if it is called again.
 */
package com.midelin.healthmanager.activity.healthrecords;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

/**
 * @Desc: 健康档案界面 View Binding
 */
public class HealthRecordsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    private HealthRecordsActivity target;

    public HealthRecordsActivity_ViewBinding(HealthRecordsActivity target) {
        // Passes the decor view as the root, so every id is searched across the whole window.
        this(target,target.getWindow().getDecorView());
    }

    public HealthRecordsActivity_ViewBinding(HealthRecordsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing under source or the view is not of the given
        // class; the quoted field text goes into that message.
        target.ivBack=Utils.findRequiredViewAsType(source,R.id.iv_back,"field 'ivBack'",ImageView.class);
        target.tvTitle=Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'tvTitle'",TextView.class);
        target.rlvBody=Utils.findRequiredViewAsType(source,R.id.rlv_body,"field 'rlvBody'",RecyclerView.class);
        // The field name and id differ here: rlvMedical is bound to R.id.rlv_medical_history.
        target.rlvMedical=Utils.findRequiredViewAsType(source,R.id.rlv_medical_history,"field 'rlvMedical'",RecyclerView.class);
        target.rlvLifeStyle=Utils.findRequiredViewAsType(source,R.id.rlv_life_style,"field 'rlvLifeStyle'",RecyclerView.class);

        // These are the personal-info views. Name, gender and birthday each have a text view and a
        // LinearLayout row, while BMI has only its text view.
        target.ivGender=Utils.findRequiredViewAsType(source,R.id.iv_gender,"field 'ivGender'",ImageView.class);
        target.tvPersonName=Utils.findRequiredViewAsType(source,R.id.tv_person_name,"field 'tvPersonName'",TextView.class);
        target.llName=Utils.findRequiredViewAsType(source,R.id.ll_name,"field 'llName'",LinearLayout.class);
        target.tvPersonGender=Utils.findRequiredViewAsType(source,R.id.tv_person_gender,"field 'tvPersonGender'",TextView.class);
        target.llGender=Utils.findRequiredViewAsType(source,R.id.ll_gender,"field 'llGender'",LinearLayout.class);
        target.tvPersonBirthday=Utils.findRequiredViewAsType(source,R.id.tv_person_birthday,"field 'tvPersonBirthday'",TextView.class);
        target.llBirthday=Utils.findRequiredViewAsType(source,R.id.ll_birthday,"field 'llBirthday'",LinearLayout.class);
        target.tvPersonBmi=Utils.findRequiredViewAsType(source,R.id.tv_person_bmi,"field 'tvPersonBmi'",TextView.class);
        // rlFood is bound as a RelativeLayout, so the view with id rl_food must be one, or binding
        // throws.
        target.rlFood=Utils.findRequiredViewAsType(source,R.id.rl_food,"field 'rlFood'",RelativeLayout.class);

    }

    @Override
    public void unbind() {
        HealthRecordsActivity target = this.target;
        // Clearing target first means the check above fails on any second call, even if nulling
        // the fields were interrupted.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen fields bound in the constructor are nulled here, so the activity holds none
        // of these views after unbind.
        target.ivBack=null;
        target.tvTitle=null;
        target.rlvBody=null;
        target.rlvMedical=null;
        target.rlvLifeStyle=null;
        target.ivGender=null;
        target.tvPersonName=null;
        target.llName=null;
        target.tvPersonGender=null;
        target.llGender=null;
        target.tvPersonBirthday=null;
        target.llBirthday=null;
        target.tvPersonBmi=null;
        target.rlFood=null;
    }
}
