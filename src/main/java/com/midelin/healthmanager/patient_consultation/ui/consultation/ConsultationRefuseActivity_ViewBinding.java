/*
 * Binds the refusal screen's confirm button and reason list to views under a root view, and nulls
 * them on unbind. Both lookups are required, so a missing id or wrong type fails at construction.
 * The one-argument form uses the window's decor view as the root, so the content view must already
 * be set.
 */
package com.midelin.healthmanager.patient_consultation.ui.consultation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class ConsultationRefuseActivity_ViewBinding implements Unbinder {
  private ConsultationRefuseActivity target;

  @UiThread
  public ConsultationRefuseActivity_ViewBinding(ConsultationRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultationRefuseActivity_ViewBinding(ConsultationRefuseActivity target, View source) {
    this.target = target;

    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", TextView.class);
    target.refuseRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_refuse, "field 'refuseRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationRefuseActivity target = this.target;
    // unbind is allowed once only. A repeated call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btOk = null;
    target.refuseRecyclerView = null;
  }
}
