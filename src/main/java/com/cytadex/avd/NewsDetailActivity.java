/*
 * Shows one news item in a screen: its title, source, time, a WebView page, related news, hot
 * comments, a like count, a collect icon and, for vendor-account news, a subscribe card. onCreate
 * or onNewIntent reads newsId and imageUrl and builds the views, and each onResume calls loadData,
 * whose result arrives in dataCallBack and is stored in detailEntity before setValue fills the
 * screen. Every later action (collect, like, subscribe, publish comment) goes through a service
 * whose reply returns to the same dataCallBack, keyed by the HttpTagUtil tag passed when it was
 * created. The fields detailEntity, isLike and is_sub are shared between the click handlers and
 * those callbacks. The activity also observes the KVO comment-login event from onCreate until
 * onDestroy.
 */
package com.cytadex.avd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmerix.Adapter.CommentHotAdapter;
import com.dalmerix.Adapter.RelativeNewsAdapter;
import com.dalmerix.entity.BaseEntity;
import com.dalmerix.entity.CommentEntity;
import com.dalmerix.entity.NewsDetailCallbackEntity;
import com.dalmerix.entity.NewsDetailDataEntity;
import com.dalmerix.entity.RelativeNewsEntity;
import com.dalmerix.init.BaseActivity;
import com.dalmerix.init.MyApplication;
import com.dalmerix.request.HttpAysnResultInterface;
import com.dalmerix.request.HttpTagUtil;
import com.dalmerix.service.CancleCollectService;
import com.dalmerix.service.CollectService;
import com.dalmerix.service.GetNewsDetailService;
import com.dalmerix.service.HeadlinesSubscribeService;
import com.dalmerix.service.PublishCommentService;
import com.dalmerix.service.SendIsLikeService;
import com.dalmerix.utils.DBService;
import com.dalmerix.utils.FileUtil;
import com.dalmerix.utils.HomeTagUtil;
import com.dalmerix.utils.KVO;
import com.dalmerix.utils.KVOEvents;
import com.dalmerix.utils.PhotoUtils;
import com.dalmerix.utils.StringUtil;
import com.dalmerix.utils.UMShareUtil;
import com.dalmerix.view.BadgeView;
import com.dalmerix.view.KeyboardListenRelativeLayout;
import com.dalmerix.view.ListViewForScrollView;
import com.dalmerix.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

/**
 * Acts as the click listener for every clickable view wired in initView, setValue and select. It
 * is also the result sink for every HTTP service it starts and the observer of the comment-login
 * KVO event.
 */
