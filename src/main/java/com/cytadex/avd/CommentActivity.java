/*
 * Shows the comments for one news item, picked by the newsId from the launching intent, and lets
 * the user post a comment, collect or uncollect the item, and share it. Each network call is made
 * through a service object that gets this activity as its callback and a tag from HttpTagUtil.
 * dataCallBack switches on that tag to fill the header, the list or the collect icon. The page
 * field is shared by the refresh handlers, loadData and the callback, which steps it back when a
 * later page fails or comes back empty. Posting while logged out goes through LoginActivity and
 * finishes in onResume.
 */
package com.cytadex.avd;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.pulltorefresh.view.PullToRefreshBase;
import com.base.pulltorefresh.view.PullToRefreshListView;
import com.dalmerix.Adapter.CommentAdapter;
import com.dalmerix.entity.BaseEntity;
import com.dalmerix.entity.CommentDataEntity;
import com.dalmerix.entity.CommentListCallbackEntity;
import com.dalmerix.entity.CommentListEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.CancleCollectService;
import com.dalmerix.service.CollectService;
import com.dalmerix.service.GetCommentListService;
import com.dalmerix.service.PublishCommentService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.HomeTagUtil;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.utils.UMShareUtil;
import com.dalmerix.view.KeyboardListenRelativeLayout;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CommentActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, HttpAysnResultInterface {
    private PullToRefreshListView pull_to_listView;
    private ListView realListView;
    /**
     * This is the same list instance handed to CommentAdapter, so clearing or adding to it and
     * then calling notifyDataSetChanged is how the visible list changes.
     */
    private ArrayList<CommentListEntity> data = new ArrayList<CommentListEntity>();
    private CommentAdapter adapter;
    private EditText etComment;
    private KeyboardListenRelativeLayout relativeLayout;
    private View tvSend, actionContainer;
    private TextView tvOrginal, tvTime, tvTitle;
    /**
     * Stays 0, and imageUrl stays null, when the intent carries no extras, because onCreate
     * catches the resulting exception.
     */
    private int newsId;
    /**
     * Holds HomeTagUtil.ACTION_COMMENT_LOGIN from the moment tvSend opens the login screen until
     * the next onResume; otherwise it is 0.
     */
    private int action;
    /**
     * Null until the first successful list response, so the collect and share branches of onClick
     * do nothing before then.
     */
    private CommentDataEntity commentDataEntity;

    private Dialog selectPhotoDialog;
    /**
     * Alpha 0, fully transparent; used as the share dialog's window background.
     */
    ColorDrawable dw = new ColorDrawable(0x00000000);
    private Handler mHandler = new Handler();
    private View ivCollect;
    private String imageUrl;
    /**
     * One-based page number sent with each list request; loadData reads it when called, so callers
     * set it first.
     */
    private int page = 1;
    /**
     * Month-day hour:minute stamp for the pull-to-refresh last-updated label.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A missing extras bundle throws here and is only logged, so the screen still opens
            // with the default values.
            newsId = getIntent().getExtras().getInt("newsId");
            imageUrl = getIntent().getExtras().getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before init, which looks up every view by id.
        setContentView(R.layout.comment_activity);
        init();
    }

    private void init() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("评论详情");
        findViewById(R.id.ivShare).setOnClickListener(this);
        pull_to_listView = (PullToRefreshListView) findViewById(R.id.pull_to_listView);
        // Only the pull-up gesture is enabled, so onPullUpToRefresh loads the next page; page 1 is
        // reloaded after a successful post.
        pull_to_listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        pull_to_listView.setOnRefreshListener(this);
        realListView = pull_to_listView.getRefreshableView();
        realListView.setDivider(getResources().getDrawable(R.color.white_tran_all));
        realListView.setDividerHeight(20);
        // The header goes in before setAdapter, the order that older ListView versions require.
        addHeader();
        adapter = new CommentAdapter(this, data);
        realListView.setAdapter(adapter);
        etComment = (EditText) findViewById(R.id.etComment);
        ivCollect = findViewById(R.id.ivCollect);
        ivCollect.setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        tvSend = findViewById(R.id.tvSend);
        tvSend.setOnClickListener(this);
        actionContainer = findViewById(R.id.actionContainer);
        relativeLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardListenRelativeLayout);
        relativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    // While the keyboard is up only the send button shows; when it hides, the
                    // collect and share bar comes back; both changes run 100 ms after the event.
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW: // show the send button, hide the action bar
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                tvSend.setVisibility(View.VISIBLE);
                                actionContainer.setVisibility(View.GONE);
                            }
                        }, 100);
                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE: // hide the send button, show the action bar
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                tvSend.setVisibility(View.GONE);
                                actionContainer.setVisibility(View.VISIBLE);
                            }
                        }, 100);
                        break;
                }

            }
        });
        // The first request always asks for page 1.
        loadData();
    }

    private void publish() {
        // Blank text is rejected with a toast and no request; otherwise the reply arrives in
        // dataCallBack under PUBLISH_COMMENT.
        String comment = etComment.getText().toString();
        if (StringUtil.isBlank(comment)) {
            showToastText("您不能发表空评论");
        } else {
            new PublishCommentService(this, HttpTagUtil.PUBLISH_COMMENT, this).publish(newsId + "", comment);
        }
    }

    private void loadData() {
        new GetCommentListService(this, HttpTagUtil.GET_COMMENT_LIST, this).getList(newsId + "", page);
    }

    private void addHeader() {
        // Inflated without a parent; the three TextViews kept here are filled from each successful
        // list response.
        View header = LayoutInflater.from(this).inflate(R.layout.comment_header, null);
        tvTitle = (TextView) header.findViewById(R.id.tvTitle);
        tvOrginal = (TextView) header.findViewById(R.id.tvOrginal);
        tvTime = (TextView) header.findViewById(R.id.tvTime);
        realListView.addHeaderView(header);
    }

    @Override
    protected String getActivityName() {
        return "CommentActivity";
    }

    @Override
    public void onResume() {
        super.onResume();
        // action is set to 1 just before LoginActivity opens, so the text still in etComment is
        // posted once on return if the login went through; resetting to 0 stops a repeat on later
        // resumes.
        if (action == HomeTagUtil.ACTION_COMMENT_LOGIN) { //当从登录页面过来时，自动帮用户发表评论
            // If the user came back without logging in, nothing is posted, but action is still
            // reset.
            if (DBService.isLogin()) {
                publish();
            }
            action = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSend:
                if (!DBService.isLogin()) {
                    Bundle bb = new Bundle();
                    // The value is both sent to LoginActivity in the bundle and kept here so
                    // onResume knows to post on return.
                    action = HomeTagUtil.ACTION_COMMENT_LOGIN;
                    bb.putInt("action", action);
                    gotoActivity(LoginActivity.class, bb);
                } else
                    publish();
                break;
            case R.id.ivShare:
                select();
                break;
            case R.id.ivCollect:
                if (commentDataEntity != null) {
                    // has_collected equal to 1 means collected, so each tap toggles the state
                    // through the matching service.
                    if (commentDataEntity.getHas_collected() == 1) cancleCollect();
                    else collect();
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.ll_friend: //分享到微信的
                if (commentDataEntity != null) {
                    // The share link is built from newsId, the title from the latest list response
                    // and the image from the intent's imageUrl.
                    String linkUrl = "http://m.news-site.example/news/detail/" + newsId + ".html";
                    UMShareUtil.getInstance(this, selectPhotoDialog).shareToWX(commentDataEntity.getTitle(), imageUrl, linkUrl);
                }
                break;
            case R.id.ll_sms: //分享到朋友圈的
                if (commentDataEntity != null) {
                    String linkUrl = "http://m.news-site.example/news/detail/" + newsId + ".html";
                    UMShareUtil.getInstance(this, selectPhotoDialog).shareToWXCircle(commentDataEntity.getTitle(), imageUrl, linkUrl);
                }
                break;
        }
    }

    private void collect() {
        new CollectService(this, HttpTagUtil.COLLECT_ACTION, this).collect(newsId + "");
    }

    private void cancleCollect() {
        new CancleCollectService(this, HttpTagUtil.CANCLE_COLLECT, this).cancle(newsId + "");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The current time is shown as the last-update stamp before reloading.
        String label = format.format(new Date());
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
        // Resetting to 1 makes the callback clear data instead of appending.
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced before the response; dataCallBack rolls it back if the request fails
        // or returns no items.
        page++;
        loadData();
    }

    //弹出分享框
    private void select() {
        // The share sheet is rebuilt on every tap, and its two rows send their clicks back to this
        // activity's onClick.
        View view = View.inflate(this, R.layout.share_button, null);
        LinearLayout ll_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
        LinearLayout ll_sms = (LinearLayout) view.findViewById(R.id.ll_sms);

        ll_friend.setOnClickListener(this);
        ll_sms.setOnClickListener(this);

        selectPhotoDialog = new Dialog(this);
        selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectPhotoDialog.setContentView(view);
        Window regionWindow = selectPhotoDialog.getWindow();
        // Anchored to the bottom and stretched to full width, it shows as a bottom sheet that
        // closes on an outside tap.
        regionWindow.setGravity(Gravity.BOTTOM);
        regionWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        regionWindow.setWindowAnimations(R.style.view_animation);
        regionWindow.setBackgroundDrawable(dw);
        selectPhotoDialog.setCanceledOnTouchOutside(true);
        selectPhotoDialog.show();
    }

    @Override
    public void dataCallBack(Object tag, int statusCode, Object result) {
        try {
            // tag is the Integer given to the service constructor; any exception in handling, such
            // as a failed cast of result, is caught and only logged.
            switch ((int) tag) {
                case HttpTagUtil.PUBLISH_COMMENT:
                    if (result != null) {
                        BaseEntity baseEntity = (BaseEntity) result;
                        if (isSuccess(baseEntity.getS())) {
                            showToastText("评论成功");
                            // On success the keyboard is toggled, the input cleared and page 1
                            // reloaded so the new comment shows up.
                            toggleKeyboard();
                            etComment.setText("");
                            page = 1;
                            loadData();
                        } else if (baseEntity.getS()==900){
                            showToastText("评论太频繁了");
                        }
                    }
                    break;
                case HttpTagUtil.GET_COMMENT_LIST:
                    // The refresh indicator is stopped first, whatever the outcome.
                    pull_to_listView.onRefreshComplete();
                    // Example: at page 2 a pull-up makes page 3; if that reply is null or
                    // unsuccessful, page returns to 2, so the next pull asks for 3 again; page 1
                    // is never decremented here.
                    if (page > 1 && (result == null || !isSuccess(((CommentListCallbackEntity) result).getS()))) {
                        page--;
                    }
                    if (result != null) {
                        CommentListCallbackEntity entity = (CommentListCallbackEntity) result;
                        if (isSuccess(entity.getS())) {
                            // Every successful response refreshes the header text and the collect
                            // icon, not just the first one.
                            commentDataEntity = entity.getData();
                            tvTitle.setText(StringUtil.formatString(commentDataEntity.getTitle()));
                            tvOrginal.setText(StringUtil.formatString(commentDataEntity.getSource()));
                            tvTime.setText(StringUtil.formatString(commentDataEntity.getTime()));
                            if (commentDataEntity.getHas_collected() == 1) ivCollect.setSelected(true);
                            else ivCollect.setSelected(false);
                            // A null list leaves data untouched. Page 1 replaces the contents; a
                            // later empty page shows a toast and steps page back, so the next pull
                            // asks for it again.
                            if (entity.getData().getList() != null) {
                                if (page == 1)
                                    data.clear();
                                else if (entity.getData().getList().size() <= 0) {
                                    page--;
                                    showToastText("没有更多评论了");
                                }
                                // Appending an empty page adds nothing, so after the step back the
                                // list stays as it was.
                                data.addAll(entity.getData().getList());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case HttpTagUtil.COLLECT_ACTION:
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;
                        if (isSuccess(entity.getS())) {
                            ivCollect.setSelected(true);
                            // Keeping the cached flag in step with the icon makes the next tap on
                            // ivCollect cancel instead of collecting again.
                            commentDataEntity.setHas_collected(1);
                        }
                    }
                    break;
                case HttpTagUtil.CANCLE_COLLECT:
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;
                        if (isSuccess(entity.getS())) {
                            ivCollect.setSelected(false);
                            // Cleared so the next tap collects again.
                            commentDataEntity.setHas_collected(0);
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to UMShareAPI lets share flows started from this screen receive their
        // outcome.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
