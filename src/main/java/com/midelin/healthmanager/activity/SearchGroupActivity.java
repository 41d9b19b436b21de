/*
 * Searches groups by keyword as the user types and shows the paged results in a RecyclerView. Each
 * text change resets to page 1 and calls requestGroup. The load-more listener raises offset and
 * fetches the next page. Both paths share the content, offset and isDoctor fields, and a reply
 * whose page or keyword no longer matches those fields is dropped. The typed keyword is also split
 * into single characters, which MyAdapter colors red in each group name. Tapping a row opens
 * either the join screen or the group chat, depending on the stored identity and the group's
 * membership flag.
 */
package com.midelin.healthmanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.telteria.bm.loadmorelib.LoadMoreAdapter;
import com.telteria.bm.loadmorelib.LoadMoreHelper;
import com.telteria.bm.loadmorelib.OnLoadMoreListener;
import com.example.http_lib.v2okhttp.HttpImpl;
import com.example.http_lib.v2okhttp.base.OkHttpBaseRequest;
import com.example.http_lib.v2okhttp.callback.OkRequestCallback;
import com.midelin.healthmanager.Constant;
import com.midelin.healthmanager.R;
import com.midelin.healthmanager.base.BaseActivity;
import com.midelin.healthmanager.model.SearchGroupModel;
import com.midelin.healthmanager.utils.SharedPreferencesUtils;
import com.midelin.healthmanager.utils.ToastUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchGroupActivity extends BaseActivity implements View.OnClickListener , TextWatcher {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_group)
    RecyclerView rvGroup;
    /**
     * 1-based page number of the latest request. Load-more raises it, a new keyword resets it to
     * 1, and a failed later page lowers it again.
     */
    private int offset = 1;//页数
    private int pagesize = 10;//条数
    /**
     * Set by every requestGroup call from the stored identity. The adapter reads it to decide
     * whether to show distances and where a tap leads.
     */
    private boolean isDoctor;
    private List<SearchGroupModel.Data.GroupInfo> list=new ArrayList<>();
    private MyAdapter myAdapter;
    @BindView(R.id.tv_nocontent)
    TextView tvNocontent;
    private LoadMoreHelper loadMoreHelpe;
    /**
     * Trimmed keyword of the latest search. Each reply compares its own keyword against this field
     * to tell whether it is stale.
     */
    private String content;
    private String segment;
    /**
     * The current keyword split into one-character strings, passed to the array form of
     * getHighLightKeyWord for every row title.
     */
    private String [] text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchgroup;
    }


    @Override
    protected void initView() {
        // Focuses the search box and asks for the keyboard as soon as the screen opens.
        showSoftInputFromWindow(etSearch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvGroup.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter();
        rvGroup.setAdapter(myAdapter);
        etSearch.addTextChangedListener(this);
        tvCancel.setOnClickListener(this);
        imgClear.setOnClickListener(this);

          // offset is raised before the request, so the stale check in onResponse accepts only
          // this newest page. The current keyword and identity are sent with it.
          loadMoreHelpe = new LoadMoreHelper(rvGroup);
         loadMoreHelpe.setOnLoadMoreListener(new OnLoadMoreListener() {
             @Override
             public void onLoadMore(View view) {
                 offset++;
                 requestGroup(content,offset,pagesize, SharedPreferencesUtils.getInstance().getString("identity"));
             }
         });




    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_clear:
                // Setting empty text fires onTextChanged with length 0, which hides this button
                // and empties the list.
                etSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;

        }
    }
    /**
     * 根据视图,显示虚拟键盘
     *
     * */
    public void showSoftInputFromWindow(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }


    public void hideSoftKeyboard() {
        etSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Compiles the keyword as a regular expression and gives every match its own red foreground
     * span.
     */
    public static SpannableString getHighLightKeyWord(int color, String text, String  keyWord) {
        SpannableString s = new SpannableString(text);
        Pattern p = Pattern.compile(keyWord);
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return s;
    }
    /**
     * Colors every literal occurrence of each entry on its own. For example, {"血","糖"} on the
     * title "血糖糖友" marks 血 once and 糖 twice, whether or not they are adjacent. Spans from
     * different entries may overlap.
     */
    public static SpannableString getHighLightKeyWord(int color, String text, String [] array) {
        SpannableString s = new SpannableString(text);
        for (int i = 0; i < array.length; i++) {
            // the characters come from user input, match them literally
            Pattern p = Pattern.compile(Pattern.quote(array[i]));
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();

                s.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


        }
        return s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty field shows the clear button. An empty one hides it and wipes the results.
        if(s.length()!=0){
            imgClear.setVisibility(View.VISIBLE);
            // Input made only of spaces has a non-zero length but trims to nothing. No request is
            // made, and the old results stay on screen.
            if(s.toString().trim().length()>=1  ){
                content=s.toString().trim();
                segment="";
                // a new keyword starts again from the first page
                offset=1;
                requestGroup(content,offset,pagesize,SharedPreferencesUtils.getInstance().getString("identity"));
                 // Example: "血糖" becomes {"血","糖"}, so each character is highlighted separately in
                 // the group names.
                 text=new String[content.length()];
                for(int i = 0;i < content.length() ; i++) {
                    segment=content.substring(i, i+1);
                    text[i]=segment;

                    }



            }
        }else{
            imgClear.setVisibility(View.GONE);
            // The adapter's backing list is edited directly, so notifyDataSetChanged must follow
            // for the RecyclerView to redraw.
            myAdapter.getDataList().clear();
            myAdapter.notifyDataSetChanged();


        }

    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds the query from the keyword, page, page size and stored lng/lat. It picks the endpoint
     * by identity: "8" marks a doctor and uses SEARCH_GROUP, and any other value, including null,
     * uses SEARCH_ALL_GROUP.
     */
    private void requestGroup(String content, int page, int pageSize, String identity) {
        Map<String ,Object> params=new HashMap<>();
        params.put("keyword",content);
        params.put("page",page);
        params.put("page_size",pageSize);
        params.put("lon",SharedPreferencesUtils.getInstance().getString("lng"));
        params.put("lat",SharedPreferencesUtils.getInstance().getString("lat"));
     if(identity!=null&&identity.equals("8")){
            isDoctor=true;
        }else{
            isDoctor=false;
        }

        HttpImpl.get().url(isDoctor?Constant.SEARCH_GROUP:Constant.SEARCH_ALL_GROUP)
                .request(new OkHttpBaseRequest(params))
                .load(null)
                .build()
                .enqueue(new OkRequestCallback<SearchGroupModel>() {
                    @Override
                    public void onResponse(SearchGroupModel response) {
                     // Drops replies that are out of date. Suppose typing "a" then "ab" fires two
                     // requests and the reply for "a" arrives last. content is then "ab", so that
                     // reply is ignored. A page-2 reply that lands after offset was reset to 1 is
                     // also ignored.
                     if(page!=offset||!content.equals(SearchGroupActivity.this.content)){
                         return;
                     }
                     if(response.error_code==0&&response.data!=null){
                      // Page 1 replaces the list and hides the no-content label. Later pages are
                      // appended to what is already shown.
                      if(offset==1){
                          tvNocontent.setVisibility(View.GONE);
                         myAdapter.getDataList().clear();
                         myAdapter.addAll(response.data.list);

                      }else{
                       myAdapter.getDataList().addAll(response.data.list)   ;
                      }
                         myAdapter.notifyDataSetChanged();
                    }
                     // Error code 1003 on the first page empties the list and shows the no-content
                     // label.
                     if(offset==1&&response.error_code==1003){
                      myAdapter.getDataList().clear();
                      myAdapter.notifyDataSetChanged();
                      tvNocontent.setVisibility(View.VISIBLE);
                        }
                        // Tells the load-more helper whether offset is below data.total. This is
                        // false whenever data is missing.
                        loadMoreHelpe.loadFinish(response.data!=null&&offset<response.data.total);

                    }

                    @Override
                    public void onError(Exception error) {
                        ToastUtils.showShort(SearchGroupActivity.this,"请检查网络连接");
                        // Only a failed later page of the current keyword steps offset back. If
                        // page 3 fails, offset returns to 2, and the next load-more asks for page
                        // 3 again.
                        if(page>1&&page==offset&&content.equals(SearchGroupActivity.this.content)){
                            offset--;
                            loadMoreHelpe.loadFinish(true);
                        }
                    }
                });

    }

    /**
     * Adapter over the group list held by LoadMoreAdapter. The activity edits getDataList() in
     * place and then notifies the adapter.
     */
    class MyAdapter extends LoadMoreAdapter<SearchGroupModel.Data.GroupInfo> {



        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_findgroup,parent,false));

        }

        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder holder, final int position) {
           super.onBindViewHolderSuper(holder, position);
            if(holder instanceof ViewHolder){
                if(!isDoctor) {//非医生用户才可以看到距离信息
                    // "".contains(x) is true only for an empty distance. In that case the member
                    // count is shown instead, as "N人加入".
                    if ("".contains(getDataList().get(position).distance)) {
                        ((ViewHolder) holder).groupSpace.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).groupSpace.setText(getDataList().get(position).count + "人加入");
                    } else {
                        ((ViewHolder) holder).groupSpace.setVisibility(View.VISIBLE);
                        // Distances below 1 are shown in meters: "0.5" becomes 0.5 × 1000, shown
                        // as "500.0米". Larger values are shown as they are, followed by 公里.
                        if (Double.parseDouble(getDataList().get(position).distance) < 1) {
                            ((ViewHolder) holder).groupSpace.setText(Float.parseFloat(getDataList().get(position).distance) * 1000 + "米");
                        } else {
                            ((ViewHolder) holder).groupSpace.setText(getDataList().get(position).distance + "公里");

                        }
                    }
                }

                    ((ViewHolder) holder).groupTitle.setText(SearchGroupActivity.getHighLightKeyWord(Color.RED, getDataList().get(position).name, text));
                    ((ViewHolder) holder).groupMsg.setText(getDataList().get(position).introduce);
                    // Glide loads the group image from img_url into the row icon.
                    Glide.with(SearchGroupActivity.this)
                            .load(getDataList().get(position).img_url)
                            .into(((ViewHolder) holder).img_group);
                    ((ViewHolder) holder).rlItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isDoctor) {
                                if ((getDataList().get(position).is_joined).contains("0")) {//只有不是群成员，才能来申请加群
                                    // The join screen gets the group's name, image, intro,
                                    // approval option, IM group id, diabetes flag, place, count
                                    // and distance. flag 1 and isJoined "1" are fixed values.
                                    Intent intent1 = new Intent(SearchGroupActivity.this, JoinGroupActivity.class);
                                    intent1.putExtra("flag", 1);
                                    intent1.putExtra("groupName", getDataList().get(position).name);
                                    intent1.putExtra("groupFaceUrl", getDataList().get(position).img_url);
                                    intent1.putExtra("intro", getDataList().get(position).introduce);
                                    intent1.putExtra("isJoined", "1");
                                    intent1.putExtra("is_approval", getDataList().get(position).join_option);
                                    intent1.putExtra("groupId", getDataList().get(position).im_group_id);
                                    intent1.putExtra("is_diabetes", getDataList().get(position).flag_info.is_diabetes);
                                    intent1.putExtra("place_poi",getDataList().get(position).place_poi);
                                    intent1.putExtra("count",getDataList().get(position).count);
                                    intent1.putExtra("distance",getDataList().get(position).distance);
                                    startActivity(intent1);
                                } else {//否则跳转到群聊天界面
                                    ChatInfo chatInfo = new ChatInfo();
                                    chatInfo.setType(2);// group chat
                                    chatInfo.setId(getDataList().get(position).im_group_id);
                                    chatInfo.setChatName(getDataList().get(position).name);
                                    Intent intent = new Intent(SearchGroupActivity.this, ChatActivity.class);
                                    intent.putExtra("chatInfo", chatInfo);
                                    intent.putExtra("health","2");
                                    // The chat screen is started with FLAG_ACTIVITY_NEW_TASK and
                                    // the ChatInfo object, with "health" set to "2".
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);

                                }
                            } else {//为医生时，跳转到聊天界面
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(2);// group chat
                                chatInfo.setId(getDataList().get(position).im_group_id);
                                chatInfo.setChatName(getDataList().get(position).name);
                                Intent intent = new Intent(SearchGroupActivity.this, ChatActivity.class);
                                intent.putExtra("chatInfo", chatInfo);
                                intent.putExtra("health","2");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                        }
                    });

            }
        }






    }

    /**
     * Holds the views of one item_findgroup row, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_group;
        TextView groupTitle;
        TextView groupMsg;
        TextView groupSpace;
        RelativeLayout rlItem;

        public ViewHolder(View itemView) {
            super(itemView);
            img_group=(ImageView) itemView.findViewById(R.id.group_icon);
            groupTitle=(TextView) itemView.findViewById(R.id.group_title);
            groupMsg=(TextView) itemView.findViewById(R.id.group_msg);
            groupSpace=(TextView) itemView.findViewById(R.id.group_space);
            rlItem=(RelativeLayout) itemView.findViewById(R.id.rl_item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes the activity's resume to the load-more helper, and onDestroy below passes on
        // destruction.
        loadMoreHelpe.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadMoreHelpe.destroy();
    }


}
