/*
 * First-run preference picker. onCreate shows a spinner and starts PreferenceLoadTask, which
 * fetches recommended categories. On failure it shows an error view with retry and skip buttons;
 * on success it fills a three-column grid with each gender header followed by its categories. The
 * picks come from tagAdapter, which is built with the server's maxSelect. saveSelectedTags groups
 * them by gender into a LikeCate on the NewUserAttribute, which is set on the application object
 * and also saved under the key new_user_attribute.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask2;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.LikeCate;
import com.sollalix.zhuishushenqi.model.NewUserAttribute;
import com.sollalix.zhuishushenqi.model.RecommendUserPreference;
import com.sollalix.zhuishushenqi.model.UserPreferenceTagBean;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class UserPreferenceActivity extends AppCompatActivity {
    ProgressDialog progressDialog;
    private GridLayoutManager gridLayoutManager;
    private TextView maxSelectTip;
    private RecyclerView tagList;
    TextView startReadButton;
    private RelativeLayout errorContent;
    private TextView repeatButton;
    private TextView skipButton;
    private ProgressBar loadingBar;
    private LinearLayout contentView;
    /**
     * Flat list in display order: a type 0 header for each gender group, followed by that group's
     * type 1 category tags.
     */
    ArrayList<UserPreferenceTagBean> tags = new ArrayList<UserPreferenceTagBean>();
    int maxSelect;
    UserPreferenceTagRecyclerAdapter tagAdapter;
    /**
     * Comma-joined names of the selected tags, built by saveSelectedTags.
     */
    String selectedNames = "";
    NewUserAttribute userAttribute;
    boolean firstLaunch=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_preferrence_layout);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF));
        if(getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }
        maxSelectTip = (TextView) findViewById(R.id.tv_max_select);
        tagList = (RecyclerView) findViewById(R.id.tag_list);
        startReadButton = (TextView) findViewById(R.id.tv_start_read);
        errorContent = (RelativeLayout) findViewById(R.id.error_content);
        repeatButton = (TextView) findViewById(R.id.repeat);
        skipButton = (TextView) findViewById(R.id.skip);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        contentView = (LinearLayout) findViewById(R.id.content);
        HashMap<String,String> hashMap=new HashMap<String,String>();
        // Logs event L09 with an empty parameter map when the screen opens.
        UserManager.logEvent(this, "L09", UserManager.getUserId(), null, hashMap);
        loadingBar.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        errorContent.setVisibility(View.GONE);
        new PreferenceLoadTask().start(new String[0]);
        //新用户属性
        userAttribute = MyApplication.getInstance().getUserAttribute();
        if(userAttribute==null){
            userAttribute= (NewUserAttribute) MyApplication.getInstance().loadObject("new_user_attribute");
        }
        if (userAttribute == null) {
            userAttribute = new NewUserAttribute();
        }
        startReadButton.setOnClickListener(new PreferenceStartClickListener(this));
    }

    /**
     * Works with the 3-column GridLayoutManager built in onPostExecute: a return of 3 fills a row
     * and a return of 1 takes one column, so tags sit three to a row under each header.
     */
    int getSpanSize(int position, ArrayList list) {
        // gender headers take the whole row
        return ((UserPreferenceTagBean) list.get(position)).getType() == 0 ? 3 : 1;
    }

    /**
     * Sends one L08 event per tag; param1 is a gender label mapped from the tag's gender string
     * and param2 is its major category.
     */
    void logSelectedTags(ArrayList list) {
        String genderName = null;
        for (UserPreferenceTagBean tag : (ArrayList<UserPreferenceTagBean>) list) {
            HashMap<String,String> hashMap = new HashMap<String,String>();
            switch (tag.getGender()) {
                case "male":
                    genderName = "男生";
                    break;
                case "female":
                    genderName = "女生";
                    break;
                case "picture":
                    genderName = "漫画";
                    break;
                case "press":
                    genderName = "出版";
                    break;
                default:
                    break;
            }
            hashMap.put("param1", genderName);
            hashMap.put("param2", tag.getMajorCate());
            UserManager.logEvent(this, "L08", UserManager.getUserId(), null, hashMap);
        }
    }

    /**
     * Does nothing when no tag is selected, leaving the stored attribute as it was. Example:
     * selecting male/A named "X" and female/B named "Y" gives male=[A], female=[B], empty picture
     * and press arrays, and selectedNames "X,Y". A gender outside the four cases is left out of
     * every array but still named.
     */
    void saveSelectedTags() {
        ArrayList selectedTags = tagAdapter.getSelectedTags();
        if (selectedTags != null && selectedTags.size() > 0) {
            ArrayList<String> maleCates = new ArrayList<String>();
            ArrayList<String> femaleCates = new ArrayList<String>();
            ArrayList<String> pictureCates = new ArrayList<String>();
            ArrayList<String> pressCates = new ArrayList<String>();
            for (int i = 0; i < selectedTags.size(); i++) {
                UserPreferenceTagBean tag = (UserPreferenceTagBean) selectedTags.get(i);
                switch (tag.getGender()) {
                    case "male":
                        maleCates.add(tag.getMajorCate());
                        break;
                    case "female":
                        femaleCates.add(tag.getMajorCate());
                        break;
                    case "picture":
                        pictureCates.add(tag.getMajorCate());
                        break;
                    case "press":
                        pressCates.add(tag.getMajorCate());
                        break;
                    default:
                        break;
                }
                // A comma follows every name except the last.
                if (i < selectedTags.size() - 1) {
                    selectedNames = selectedNames + tag.getName() + ",";
                } else {
                    selectedNames = selectedNames + tag.getName();
                }
            }
            LikeCate likeCate = new LikeCate();
            likeCate.setMale(maleCates.toArray(new String[maleCates.size()]));
            likeCate.setFemale(femaleCates.toArray(new String[femaleCates.size()]));
            likeCate.setPicture(pictureCates.toArray(new String[pictureCates.size()]));
            likeCate.setPress(pressCates.toArray(new String[pressCates.size()]));
            userAttribute.setLikeCate(likeCate);
            MyApplication.getInstance().setUserAttribute(userAttribute);
            // Saved under the same key that onCreate reads back when the application holds no
            // copy.
            MyApplication.getInstance().saveObject(userAttribute, "new_user_attribute");
        }
    }

    /**
     * Non-cancellable, so it stays up until it is dismissed in code or in onDestroy.
     */
    void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在前往书城...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    final class PreferenceLoadTask extends BaseAsyncTask2 {
        @Override
        protected final Object doInBackground(Object[] params) {
            RecommendUserPreference response=null;
            try {
                // An IOException from init or the request is printed and becomes a null result,
                // which onPostExecute shows as the error view.
                ApiClient.init();
                response = ApiClient.getApi().getRecommendUserPreference();
            }catch(IOException e){
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected final void onPostExecute(Object result) {
            RecommendUserPreference response = (RecommendUserPreference) result;
            super.onPostExecute(response);
            // A missing response and one whose isOk is false both lead to the error view.
            if (response == null || !response.isOk()) {
                loadingBar.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                errorContent.setVisibility(View.VISIBLE);
                repeatButton.setOnClickListener(new PreferenceRetryClickListener(outerActivity));
                skipButton.setOnClickListener(new PreferenceSkipClickListener(outerActivity));
            } else {
                loadingBar.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                errorContent.setVisibility(View.GONE);
                maxSelect = (response.getMaxSelect());
                ArrayList<RecommendUserPreference.DataBean> dataBeanList = response.getData();
                // Cleared first so a repeated load does not append a second copy of the groups.
                tags.clear();
                if (dataBeanList != null && dataBeanList.size() > 0) {
                    for(RecommendUserPreference.DataBean dataBean:dataBeanList){
                        ArrayList<RecommendUserPreference.DataBean.CatsBean> catsBeanList=dataBean.getCats();
                        // A group with no categories adds nothing, not even a header. Example:
                        // male with [A, B] and female with [] give [male header, A, B].
                        if(catsBeanList!=null&&catsBeanList.size()>0){
                            //先将性别加入
                            tags.add(new UserPreferenceTagBean(0,dataBean.getGender()));
                            for(RecommendUserPreference.DataBean.CatsBean catsBean:catsBeanList){
                                tags.add(new UserPreferenceTagBean(1,dataBean.getGender(),catsBean.getName(),catsBean.getMajorCate()));
                            }
                        }
                    }
                }
                maxSelectTip.setText("(最多" + maxSelect + "个)");
                gridLayoutManager = new GridLayoutManager(outerActivity,3);
                gridLayoutManager.setSpanSizeLookup(new TagSpanSizeLookup(outerActivity));
                tagList.setLayoutManager(gridLayoutManager);
                // No adapter is set when every group was empty, so tagAdapter keeps its earlier
                // value, which is null on a first load.
                if(tags!=null&&tags.size()>0){
                    tagAdapter=new UserPreferenceTagRecyclerAdapter(tags,maxSelect);
                    tagList.setAdapter(tagAdapter);
                    if(tagAdapter!=null){
                        tagAdapter.setSelectListener(new TagSelectListener(outerActivity));
                    }
                }
            }
        }

        private PreferenceLoadTask() {
            // Keeps the activity so it can be passed explicitly to the listener constructors
            // above.
            outerActivity = UserPreferenceActivity.this;
        }

        private UserPreferenceActivity outerActivity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops the dialog's window from leaking when the activity is destroyed
        // while the dialog is showing.
        if(progressDialog!=null) {
            progressDialog.dismiss();
        }
    }
}
