/*
 * Binds SortModel rows to a group-member list that shows a letter header above the first row of
 * each sort letter. When isOwner is set, a delete icon appears on every member except the one
 * whose id matches the stored "uid". Tapping that icon opens a popup, then DelMemberDialog, and on
 * confirmation calls the IM SDK's kickGroupMember. On success the row is removed, the list is
 * redrawn and an AddGroupMemberEvent is posted. The Context must be an Activity, because bgAlpha
 * casts it.
 */
package com.midelin.healthmanager.view.pinyinsort;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.midelin.healthmanager.R;
import com.midelin.healthmanager.event.AddGroupMemberEvent;
import com.midelin.healthmanager.utils.GlideUtils;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.view.dialog.DelMemberDialog;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference, not copied, so any change the caller makes to this list shows up in the
     * adapter.
     */
    private List<SortModel> list = null;
    private Context mContext;
    private boolean isOwner;
    private String group_id;
    private DelMemberDialog delMemberDialog;
    /**
     * Holds the most recently opened popup. Each tap on a delete icon replaces it.
     */
    private PopupWindow popupBrower;
    /**
     * When true, nicknames are shown with an "@" prefix.
     */
    private boolean flag;

    public SortAdapter(Context mContext, List<SortModel> list, boolean isOwner, String group_id,boolean flag) {
        this.mContext = mContext;
        this.list = list;
        this.isOwner = isOwner;
        this.group_id = group_id;
        // One dialog is created per adapter and reused for every kick. Its button listener is
        // replaced each time it is shown.
        delMemberDialog = new DelMemberDialog(mContext, R.style.MyDialog);
        this.flag=flag;

    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void notifyData(List<SortModel> list) {
        // Empties the previous list object in place before taking the new reference, so the
        // caller's old list is emptied too.
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Swaps the reference without clearing the old list.
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The id is simply the position, so it shifts whenever rows are removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        final SortModel mContent = list.get(position);
        // A row view and its click listener are built only when there is no view to recycle. The
        // listener reads the position from the tag, which keeps it correct after the view is
        // reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_selective_reminder, null);
            viewHolder.tvRealName = convertView.findViewById(R.id.tv_realname);
            viewHolder.tvNickName = convertView.findViewById(R.id.tv_nickname);
            viewHolder.tvLetter = convertView.findViewById(R.id.tv_letter);
            viewHolder.img_head = convertView.findViewById(R.id.img_head);
            viewHolder.img_del = convertView.findViewById(R.id.img_del);
            viewHolder.user_identity = convertView.findViewById(R.id.user_identity);
            viewHolder.rl_content = convertView.findViewById(R.id.rl_content);
            viewHolder.view = convertView.findViewById(R.id.view);
            viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the row view may be recycled, so read the position it is currently bound to
                    final int clickedPosition = (int) v.getTag();

                    View contentView = View.inflate(mContext, R.layout.menu_item_layout, null);
                    TextView content_tv = contentView.findViewById(R.id.content_tv);
                    ImageView icon_image = contentView.findViewById(R.id.icon_image);
                    RelativeLayout layout_del = contentView.findViewById(R.id.layout_del);
                    content_tv.setText("踢出");
                    icon_image.setImageResource(R.mipmap.icon_remove_group);
                    // Dims the window to 0.7 while the popup is open. Alpha goes back to 1 when
                    // the popup is dismissed or the kick item is tapped.
                    bgAlpha(0.7f);
                    // Not focusable. With outside touch enabled and a transparent background set,
                    // a tap outside the popup dismisses it.
                    popupBrower = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
                    popupBrower.setOutsideTouchable(true);
                    popupBrower.setAnimationStyle(android.R.style.Animation_Dialog);
                    popupBrower.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Anchored below the delete icon, shifted 30 px right and 30 px up.
                    popupBrower.showAsDropDown(viewHolder.img_del, 30, -30);
                    popupBrower.setOnDismissListener(() -> {
                        bgAlpha(1f);
                        popupBrower.dismiss();
                    });

                    layout_del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bgAlpha(1f);
                            popupBrower.dismiss();

                            delMemberDialog.show();
                            delMemberDialog.setOnButtonClickListener(new DelMemberDialog.OnDialogButtonClickListener() {
                                @Override
                                public void okButtonClick() {
                                    // kickGroupMember takes a list of user ids. Here it holds only
                                    // the id at clickedPosition, and the reason is an empty
                                    // string.
                                    List<String> strings=new ArrayList<>();
                                    strings.add(list.get(clickedPosition).getId());
                                    Log.e("TAG","要移除的群成员id："+list.get(clickedPosition).getId());
                                    V2TIMManager.getGroupManager().kickGroupMember(group_id, strings, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                                        @Override
                                        public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
                                            // The posted event carries the removed position.
                                            list.remove(list.get(clickedPosition));
                                            // Redraws the rows only after the member has been
                                            // removed from the shared list.
                                            notifyDataSetChanged();
                                            delMemberDialog.dismiss();
                                            EventBus.getDefault().post(new AddGroupMemberEvent(1,clickedPosition));
                                        }

                                        @Override
                                        public void onError(int i, String s) {
                                            // On failure the list is left unchanged and the SDK's
                                            // error message is shown in a toast.
                                            delMemberDialog.dismiss();
                                            Toast.makeText(mContext, "踢出失败：" + s, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            });
                        }
                    });

                }
            });


            convertView.setTag(viewHolder);
            //Tag：若给某个view打上了tag之后,则后续可通过getTag方法来进行获取该view上绑定的tag值,
            // 实际情况中经常通过它传递由view携带的数据信息.例如:为某个button设置点击事件之后,
            // 我们需要控制该button实现层面图片的切换,但此处的监听方法中并没有任何参数,那么我们就可以通过tag来进行变量的传递.
            //即可以通过setTag 和GetTag 方法来获取这个View 相应所需要的数据对象，实现【复用】和【懒加载】。
