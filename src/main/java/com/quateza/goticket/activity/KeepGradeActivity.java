/*
 * Shows the user's level details and task list from a single getScore request, and opens HTML rule
 * dialogs from two description links. init creates commonAdapter over data before getData runs. A
 * status-200 response fills the header TextViews, stores the rule and task_rule strings and
 * replaces data with the returned tasks. The click handler reads rule and task_rule when tapped,
 * so before a successful response both dialogs open with empty content.
 */
package com.quateza.goticket.activity;

import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quateza.goticket.R;
import com.quateza.goticket.app.MyApplication;
import com.quateza.goticket.base.BusinessBaseActivity;
import com.quateza.goticket.bean.KeepScoreBean;
import com.quateza.goticket.dialog.utils.DialogUtils;
import com.quateza.goticket.net.NetUtils;
import com.quateza.goticket.net.RequestApi;
import com.quateza.goticket.net.RetrofitManager;
import com.quateza.goticket.untils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeepGradeActivity extends BusinessBaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Renders data; a task with status 0 shows as in progress, any other status as finished.
     */
    CommonAdapter<KeepScoreBean.DataBean.TaskBean> commonAdapter;
    ArrayList<KeepScoreBean.DataBean.TaskBean> data=new ArrayList<>();
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.tv_active)
    TextView tv_active;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_desc1)
    TextView tv_desc1;

    /**
     * Both stay null until a status-200 response; the dialogs render null or empty text as empty
     * HTML.
     */
    private String rule; //规则
    private String task_rule;


    @Override
    protected void initView() {
        init();
        getData();
    }

    /**
     * Both links inflate the same dialog layout and differ only in which stored string they
     * render.
     */
    @OnClick({R.id.tv_desc1, R.id.tv_desc2})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_desc1:
                View ruleView = LayoutInflater.from(this).inflate(R.layout.rule2_dialog_layout, null);
                final Dialog ruleDialog = DialogUtils.showDialogCenter(this, ruleView);
                // Not cancelable, so back presses and outside touches are ignored and the confirm
                // button is the only way to close it.
                ruleDialog.setCancelable(false);
                TextView tv_confirm1 = ruleView.findViewById(R.id.tv_confirm);
                TextView tv_content1 = ruleView.findViewById(R.id.tv_content);

                // Html.fromHtml treats the server text as HTML, so line breaks have to come from
                // tags; getData has already removed literal backslash-n sequences.
                tv_content1.setText(Html.fromHtml(TextUtils.isEmpty(rule)?"":rule));
                tv_confirm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ruleDialog.dismiss();
                    }
                });
                ruleDialog.show();
                break;
            case R.id.tv_desc2:
                View taskRuleView = LayoutInflater.from(this).inflate(R.layout.rule2_dialog_layout, null);
                final Dialog taskRuleDialog = DialogUtils.showDialogCenter(this, taskRuleView);
                taskRuleDialog.setCancelable(false);
                TextView tv_confirm = taskRuleView.findViewById(R.id.tv_confirm);
                TextView tv_content = taskRuleView.findViewById(R.id.tv_content);

                tv_content.setText(Html.fromHtml(TextUtils.isEmpty(task_rule)?"":task_rule));
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        taskRuleDialog.dismiss();
                    }
                });
                taskRuleDialog.show();
                break;
        }
    }

    private void init(){
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        commonAdapter = new CommonAdapter<KeepScoreBean.DataBean.TaskBean>(this, R.layout.item_keep_list, data){
            @Override
            protected void convert(ViewHolder holder, final KeepScoreBean.DataBean.TaskBean bean, final int position) {
                // A null item is skipped, which leaves whatever a recycled holder showed before.
                if(bean==null){
                    return;
                }
                holder.setText(R.id.tv_title,bean.getTitle())
                        .setText(R.id.tv_integral,bean.getIntegral()+"个")
                        .setText(R.id.tv_qty,bean.getQty())
                        .setText(R.id.tv_unit,bean.getUnit())
                        .setText(R.id.tv_qtyd,bean.getQtyd());
                TextView  textView = holder.getView(R.id.tv_type);
                // Only 0 gets the highlighted in-progress style; every other value, not just 1,
                // gets the grey completed style.
                if(bean.getStatus()==0){
                    textView.setText("进行中");
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_red_whire));
                    textView.setTextColor(getColor(R.color.main));
                }else {
                    textView.setText("已完成");
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_grey_white));
                    textView.setTextColor(getColor(R.color.text9));
                }

            }
        };
        recyclerview.setAdapter(commonAdapter);
    }

    /**
     * 获取等级与任务数据
     */
    private void getData() {
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
            return;
        }
        mMiniLoadingDialog.show();
        RetrofitManager.getInstance().createReq(RequestApi.class)
                .getScore()
                .enqueue(new Callback<KeepScoreBean>() {
                    @Override
                    public void onResponse(Call<KeepScoreBean> call, Response<KeepScoreBean> response) {
                        KeepScoreBean bean = response.body();
                        if (bean == null){
                            mMiniLoadingDialog.dismiss();
                            return;
                        }
                        // Any other status shows the server's message and leaves the previously
                        // shown values and stored rules untouched.
                        if (bean.getStatus() == 200){
                            tv_name.setText(bean.getData().getRealName());
                            tv_time.setText(bean.getData().getNextDay());
                            tv_day.setText(bean.getData().getDay());
                            tv_sub.setText(bean.getData().getSub());
                            tv_day.setText(bean.getData().getDay());
                            tv_active.setText(bean.getData().getActive());
                            tv_level.setText(bean.getData().getLevel());
                            rule = bean.getData().getRule();
                            // Removes the two-character sequence of a backslash followed by n, not
                            // real newlines; the text a\nb with a literal backslash becomes ab.
                            rule=rule.replace("\\n","");
                            task_rule = bean.getData().getTask_rule();
                            task_rule=task_rule.replace("\\n","");
                            // Clearing before adding makes the list show only the tasks of the
                            // latest response.
                            data.clear();
                            data.addAll(bean.getData().getTask());
                            commonAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(KeepGradeActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        mMiniLoadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<KeepScoreBean> call, Throwable t) {
                        mMiniLoadingDialog.dismiss();
                        Toast.makeText(KeepGradeActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a warning; the level data is not fetched again on resume.
        if (!NetUtils.isNetworkAvailable(MyApplication.getInstance())) {
            ToastUtil.showShortToast(MyApplication.getInstance(), "网络不可用,请检查网络是否连接");
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_keep_grade;
    }



}
