/*
 * Looks up each view of MineFragment by id in the inflated root and assigns it to the matching
 * field, and clears those fields again on unbind. The constructor does every lookup at once.
 * unbind nulls the same set of fields, and it works only once per binding.
 */
package com.midelin.healthmanager.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Each lookup requires the view to exist with the given type, and the quoted field description
   * names the field in the error raised when it does not.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_old, "field 'tvOld'", TextView.class);
    target.rlPersonaldocument = Utils.findRequiredViewAsType(source, R.id.rl_personaldocument, "field 'rlPersonaldocument'", RelativeLayout.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    target.rlAIDevice = Utils.findRequiredViewAsType(source, R.id.rl_ai_device, "field 'rlAIDevice'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    target.rlJkpc = Utils.findRequiredViewAsType(source, R.id.rl_jkpc, "field 'rlJkpc'", RelativeLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivRecords = Utils.findRequiredViewAsType(source, R.id.iv_records, "field 'ivRecords'", ImageView.class);
    target.rlZnsb = Utils.findRequiredViewAsType(source, R.id.rl_znsb, "field 'rlZnsb'", RelativeLayout.class);
    target.my_noumcode = Utils.findRequiredViewAsType(source, R.id.my_noumcode, "field 'my_noumcode'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding keeps no reference to the fragment after
    // unbinding.
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvSex = null;
    target.tvOld = null;
    target.rlPersonaldocument = null;
    target.rlOrder = null;
    target.rlAIDevice = null;
    target.rlSetting = null;
    target.rlJkpc = null;
    target.llInfo = null;
    target.ivRecords = null;
    target.rlZnsb = null;
    target.my_noumcode = null;
  }
}
