/*
 * Connects OpenCameraActivity to its inflated layout. The constructor looks up each required view
 * by id, stores it in the matching activity field, and attaches click listeners that send five
 * controls to the activity's handlers. unbind() undoes all of this: it nulls the activity fields
 * and detaches those listeners. Create the object once the layout is in place, and unbind it at
 * most once, because a second call throws. Between the two calls the activity may read its view
 * fields freely.
 */
package com.midelin.healthmanager.customcamera.opencamera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midelin.healthmanager.R;

public class OpenCameraActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private OpenCameraActivity target;

  /**
   * Views that have click handlers are also kept here as plain View references, separate from the
   * activity fields. This lets unbind remove their listeners after it has already nulled the
   * activity's copies.
   */
  private View viewVideoSwitchFlash;

  private View viewVideoSwitchCamera;

  private View viewVideoDelete;

  private View viewVideoRecord;

  private View viewVideoSave;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's current window hierarchy.
   */
  public OpenCameraActivity_ViewBinding(OpenCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenCameraActivity_ViewBinding(final OpenCameraActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws IllegalStateException, quoting the description in
    // its message, when the id is absent or the view has another class. A layout change that drops
    // or retypes any of these views therefore fails here at bind time rather than later.
    target.videoPhoto = Utils.findRequiredViewAsType(source, R.id.video_photo, "field 'videoPhoto'", ImageView.class);
    target.videoTexture = Utils.findRequiredViewAsType(source, R.id.video_texture, "field 'videoTexture'", AutoFitTextureView.class);
    target.videoRecordSeekBar = Utils.findRequiredViewAsType(source, R.id.video_record_seek_bar, "field 'videoRecordSeekBar'", SeekBar.class);
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    // Views that also get a click handler are looked up untyped first and then cast, so a single
    // lookup serves both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.video_switch_flash, "field 'videoSwitchFlash' and method 'cameraOnClickListener'");
    target.videoSwitchFlash = Utils.castView(view, R.id.video_switch_flash, "field 'videoSwitchFlash'", ImageView.class);
    viewVideoSwitchFlash = view;
    // DebouncingOnClickListener drops a click that arrives while the previous click is still being
    // dispatched on the main thread, so a quick double tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view because this handler is shared with video_switch_camera. For
        // example, a tap on the flash icon arrives with v.getId() == R.id.video_switch_flash, and
        // cameraOnClickListener can branch on that id.
        target.cameraOnClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_switch_camera, "field 'videoSwitchCamera' and method 'cameraOnClickListener'");
    target.videoSwitchCamera = Utils.castView(view, R.id.video_switch_camera, "field 'videoSwitchCamera'", ImageView.class);
    viewVideoSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cameraOnClickListener(v);
      }
    });
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.video_delete, "field 'videoDelete' and method 'deleteVideoOrPicture'");
    target.videoDelete = Utils.castView(view, R.id.video_delete, "field 'videoDelete'", ImageButton.class);
    viewVideoDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Delete, record and save call handlers that take no argument, unlike the two camera
        // switches, so each of these views is tied to its own method.
        target.deleteVideoOrPicture();
      }
    });
    target.videoMenu = Utils.findRequiredViewAsType(source, R.id.video_menu, "field 'videoMenu'", AutoLocateHorizontalView.class);
    view = Utils.findRequiredView(source, R.id.video_record, "field 'videoRecord' and method 'recordVideoOrTakePhoto'");
    target.videoRecord = Utils.castView(view, R.id.video_record, "field 'videoRecord'", ImageButton.class);
    viewVideoRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordVideoOrTakePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.video_save, "field 'videoSave' and method 'saveVideoOrPhoto'");
    target.videoSave = Utils.castView(view, R.id.video_save, "field 'videoSave'", ImageButton.class);
    viewVideoSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveVideoOrPhoto();
      }
    });
    target.videoMinePlay = Utils.findRequiredViewAsType(source, R.id.video_mine_play, "field 'videoMinePlay'", ImageButton.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'videoSeekBar'", SeekBar.class);
    target.videoSeekTime = Utils.findRequiredViewAsType(source, R.id.video_seek_time, "field 'videoSeekTime'", TextView.class);
    target.videoHintText = Utils.findRequiredViewAsType(source, R.id.video_hint_text, "field 'videoHintText'", TextView.class);
    target.videoFouces = Utils.findRequiredViewAsType(source, R.id.video_fouces, "field 'videoFouces'", ImageView.class);
    target.videoMinus = Utils.findRequiredViewAsType(source, R.id.video_minus, "field 'videoMinus'", ImageView.class);
    target.videoScale = Utils.findRequiredViewAsType(source, R.id.video_scale, "field 'videoScale'", SeekBar.class);
    target.videoAdd = Utils.findRequiredViewAsType(source, R.id.video_add, "field 'videoAdd'", ImageView.class);
    target.videoScaleBarLayout = Utils.findRequiredViewAsType(source, R.id.video_scale_bar_layout, "field 'videoScaleBarLayout'", RelativeLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.layoutAe = Utils.findRequiredViewAsType(source, R.id.layout_ae, "field 'layoutAe'", LinearLayout.class);
    // Field names do not always follow the id: llEffect is bound from layout_effect and
    // evEffectList from rv_effect_list, so search by id when tracing a view.
    target.llEffect = Utils.findRequiredViewAsType(source, R.id.layout_effect, "field 'llEffect'", LinearLayout.class);
    target.evEffectList = Utils.findRequiredViewAsType(source, R.id.rv_effect_list, "field 'evEffectList'", RecyclerView.class);
    target.llSense = Utils.findRequiredViewAsType(source, R.id.layout_sense, "field 'llSense'", LinearLayout.class);
    target.evSenseList = Utils.findRequiredViewAsType(source, R.id.rv_sense_list, "field 'evSenseList'", RecyclerView.class);
    target.sbAe = Utils.findRequiredViewAsType(source, R.id.sb_ae, "field 'sbAe'", SeekBar.class);
    target.llAWBSetting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'llAWBSetting'", LinearLayout.class);
    // sbAWB (awb_seek_bar, a plain SeekBar) and sbAwb (sb_awb, an AwbSeekBar) are two distinct
    // views whose field names differ only in letter case. Changing one does not affect the other.
    target.sbAWB = Utils.findRequiredViewAsType(source, R.id.awb_seek_bar, "field 'sbAWB'", SeekBar.class);
    target.sbAwb = Utils.findRequiredViewAsType(source, R.id.sb_awb, "field 'sbAwb'", AwbSeekBar.class);
    target.layoutAwb = Utils.findRequiredViewAsType(source, R.id.layout_awb, "field 'layoutAwb'", LinearLayout.class);
    target.rlCamera = Utils.findRequiredViewAsType(source, R.id.rl_camera, "field 'rlCamera'", LinearLayout.class);
    target.finish_back = Utils.findRequiredViewAsType(source, R.id.finish_back, "field 'finish_back'", LinearLayout.class);
    target.select_photo = Utils.findRequiredViewAsType(source, R.id.select_photo, "field 'select_photo'", LinearLayout.class);
    target.switchAe = Utils.findRequiredViewAsType(source, R.id.switch_ae, "field 'switchAe'", Switch.class);
    target.tvSbTxt = Utils.findRequiredViewAsType(source, R.id.txt_sb_txt, "field 'tvSbTxt'", TextView.class);
    target.layout_bottom_sure = Utils.findRequiredViewAsType(source, R.id.layout_bottom_sure, "field 'layout_bottom_sure'", RelativeLayout.class);
    target.save_text = Utils.findRequiredViewAsType(source, R.id.save_text, "field 'save_text'", TextView.class);
    target.use_photo = Utils.findRequiredViewAsType(source, R.id.use_photo, "field 'use_photo'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the views are released. A
    // null here means unbind has already run.
    OpenCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPhoto = null;
    target.videoTexture = null;
    target.videoRecordSeekBar = null;
    target.videoTime = null;
    target.videoSwitchFlash = null;
    target.videoSwitchCamera = null;
    target.videoPlay = null;
    target.videoDelete = null;
    target.videoMenu = null;
    target.videoRecord = null;
    target.videoSave = null;
    target.videoMinePlay = null;
    target.videoSeekBar = null;
    target.videoSeekTime = null;
    target.videoHintText = null;
    target.videoFouces = null;
    target.videoMinus = null;
    target.videoScale = null;
    target.videoAdd = null;
    target.videoScaleBarLayout = null;
    target.mLayoutBottom = null;
    target.layoutAe = null;
    target.llEffect = null;
    target.evEffectList = null;
    target.llSense = null;
    target.evSenseList = null;
    target.sbAe = null;
    target.llAWBSetting = null;
    target.sbAWB = null;
    target.sbAwb = null;
    target.layoutAwb = null;
    target.rlCamera = null;
    target.finish_back = null;
    target.select_photo = null;
    target.switchAe = null;
    target.tvSbTxt = null;
    target.layout_bottom_sure = null;
    target.save_text = null;
    target.use_photo = null;

    // Listeners are removed because each one captures the activity. Without this, a view that
    // outlives the activity would keep the activity reachable.
    viewVideoSwitchFlash.setOnClickListener(null);
    viewVideoSwitchFlash = null;
    viewVideoSwitchCamera.setOnClickListener(null);
    viewVideoSwitchCamera = null;
    viewVideoDelete.setOnClickListener(null);
    viewVideoDelete = null;
    viewVideoRecord.setOnClickListener(null);
    viewVideoRecord = null;
    viewVideoSave.setOnClickListener(null);
    viewVideoSave = null;
  }
}
