/*
 * Shows patients with an avatar, a name and a summary of gender, age, height and weight, and lets
 * the user open PatientSugarActivity or unbind a patient. setList replaces the backing list and
 * addList appends to it, so setList must be called first. Tapping the more icon opens a popup menu
 * and dims the host window. Touching the menu closes it and shows a confirmation dialog whose OK
 * button sends the unbind request. On success the row is removed, and the registered listener is
 * notified when no rows remain. The context must be an Activity, because the dimming and the menu
 * inflation cast it to one.
 */
package com.midelin.healthmanager.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.activity.PatientSugarActivity;
import com.midelin.healthmanager.model.PatientInfoModel;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.PatientHolder> {

    private Context mContext;
   /**
    * Held by reference, so clearList and removal after an unbind also change the list the caller
    * passed to setList.
    */
   private List<PatientInfoModel.DataBean.ListBean> list;
   /**
    * The menu popup currently in use; closePopup dismisses it and clears the field.
    */
   private PopupWindow popupWindow;
    /**
     * The unbind confirmation dialog, built again on each menu touch and cleared by
     * dismissBreakDialog.
     */
    private Dialog breakDialog;
    private onDataChangeLitener dataChangeLitener;

    public PatientAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Empties the list in place without notifying the RecyclerView; the refresh comes only with a
     * later setList or addList.
     */
    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }
    /**
     * Requires setList to have been called first, because it appends to that list; it then
     * refreshes all rows.
     */
    public void addList(List<PatientInfoModel.DataBean.ListBean> data){
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setList(List<PatientInfoModel.DataBean.ListBean> list){

        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public PatientHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.adapter_patient_item, null, false);

        return new PatientHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PatientHolder holder, int position) {

        if(list!=null){
            PatientInfoModel.DataBean.ListBean.PatientInfoBean info =  list.get(position).getPatient_info();
            if(info!=null){

                // Falls back to the nickname only when the real name is exactly the empty string;
                // TextUtils.equals does not treat null as empty.
                holder.userName.setText(TextUtils.equals("",info.getReal_name())?info.getNick_name():info.getReal_name());
                //圆角裁剪的CircleCrop 不是 roundedBorders
                Glide.with(mContext).load(info.getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())
                        .error(R.mipmap.head_defult)
                        .placeholder(R.mipmap.head_defult)
                        .fallback(R.mipmap.head_defult)).into(holder.userIcon);

                setUserInfo(info,holder.userInfo);

                // Both listeners capture the position from bind time. They stay accurate because
                // every list change here ends in notifyDataSetChanged, which rebinds rows with
                // fresh positions.
                holder.moreImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu(v,list.get(position).getPatient_id(),position);
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent =new Intent(mContext,PatientSugarActivity.class);
                        intent.putExtra("userId",list.get(position).getPatient_id());
                        mContext.startActivity(intent);
                    }
                });

            }
        }
    }



    /**
     * Sets the host window's alpha: 1 is normal and 0.7 is used while the menu is open. A context
     * that is not an Activity throws ClassCastException here.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
    public void showMenu(View view,String patientId,int position) {

        View contentView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.menu_item_layout, null, false);
        //2、初始化PopupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //3、设置显示样式
        popupWindow.showAsDropDown(view, 0, 4);
        // However the popup closes, this listener restores the window alpha to 1.
        popupWindow.setOnDismissListener(() -> {
            bgAlpha(1f);
            popupWindow.dismiss();
        });
        // Dims the window after the popup is shown; both closePopup and the dismiss listener undo
        // it.
        bgAlpha(0.7f);

        // Any touch on the menu content starts the unbind flow, not just a touch on a particular
        // item, and a new dialog is built each time.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                closePopup();
                breakDialog = new Dialog(mContext, R.style.MyDialog);
                breakDialog.setContentView(R.layout.dialog_delcomment);
                Window window = breakDialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView tv_title = breakDialog.findViewById(R.id.tv_title);
                TextView tv_cancel = breakDialog.findViewById(R.id.tv_cancel);
                TextView tv_ok = breakDialog.findViewById(R.id.tv_ok);

                tv_title.setText("确定要解除与该患者的绑定吗？");

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismissBreakDialog();
                    }
                });

                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissBreakDialog();

                        // patientId must parse as an int; otherwise Integer.valueOf throws
                        // NumberFormatException before any request is sent.
                        breakRelation(Integer.valueOf(patientId),position);

                    }
                });

                breakDialog.show();

                return false;
            }
        });
    }

    /**
     * On error_code 0 the row at the captured position is removed. When the list becomes empty the
     * listener is told so the host can react. Any other code shows the server message, and a
     * failed request shows a short failure message.
     */
    private void breakRelation(int patientId, final int position) {

        HashMap<String,Object> map =new HashMap<>();
        // The patient id is sent under the key user_id.
        map.put("user_id",patientId);

        HttpImpl.<PatientInfoModel>get()
                .url(Constant.BREAK_PATIENT)
                .request(new OkHttpBaseRequest(map))
                .load(null)
                .build().enqueue(new OkRequestCallback<PatientInfoModel>() {
            @Override
            public void onResponse(PatientInfoModel response) {

                if(response.getError_code() == 0){
                    ToastUtil.toastShortMessage("解绑成功！");
                    // Removes by the index captured when the menu opened, which assumes the list
                    // has not changed since then.
                    list.remove(position);
                    notifyDataSetChanged();
                    if(list.size() == 0){

                        if (dataChangeLitener!=null){
                            dataChangeLitener.onDataChange();
                        }
                    }
                }else {
                    ToastUtil.toastShortMessage(response.getError_msg());
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.toastShortMessage("解绑失败，请稍后重试");
            }
        });
    }

    //提供给Activity/fragment 设置回掉函数
    public void setOnDataChangeLitener(onDataChangeLitener onDataChangeLitener){
        this.dataChangeLitener = onDataChangeLitener;
    }

    /**
     * Leaves the popup alone when none is showing, but resets the window alpha to 1 in every case.
     */
    private void closePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        bgAlpha(1f);
    }

  private void setUserInfo(PatientInfoModel.DataBean.ListBean.PatientInfoBean infoBean, TextView userInfo) {

        // Builds text such as "男 30岁 170cm 120斤 " from gender "1", age "30", height "170" and
        // weight "120". Each present part is followed by a space, so the text ends with one.
        StringBuffer stringAfter = new StringBuffer();

        //设置身高体重
      String height = "";
      String weight = "";
      // Height and weight come from the index entries named 身高 (height) and 体重 (weight); a missing
      // entry leaves its value empty, and that part is left out.
      if(infoBean.getUser_index_list()!=null&&infoBean.getUser_index_list().size()>0){

          HashMap<String,String> infoMap = getUserInfo(infoBean.getUser_index_list());
          for(Map.Entry<String, String> entry:infoMap.entrySet()){
              if(TextUtils.equals("身高",entry.getKey())){
                  height = entry.getValue();
              }
              if(TextUtils.equals("体重",entry.getKey())){
                  weight = entry.getValue();
              }
          }
      }

      String gender = "";

       // Gender codes other than "1" or "2", including null, produce no gender part.
       if(TextUtils.equals("1",infoBean.getGender())){
           gender = "男";
       }
        if(TextUtils.equals("2",infoBean.getGender())){
            gender = "女";
        }


      //1 男性/2 女性  String
      if(!TextUtils.equals("",gender)){
          stringAfter.append(gender);
          stringAfter.append(" ");
      }


        // Only an age that is exactly the empty string is skipped.
        if(!TextUtils.equals("",infoBean.getAge())){
            stringAfter.append(infoBean.getAge());
            stringAfter.append("岁");
            stringAfter.append(" ");
        }

        if(!TextUtils.equals("",height)){
            stringAfter.append(height);
            stringAfter.append("cm");
            stringAfter.append(" ");
        }

        if(!TextUtils.equals("",weight)){
            stringAfter.append(weight);
            stringAfter.append("斤");
            stringAfter.append(" ");
        }

        userInfo.setText(stringAfter.toString());
    }

    /**
     * Maps each index name to its value; when a name repeats, the later entry overwrites the
     * earlier one.
     */
    private HashMap<String, String> getUserInfo(List<PatientInfoModel.DataBean.ListBean.PatientInfoBean.UserIndexListBeanX> user_index_list) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < user_index_list.size(); i++) {
            String index_name_lang = user_index_list.get(i).getIndex_name_lang();
            String index_value = user_index_list.get(i).getIndex_value();
            map.put(index_name_lang, index_value);

        }
        return map;
    }

    /**
     * Does nothing unless the dialog is showing; clearing the field lets the next menu touch build
     * a fresh dialog.
     */
    private void dismissBreakDialog() {


        if(breakDialog!=null&& breakDialog.isShowing()){
            breakDialog.cancel();
            breakDialog.dismiss();
            breakDialog=null;
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null or empty.
        return list!=null&&list.size()>0?list.size():0;
    }


    /**
     * Callback fired after a successful unbind leaves the list empty.
     */
    public interface  onDataChangeLitener{
        void onDataChange();
    }

    class PatientHolder extends RecyclerView.ViewHolder {
        ImageView userIcon;
        TextView userName;
        TextView userInfo;
        ImageView moreImage;

        public PatientHolder(View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.patient_user_icon);
            userName = itemView.findViewById(R.id.patient_user_name);
            userInfo = itemView.findViewById(R.id.patient_user_info);
            moreImage = itemView.findViewById(R.id.more_image);
        }
    }
}