// 目的 减少 耗时 和资源的浪费。提升用户体验

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Updated on every bind so the listener above always sees the row's current position.
        viewHolder.img_del.setTag(position);
        // The section is the char code of the first sort letter, for example "A" gives 65.
        int position1 = getSectionForPosition(position);

        // The identity icon is hidden on every row.
        viewHolder.user_identity.setVisibility(View.GONE);
        // The header appears only on the first row carrying that letter. For rows A, A, B,
        // getPositionForSection(65) returns 0, so row 0 shows "A", row 1 hides its header and row
        // 2 shows "B".
        if (position == getPositionForSection(position1)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
        if (isOwner) {
            // The owner gets no delete icon on their own row, found by comparing the row id with
            // "uid" from SharedPreferences.
            if (list.get(position).getId().equals(SharedPreferencesUtils.getInstance().getString("uid"))) {
                viewHolder.img_del.setVisibility(View.GONE);
            } else {
                viewHolder.img_del.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.img_del.setVisibility(View.GONE);
        }

        // The bottom spacer view is visible only on the last row.
        if (position == list.size() - 1) {
            viewHolder.view.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view.setVisibility(View.GONE);
        }
        // An empty or null real name is shown as "-".
        viewHolder.tvRealName.setText(TextUtils.isEmpty(list.get(position).getRealName()) ? "-" : list.get(position).getRealName());
        // An empty nickname shows "-". Otherwise it shows "@name" when flag is set, or the plain
        // name.
        viewHolder.tvNickName.setText(TextUtils.isEmpty(list.get(position).getName()) ? "-" : flag?"@"+list.get(position).getName():list.get(position).getName());
        GlideUtils.showHeadImg(mContext, viewHolder.img_head, list.get(position).getUrl());
        return convertView;

    }

    final static class ViewHolder {
        TextView tvRealName, tvNickName;
        TextView tvLetter;
        ImageView img_head;
        ImageView user_identity;
        ImageView img_del;
        RelativeLayout rl_content;
        View view;
    }


    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha
     */
    private void bgAlpha(float bgAlpha) {
        // Throws ClassCastException if the adapter was built with a Context that is not an
        // Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * 获取char的ASCII码
     *
     * @param position
     * @return
     */
    @Override
    public int getSectionForPosition(int position) {
            // Returns the raw first char without upper-casing it. An empty sort string would throw
            // here.
            return list.get(position).getSortLetters().charAt(0);

    }

    /**
     * 搜索相应的ASCII码
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the start on each call and upper-cases each first letter before comparing. It
        // returns the first match, or -1 when no row has that letter, so getView does a linear
        // scan for every row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = (list.get(i)).getSortLetters();
            char sortChar = sortStr.toUpperCase().charAt(0);
            if (sortChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
