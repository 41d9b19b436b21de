/*
 * Binds ChatRecordActivity's eight annotated view fields by ID from a root view and sets them back
 * to null on unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.patient_consultation.ui.interview_and_chat_record.message.MessageLayout;
import com.midelin.healthmanager.view.MediumBoldTextView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.ConsultationStatusLayout;

public class ChatRecordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which uses null here to mark the bindings as cleared.
   */
  private ChatRecordActivity target;

  public ChatRecordActivity_ViewBinding(ChatRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatRecordActivity_ViewBinding(ChatRecordActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a wrong type makes ButterKnife throw, naming the
    // field from the description string.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.messageLayout = Utils.findRequiredViewAsType(source, R.id.message_layout, "field 'messageLayout'", MessageLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.consultationStatusLayout = Utils.findRequiredViewAsType(source, R.id.consultation_status_layout, "field 'consultationStatusLayout'", ConsultationStatusLayout.class);
    target.rlConsultationTitle = Utils.findRequiredViewAsType(source, R.id.rl_consultation_title, "field 'rlConsultationTitle'", RelativeLayout.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", MediumBoldTextView.class);
  }

  @Override
  public void unbind() {
    ChatRecordActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be released along with the activity's view tree.
    target.llBack = null;
    target.tvTitle = null;
    target.messageLayout = null;
    target.titleLayout = null;
    target.consultationStatusLayout = null;
    target.rlConsultationTitle = null;
    target.ivUserHead = null;
    target.tvUserName = null;
  }
}