public class NewsDetailActivity extends BaseActivity implements
        View.OnClickListener, HttpAysnResultInterface, KVO.Observer {

    /**
     * Loads the article page whose address setValue builds from the detail's basic-info id.
     */
    private WebView wbContent;

    private ListViewForScrollView lvRelative;
    /**
     * Wraps relativeData by reference, so setValue refills that list in place and then notifies
     * the adapter, instead of replacing the list.
     */
    private RelativeNewsAdapter relativeAdapter;

    private ImageView iv_like;
    private TextView tv_like;
    private RoundImageView riv_head;
    private TextView tv_sub;
    private RelativeLayout rl_headlines;
    private TextView tv_logotitle;
    private TextView tv_logo_news;
    private TextView tv_logo_hot;
    private ImageView iv_logo;
    private ImageView iv_sub;
    private View relativeHeadContainer;
    /**
     * Null until the first successful GET_NEWS_DETAIL reply. Several click paths check for null
     * first, but the subscribe, collect and head-click paths dereference it directly.
     */
    private NewsDetailDataEntity detailEntity;
    private ListViewForScrollView lvComment;
    /**
     * Both lists are handed to adapters in initView, so they must be mutated and never reassigned.
     * The same list objects survive onNewIntent and feed the newly built adapters.
     */
    private ArrayList<RelativeNewsEntity> relativeData = new ArrayList<RelativeNewsEntity>();
    private ArrayList<CommentEntity> commentData = new ArrayList<CommentEntity>();
    private CommentHotAdapter commentAdapter;
    private TextView tvTitle;
    private TextView tvOriginal;
    private TextView tvTime;
    private EditText etComment;
    private View tvSend;
    private View actionContainer;
    private KeyboardListenRelativeLayout relativeLayout;
    /**
     * Created during construction on the main thread, so its posted runnables touch views on the
     * UI thread.
     */
    private Handler mHandler = new Handler();
    private TextView tvMoreComment;
    private View ivMessage;
    private View ivCollect;
    /**
     * Sent as a string in every request for this screen. If the intent has no extras, the caught
     * exception leaves the previous value, which is 0 on first creation.
     */
    private int newsId;
    private String imageUrl;
    private BadgeView bd;
    /**
     * Set from has_subscribed "1" or "0" in setValue, and set to true or false only by the
     * subscribe callbacks when they get status 200.
     */
    private boolean is_sub;
    /**
     * Null until the share dialog is first opened. It is rebuilt on each select() call and passed
     * to UMShareUtil when sharing.
     */
    private Dialog selectPhotoDialog;
    /**
     * A ColorDrawable with alpha 0 is fully transparent. It is used as the share dialog's window
     * background.
     */
    ColorDrawable dw = new ColorDrawable(0x000000);
    //这是是否已赞的状态；
    private boolean isLike = true;
    private BannerView bv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout exists so a login-return event can reach onEvent. It is
        // paired with removeObserver in onDestroy.
        MyApplication.getInstance().getKvo().registerObserver(KVOEvents.COMMENT_LOGIN_COMEBACK, this);
        // If the intent carries no extras, getExtras() returns null and the exception is only
        // printed, so newsId and imageUrl keep their defaults.
        try {
            newsId = getIntent().getExtras().getInt("newsId");
            imageUrl = getIntent().getExtras().getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout must be set before initView, because findViewById needs it. initBanner must
        // run before loadAD, because it assigns bv. No request is made here; onResume, which
        // follows, calls loadData.
        setContentView(R.layout.news_detail_activity);
        initView();
        FrameLayout fl = (FrameLayout) findViewById(R.id.act_rl_ad);
        initBanner(fl);
        bv.loadAD();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Rebuilds the whole layout and all views for the new news id. detailEntity and the two
        // shared lists keep the old item's data until the loadData in the following onResume
        // returns.
        super.onNewIntent(intent);
        try {
            newsId = intent.getExtras().getInt("newsId");
            imageUrl = intent.getExtras().getString("imageUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh BannerView is created and added to the new layout's ad frame, just as in
        // onCreate.
        setContentView(R.layout.news_detail_activity);
        initView();
        FrameLayout fl = (FrameLayout) findViewById(R.id.act_rl_ad);
        initBanner(fl);
        bv.loadAD();
    }

    /**
     * Looks up views and wires click listeners that don't depend on the news data. The head,
     * headline and subscribe listeners are wired later in setValue, and only for type "2" news.
     */
    private void initView() {
        rl_headlines = (RelativeLayout) findViewById(R.id.act_rl_headline);
        tv_like = (TextView) findViewById(R.id.act_tv_likenum);
        iv_like = (ImageView) findViewById(R.id.act_iv_likenum);
        tv_sub = (TextView) findViewById(R.id.act_tv_subscribe);
        iv_sub = (ImageView) findViewById(R.id.act_iv_subscribe);
        iv_logo = (ImageView) findViewById(R.id.act_iv_head);
        tv_logotitle = (TextView) findViewById(R.id.act_tv_title);
        tv_logo_hot = (TextView) findViewById(R.id.act_tv_hot);
        tv_logo_news = (TextView) findViewById(R.id.act_tv_news);
        riv_head = (RoundImageView) findViewById(R.id.act_ri_header);
        findViewById(R.id.back_btn).setOnClickListener(this);
        ivMessage = findViewById(R.id.ivMessage);
        ivMessage.setOnClickListener(this);
        this.findViewById(R.id.act_rl_likenum).setOnClickListener(this);
        relativeHeadContainer = findViewById(R.id.relativeHeadContainer);
        //评论数
        bd = new BadgeView(this, ivMessage);
        bd.setTextSize(8f);
        bd.setBackgroundResource(R.drawable.login_button_bg);
        bd.setTextColor(this.getResources().getColor(R.color.white));
        bd.hide();
        ivCollect = findViewById(R.id.ivCollect);
        ivCollect.setOnClickListener(this);
        findViewById(R.id.ivShare).setOnClickListener(this);
        findViewById(R.id.act_rl_wx).setOnClickListener(this);
        findViewById(R.id.act_rl_wxfriends).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOriginal = (TextView) findViewById(R.id.tvOriginal);
        tvTime = (TextView) findViewById(R.id.tvTime);
        etComment = (EditText) findViewById(R.id.etComment);
        tvSend = findViewById(R.id.tvSend);
        tvSend.setOnClickListener(this);
        actionContainer = findViewById(R.id.actionContainer);
        relativeLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardListenRelativeLayout);
        // Swaps the bottom bar: while the keyboard shows, only the send button is visible, and
        // once it hides, the action bar returns.
        relativeLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    // -3: 显示发送按钮，隐藏操作栏
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW:
                        // The swap is posted to run 100 ms later on mHandler rather than at once.
                        // Show and hide posts run in the order they were made, so the last state
                        // change wins.
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                tvSend.setVisibility(View.VISIBLE);
                                actionContainer.setVisibility(View.GONE);
                            }
                        }, 100);

                        break;
                    // -2: 隐藏发送按钮，显示操作栏
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE:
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
        wbContent = (WebView) findViewById(R.id.wbContent);
        lvRelative = (ListViewForScrollView) findViewById(R.id.lvRelative);
        lvRelative.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An empty list has no item to read, so the click is ignored instead of calling
                // get(position).
                if (relativeData == null || relativeData.size() <= 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                System.out.println(relativeData.get(position).getId());
                System.out.println(lvRelative.getHeaderViewsCount());
                bundle.putInt("newsId", relativeData.get(position).getId()
                        - lvRelative.getHeaderViewsCount());
                // Opens this same activity for the clicked item. If an existing instance is
                // reused, onNewIntent picks up the new id.
                gotoActivity(NewsDetailActivity.class, bundle);

            }
        });
        lvComment = (ListViewForScrollView) findViewById(R.id.lvComment);
        lvComment.setDividerHeight(0);
        // Both adapters start over the still-empty lists, and setValue fills them after the detail
        // loads.
        relativeAdapter = new RelativeNewsAdapter(this, relativeData);
        lvRelative.setAdapter(relativeAdapter);
        commentAdapter = new CommentHotAdapter(this, commentData);
        lvComment.setAdapter(commentAdapter);
        tvMoreComment = (TextView) findViewById(R.id.tvMoreComment);
        tvMoreComment.setOnClickListener(this);

    }

    /**
     * Precondition: detailEntity and its basic info are non-null. Only type "1" (plain news) and
     * type "2" (vendor-account news) get type-specific layout, and any other type gets only the
     * shared part below.
     */
    private void setValue() {
        if ("1".equals(detailEntity.getType())) {
            //普通新闻
            riv_head.setVisibility(View.GONE);
            rl_headlines.setVisibility(View.GONE);
            tvOriginal.setText(StringUtil.formatString(detailEntity
                    .getBasicInfo().getSource()));
            // Clears the source label's left margin by editing its layout params in place.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) tvOriginal.getLayoutParams();
            rlp.leftMargin = 0;

            tvTime.setText(StringUtil.formatString(detailEntity.getBasicInfo()
                    .getUpdate_time()));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTime
                    .getLayoutParams();
            // An anchor of 0 clears the BELOW, ALIGN_BOTTOM and ALIGN_LEFT rules, so the time is
            // no longer placed relative to other views.
            lp.addRule(RelativeLayout.BELOW, 0);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_LEFT, 0);
            //tvTime 的paddingLeft是来源文字的宽度
            Paint paint = new Paint();
            //set the textSize
            paint.setTextSize(tvOriginal.getTextSize());
            // Measures the source text at tvOriginal's text size. A source measuring 120 px gives
            // the time a 150 px left padding, so the time appears to the right of the source.
            int text_width = (int) paint.measureText(StringUtil.formatString(detailEntity.getBasicInfo().getSource()));
            System.out.println(text_width);
            //在文字宽度后再加上30的paddingLeft;
            tvTime.setPadding(text_width + 30, 0, 0, 0);
            tvTime.setLayoutParams(lp);
        } else if ("2".equals(detailEntity.getType())) {
            //公众账号新闻
            ImageLoader.getInstance().displayImage(detailEntity.getVendorInfo().getLogo(), riv_head, PhotoUtils.normalImageOptions);
            // Head and headline clicks are wired only here, so the act_rl_head and act_rl_headline
            // click case always finds vendor info loaded.
            findViewById(R.id.act_rl_head).setOnClickListener(this);
            rl_headlines.setOnClickListener(this);
            ImageLoader.getInstance().displayImage(detailEntity.getVendorInfo().getLogo(), iv_logo, PhotoUtils.normalImageOptions);
            tv_logotitle.setText(detailEntity.getVendorInfo().getName());
            // The labels read "Followers:" and "Articles:", followed by the vendor's counts.
            tv_logo_hot.setText("关注: " + detailEntity.getVendorInfo().getGuanzhu_num());
            tv_logo_news.setText("文章数: " + detailEntity.getVendorInfo().getNews_num());

            // Only "1" or "0" change the subscribe button and is_sub. Any other value leaves the
            // layout's default look and the previous is_sub.
            if ("1".equals(detailEntity.getVendorInfo().getHas_subscribed())) {
                iv_sub.setVisibility(View.GONE);
                tv_sub.setTextColor(getResources().getColor(R.color.color_999999));
                tv_sub.setTextSize(12);
                tv_sub.setText("已订阅");
                is_sub = true;
            } else if ("0".equals(detailEntity.getVendorInfo().getHas_subscribed())) {
                iv_sub.setVisibility(View.VISIBLE);
                tv_sub.setTextColor(getResources().getColor(R.color.color_ef662f));
                tv_sub.setTextSize(12);
                tv_sub.setText("订阅");
                is_sub = false;
            }
            iv_sub.setOnClickListener(this);
            tv_sub.setOnClickListener(this);
            tvOriginal.setText(StringUtil.formatString(detailEntity
                    .getVendorInfo().getName()));
            tvOriginal.setTextColor(getResources().getColor(R.color.color_0099ff));
            tvTime.setText(StringUtil.formatString(detailEntity.getBasicInfo()
                    .getUpdate_time()));
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTime
                    .getLayoutParams();
            // For vendor news, the time is aligned to the bottom of the round header image.
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.act_ri_header);
            tvTime.setLayoutParams(lp);

        }
        //点赞数
        String like_num;
        // Both the empty string and null become "0", so the like callbacks, which parse tv_like's
        // text, start from a number. "".equals(null) is false, so the null check after it is still
        // reached.
        if ("".equals(detailEntity.getBasicInfo().getLike_num())) {
            like_num = "0";
        } else if (detailEntity.getBasicInfo().getLike_num() == null) {
            like_num = "0";
        } else {
            like_num = detailEntity.getBasicInfo().getLike_num();
        }
        tv_like.setText(like_num);
        // Only "0" or "1" set isLike and the icon. Other values keep the previous state.
        if ("0".equals(detailEntity.getBasicInfo().getHas_liked())) {
            isLike = false;
            iv_like.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.news_unlike)));
        } else if ("1".equals(detailEntity.getBasicInfo().getHas_liked())) {
            //已赞
            iv_like.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.news_like)));
            isLike = true;
        }
        tvTitle.setText(StringUtil.formatString(detailEntity.getBasicInfo()
                .getTitle()));
        // Shows "view other comments (n)". formatString is applied to the text up to the count,
        // and the closing bracket is added after it.
        tvMoreComment.setText(StringUtil.formatString("查看其他评论（"
                + detailEntity.getBasicInfo().getCommentNum()) + "）");
        // An unset flag of 0 shows the icon unselected, and any other value, such as 1, shows it
        // selected.
        if (detailEntity.getBasicInfo().getHas_collected() == 0) {
            ivCollect.setSelected(false);
        } else {
            ivCollect.setSelected(true);
        }
        // The badge shows the exact comment count, for example 7, and is hidden at 0 or below.
        if (detailEntity.getBasicInfo().getCommentNum() > 0) {
            bd.show();
            bd.setText("" + detailEntity.getBasicInfo().getCommentNum());
        } else {
            bd.hide();
        }
        // The page address uses the basic-info id, while the share links in onClick use the newsId
        // field.
        wbContent.loadUrl("http://m.news.example/news/detail/"
                + detailEntity.getBasicInfo().getId() + ".html?embed=bamatoutiao");
        // Related news is hidden when the list is null or empty. Otherwise the shared list is
        // refilled and the adapter is told.
        if (detailEntity.getRelated() == null
                || detailEntity.getRelated().size() <= 0) {
            this.relativeHeadContainer.setVisibility(View.GONE);
        } else {
            relativeData.clear();
            relativeData.addAll(detailEntity.getRelated());
            relativeAdapter.notifyDataSetChanged();
            relativeHeadContainer.setVisibility(View.VISIBLE);
        }

        // Hot comments are replaced only when the new list is non-empty. A null or empty list
        // leaves whatever the adapter already shows.
        if (detailEntity.getHotComment() != null
                && detailEntity.getHotComment().size() > 0) {
            commentData.clear();
            commentData.addAll(detailEntity.getHotComment());
            commentAdapter.notifyDataSetChanged();
        }
    }



    /**
     * 加载新闻详情
     */
    private void loadData() {
        // The loading dialog is dismissed in the GET_NEWS_DETAIL branch of dataCallBack, whatever
        // the reply. Called from onResume and again after a comment is published.
        loadingDialog("正在加载...");
        new GetNewsDetailService(NewsDetailActivity.this,
                HttpTagUtil.GET_NEWS_DETAIL, this).getDetail(newsId + "");
    }

    /**
     * 发布评论
     */
    private void publish() {
        // Blank text is refused with a toast and no request. Otherwise the reply arrives under
        // PUBLISH_COMMENT.
        String comment = etComment.getText().toString();
        if (StringUtil.isBlank(comment)) {
            showToastText("您不能发表空评论");
        } else {
            new PublishCommentService(NewsDetailActivity.this,
                    HttpTagUtil.PUBLISH_COMMENT, this).publish(newsId + "",
                    comment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI, so the share library receives the results
        // of screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getActivityName() {
        return "NewsDetailActivity";
    }

    @SuppressLint("NewApi") @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSend:
                // When logged out, the login screen is opened with the comment-login action, and
                // the typed text stays in etComment. onEvent calls publish when the event later
                // arrives with 1.
                if (!DBService.isLogin()) {
                    Bundle loginBundle = new Bundle();
                    loginBundle.putInt("action", HomeTagUtil.ACTION_COMMENT_LOGIN);
                    gotoActivity(LoginActivity.class, loginBundle);
                    return;
                }
                publish();
                break;

            // The message icon and the "more comments" text both open CommentActivity with the
            // same newsId and imageUrl.
            case R.id.ivMessage:
                Bundle bundle = new Bundle();
                bundle.putInt("newsId", newsId);
                bundle.putString("imageUrl", imageUrl);
                gotoActivity(CommentActivity.class, bundle);
                break;
            case R.id.ivCollect:
                if (!DBService.isLogin()) {
                    // Collecting needs a login, but this login is opened without an action, so
                    // nothing resumes afterwards.
                    gotoActivity(LoginActivity.class);
                    return;
                }
                // Until the detail has loaded there is nothing to collect. Only exactly 1 cancels,
                // and any other value collects. The stored flag changes only when the request
                // succeeds (tags 40 and 41).
                if (detailEntity == null) {
                    return;
                }
                if (detailEntity.getBasicInfo().getHas_collected() == 1) {
                    //取消收藏
                    cancleCollect();
                } else {
                    //收藏
                    collect();
                }
                break;
            case R.id.ivShare:
                select();
                break;
            case R.id.back_btn:
                finish();
                break;
            //为了跳转到订阅页面
            case R.id.act_rl_head:
            case R.id.act_rl_headline:
                Intent subscribe = new Intent(this, SubscribeActivity.class);
                subscribe.putExtra("vendor_id", detailEntity.getVendorInfo().getVendor_id());
                startActivity(subscribe);
                break;
            //点击订阅
            case R.id.act_tv_subscribe:
            case R.id.act_iv_subscribe:
                // The button's look is switched at once, before the request is sent. The
                // CHECK_APP_SUBSCRIBE and CHECK_APP_UNSUBSCRIBE callbacks set is_sub only when the
                // status is 200.
                if (!is_sub) {
                    //如果未被订阅
                    iv_sub.setVisibility(View.GONE);
                    tv_sub.setTextColor(getResources().getColor(R.color.color_999999));
                    tv_sub.setTextSize(12);
                    tv_sub.setText("已订阅");
                    is_sub = false;
                    sendSubscribe(HttpTagUtil.CHECK_APP_SUBSCRIBE, getResources().getString(R.string.send_subscribe));
                } else {
                    //点击已订阅，转换成订阅状态：
                    iv_sub.setVisibility(View.VISIBLE);
                    tv_sub.setTextColor(getResources().getColor(R.color.color_ef662f));
                    tv_sub.setTextSize(12);
                    tv_sub.setText("订阅");
                    is_sub = true;
                    sendSubscribe(HttpTagUtil.CHECK_APP_UNSUBSCRIBE, getResources().getString(R.string.send_unsubscribe));
                }
                break;
            // Has no break, so after printing it falls through and shares exactly like the
            // dialog's ll_friend entry.
            case R.id.act_rl_wx:
                System.out.println("this is weixin");
            case R.id.ll_friend:
                // Sharing is skipped until the detail is loaded, because the title comes from the
                // basic info. The link is built from newsId, and imageUrl is whatever the intent
                // carried.
                if (detailEntity != null && detailEntity.getBasicInfo() != null) {
                    String linkUrl = "http://m.news.example/news/detail/" + newsId + ".html";
                    // selectPhotoDialog is still null if the inline buttons are used before the
                    // share dialog has ever been opened.
                    UMShareUtil.getInstance(this, selectPhotoDialog).shareToWX(detailEntity.getBasicInfo().getTitle(), imageUrl, linkUrl);
                }
                break;
            // The inline friends-circle button and the dialog's ll_sms entry share the same way,
            // through shareToWXCircle.
            case R.id.act_rl_wxfriends:
            case R.id.ll_sms:
                if (detailEntity != null && detailEntity.getBasicInfo() != null) {
                    String linkUrl = "http://m.news.example/news/detail/" + newsId + ".html";
                    UMShareUtil.getInstance(this, selectPhotoDialog).shareToWXCircle(detailEntity.getBasicInfo().getTitle(), imageUrl, linkUrl);
                }
                break;
            // Liking is ignored until the detail is loaded.
            case R.id.act_rl_likenum:
                if (detailEntity != null) {
                    sendIslike(detailEntity);
                }
                break;
            case R.id.tvMoreComment:
                Bundle b = new Bundle();
                b.putInt("newsId", newsId);
                b.putString("imageUrl", imageUrl);
                gotoActivity(CommentActivity.class, b);
                break;
        }
    }

    /**
     * 发送订阅
     *
     * @param mTag
     * @param url
     */
    public void sendSubscribe(int mTag, String url) {
        // Requires detailEntity with vendor info. The request URL comes from a string resource
        // chosen by the caller, and the reply returns under mTag.
        new HeadlinesSubscribeService(this, mTag, this).get(String.valueOf(
                detailEntity.getVendorInfo().getVendor_id()), url);
    }

    /**
     * 发送是否喜欢
     */
    public void sendIslike(NewsDetailDataEntity detailEntity) {
        // The parameter and this local shadow the detailEntity and newsId fields. The id sent is
        // the basic-info id, not the intent's newsId.
        String newsId = String.valueOf(detailEntity.getBasicInfo().getId());
        int mTag;
        String isLikeurl;
        // isLike flips when the request is sent, and flips back if it fails. The icon and count
        // change only in the 80 and 83 callbacks.
        if (!isLike) {
            mTag = HttpTagUtil.CHECK_APP_LIKE;
            isLikeurl = getResources().getString(R.string.send_like);
            isLike = true;
        } else {
            mTag = HttpTagUtil.CHECK_APP_UNLIKE;
            isLikeurl = getResources().getString(R.string.send_unlike);
            isLike = false;
        }
        new SendIsLikeService(this, mTag, this).sendLikeState(
                isLikeurl, newsId);
    }

    /**
     * 分享dialog
     */
    private void select() {
        // Builds a new bottom dialog on every share tap. Its two entries use this activity as
        // their click listener, so they reach the ll_friend and ll_sms cases in onClick.
        View view = View
                .inflate(this, R.layout.share_button, null);
        LinearLayout ll_friend = (LinearLayout) view
                .findViewById(R.id.ll_friend);
        LinearLayout ll_sms = (LinearLayout) view
                .findViewById(R.id.ll_sms);
        ll_friend.setOnClickListener(this);
        ll_sms.setOnClickListener(this);
        selectPhotoDialog = new Dialog(this);
        selectPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectPhotoDialog.setContentView(view);
        Window regionWindow = selectPhotoDialog
                .getWindow();
        // The window sits at the bottom, full width, with content height, and closes when the user
        // touches outside it.
        regionWindow.setGravity(Gravity.BOTTOM);
        regionWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        regionWindow.setWindowAnimations(R.style.view_animation);
        regionWindow.setBackgroundDrawable(dw);
        selectPhotoDialog.setCanceledOnTouchOutside(true);
        selectPhotoDialog.show();
    }

    private void collect() {
        // The reply arrives under COLLECT_ACTION, and only there are the stored flag and icon set
        // to collected.
        new CollectService(NewsDetailActivity.this,
                HttpTagUtil.COLLECT_ACTION, this).collect(newsId + "");
    }

    private void cancleCollect() {
        // The reply arrives under CANCLE_COLLECT, and only there are the stored flag and icon
        // cleared.
        new CancleCollectService(NewsDetailActivity.this,
                HttpTagUtil.CANCLE_COLLECT, this).cancle(newsId + "");
    }

    @Override
    public void dataCallBack(Object tag, int statusCode, Object result) {
        try {
            int mTag = (Integer) tag;
            switch (mTag) {
                case HttpTagUtil.GET_NEWS_DETAIL:
                    // Dismissed before the reply is checked, so a failed or null reply also closes
                    // the loading dialog.
                    dialogDismissNoDelay();
                    if (result != null) {
                        NewsDetailCallbackEntity entity = (NewsDetailCallbackEntity) result;
                        if (isSuccess(entity.getS())) {
                            // The new detail replaces the old one before setValue reads it, so
                            // every later click uses this reply's data.
                            detailEntity = entity.getData();
                            setValue();
                        }
                    }
                    break;
                case HttpTagUtil.CANCLE_COLLECT:
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;

                        // The stored flag and the icon change together and only on success, so the
                        // next collect click picks the matching request.
                        if (isSuccess(entity.getS())) {
                            detailEntity.getBasicInfo().setHas_collected(0);
                            ivCollect.setSelected(false);
                        }
                    }
                    break;
                case HttpTagUtil.COLLECT_ACTION:
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;

                        if (isSuccess(entity.getS())) {
                            detailEntity.getBasicInfo().setHas_collected(1);
                            ivCollect.setSelected(true);
                        }
                    }
                    break;
                case HttpTagUtil.CHECK_APP_SUBSCRIBE:
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;
                        // The subscribe replies compare the status with 200 directly instead of
                        // calling isSuccess.
                        if (entity.getS() == 200) {
                            showToastText("订阅成功");
                            is_sub = true;
                        }
                    }
                    break;
                case HttpTagUtil.CHECK_APP_UNSUBSCRIBE:
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;
                        if (entity.getS() == 200) {
                            showToastText("取消订阅成功");
                            is_sub = false;
                        }
                    }
                    break;
                case HttpTagUtil.CHECK_APP_LIKE:
                    // sendIslike set isLike to true before sending, so a null or unsuccessful
                    // reply sets it back to false.
                    if (result == null || !isSuccess(((BaseEntity) result).getS())) {
                        isLike = false;
                    }
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;
                        // The new count comes from the label, not from the entity. "12" becomes
                        // 13, and an empty label counts as 0, so it becomes 1.
                        String like_num = "".equals(tv_like.getText().toString()) ? 0 + ""
                                : tv_like.getText().toString();
                        if (isSuccess(entity.getS())) {

                            iv_like.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.news_like)));
                            int likeNum = Integer.parseInt(like_num) + 1;
                            tv_like.setText(String.valueOf(likeNum));
                        }
                    }
                    break;
                case HttpTagUtil.CHECK_APP_UNLIKE:
                    // sendIslike set isLike to false before sending, so a null or unsuccessful
                    // reply sets it back to true.
                    if (result == null || !isSuccess(((BaseEntity) result).getS())) {
                        isLike = true;
                    }
                    if (result != null) {
                        BaseEntity entity = (BaseEntity) result;
                        // "5" becomes 4. A label of "0" is read as 1 and so stays 0.
                        String like_num = "".equals(tv_like.getText().toString()) ? 0 + ""
                                : "0".equals(tv_like.getText().toString()) ? 1 + ""
                                : tv_like.getText().toString();
                        if (isSuccess(entity.getS())) {

                            iv_like.setImageBitmap(FileUtil.drawableToBitmap(getResources().getDrawable(R.drawable.news_unlike)));
                            int likeNum = Integer.parseInt(like_num) - 1;
                            tv_like.setText(String.valueOf(likeNum));
                        }
                    }
                    break;
                case HttpTagUtil.PUBLISH_COMMENT:
                    if (result != null) {
                        BaseEntity baseEntity = (BaseEntity) result;
                        if (isSuccess(baseEntity.getS())) {
                            showToastText("评论成功");
                            // The event is fired with 2, and this activity's onEvent republishes
                            // only on 1, so this does not send the comment again.
                            MyApplication.getInstance().getKvo()
                                    .fire(KVOEvents.COMMENT_LOGIN_COMEBACK, 2);
                            toggleKeyboard();
                            etComment.setText("");
                            Bundle bundle = new Bundle();
                            bundle.putInt("newsId", newsId);
                            bundle.putString("imageUrl", imageUrl);
                            // The comment list is opened for this news, and the detail is reloaded
                            // so the counts and hot comments refresh.
                            gotoActivity(CommentActivity.class, bundle);
                            loadData();
                        } else if (baseEntity.getS() == 900) {
                            showToastText("评论太频繁了");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(String event, Object... args) {
        try {
            if (event.equals(KVOEvents.COMMENT_LOGIN_COMEBACK)) {
                int tag = (Integer) args[0];
                if (tag == 1) {
                    publish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the detail on every resume, including on return from the login, comment and
        // subscribe screens.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer that onCreate registered, so the KVO hub no longer calls
        // onEvent on this activity.
        MyApplication.getInstance().getKvo()
                .removeObserver(KVOEvents.COMMENT_LOGIN_COMEBACK, this);
    }

    private void initBanner(FrameLayout fl) {
        // Builds the ad banner with a refresh setting of 30 and a listener that only logs failure
        // codes and success. It is added to the frame that the caller passes in, and the caller
        // then calls loadAD.
        bv = new BannerView(this, ADSize.BANNER, "YOUR_APP_ID", "YOUR_BANNER_POS_ID");
        bv.setRefresh(30);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(int i) {
                Log.e("tag :", "加载失败，eCode=" + i);
            }

            @Override
            public void onADReceiv() {
                Log.e("tag: ", "加载成功");
            }
        });
        fl.addView(bv);
    }
}
