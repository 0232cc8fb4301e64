/*
 * Builds the settings screen. onCreate inflates the bound layout and sends clicks on the fixed
 * rows to onClick. It then shows or hides the market, chat-service, QQ, feedback, history and
 * recommended-app rows based on the server configuration from SerCfgManager, the channel and the
 * audit mode. Floating-ball entries from the same configuration are added at runtime under a
 * master switch. Every title view that follows the font scale is collected in titleViews, and its
 * unscaled size is kept in textBaseSizes so onFontScaleChanged can rescale them all; the nested
 * RecAppAdapter lists recommended apps and opens each by deeplink or, failing that, in
 * SmartInfoDetailActivity.
 */
package com.smart.app.jijia.timelyInfo.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smart.app.jijia.timelyInfo.AppStoreCommentFactory;
import com.smart.app.jijia.timelyInfo.DebugLogUtil;
import com.smart.app.jijia.timelyInfo.FontScaleSetting;
import com.smart.app.jijia.timelyInfo.MyApplication;
import com.smart.app.jijia.timelyInfo.R;
import com.smart.app.jijia.timelyInfo.SerCfgManager;
import com.smart.app.jijia.timelyInfo.analysis.DataMap;
import com.smart.app.jijia.timelyInfo.analysis.Analytics;
import com.smart.app.jijia.timelyInfo.analysis.SettingEventLogger;
import com.smart.app.jijia.timelyInfo.UnitUtils;
import com.smart.app.jijia.timelyInfo.SharedPrefs;
import com.smart.app.jijia.timelyInfo.layoutbinding.ActivitySettingBinding;
import com.smart.app.jijia.timelyInfo.minors.MinorsModeSetDialog;
import com.smart.app.jijia.timelyInfo.minors.ReadMeActivity;
import com.smart.app.jijia.timelyInfo.network.resp.CfgGetResponse;
import com.smart.app.jijia.timelyInfo.network.resp.RecApp;
import com.smart.app.jijia.timelyInfo.ui.CustomDialog;
import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallBean;
import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallWidgetManager;
import com.smart.app.jijia.timelyInfo.ui.ballwidget.BallWidgetHelper;
import com.smart.app.jijia.timelyInfo.utils.ChannelConfig;
import com.smart.app.jijia.timelyInfo.utils.IntentUtils;
import com.smart.app.jijia.timelyInfo.utils.ChannelUtils;
import com.smart.app.jijia.timelyInfo.utils.StatusBarHelper;
import com.smart.system.commonlib.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.baiducpu.CpuNativeDataLoader;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements FontScaleSetting.OnFontScaleChangedListener, View.OnClickListener {
    private final String TAG = "SettingActivity";


    private RecyclerView recyclerView;
    private ActivitySettingBinding binding;
    /**
     * Views resized on a font-scale change, kept index-aligned with textBaseSizes; anything
     * appended after textBaseSizes is built in onCreate would have no base size.
     */
    private List<TextView> titleViews = null;
    /**
     * Each entry is the matching view's text size in pixels divided by the font scale in force at
     * creation, that is, its size at scale 1.0.
     */
    private float[] textBaseSizes = null;
    /**
     * Null when AppStoreCommentFactory.create returns no helper for the channel; each use checks
     * for null first.
     */
    private @Nullable AppStoreCommentFactory.Comment commentHelper;
    private RelativeLayout container;

    /**
     * Opens the ball's target and logs the click together with the master switch state at that
     * moment, so the event records whether the floating ball is enabled.
     */
    private void onBallItemClick(BallBean ballBean, SettingItemSwitch settingItemSwitch, View view) {
        BallWidgetHelper.openBall(getActivity(), ballBean);
        SettingEventLogger.onBallClick(ballBean, null, "setting", null, settingItemSwitch.getSwitch().isChecked());
    }

    /**
     * Posts a nickname, a fixed avatar URL and an openid built from the user id to the configured
     * feedback page, then records the click.
     */
    private void onFeedbackClick() {
        String feedbackUrl = SerCfgManager.getInstance().getCfgDto().getFeedbackUrl();
        String userId = CpuNativeDataLoader.getUserId(this);
        // Only the first six characters are kept, and they serve as both the nickname suffix and
        // the openid; for example "abcdef123" becomes "abcdef", while ids of six characters or
        // fewer are used whole.
        if (userId.length() > 6) {
            userId = userId.substring(0, 6);
        }
        final String nick = "热心用户_" + userId;
        DebugLogUtil.debug(TAG, "openId:" + userId);
        String params = "nickname=" + nick + "&avatar=https://txc.qq.com/static/desktop/img/products/def-product-logo.png&openid=" + userId;
        BrowserActivity.startWithPostData(getActivity(), feedbackUrl, params);
        Analytics.onEvent(getContext(), "click_feedback", DataMap.get().append("scene", "setting"));
    }

    /**
     * Asks for confirmation before leaving the app for the chat service. The positive button goes
     * to onWeChatDialogPositive, and unlike the QQ dialog this one can be cancelled.
     */
    private void showWeChatDialog(@SuppressWarnings("unused") View anchor) {
        CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
        builder.setMessage("您有什么建议来微信群和我们说说吧～");
        builder.setPositiveButton("启动微信", this::onWeChatDialogPositive);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * 打开微信客服
     *
     * @param context Activity context
     * @param appId   WXAPIFactory.createWXAPI使用的appId
     * @param corpId  企业ID
     * @param url     对应客服的URL连接
     */
    public static void openWeChatService(Context context, String appId, String corpId, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // The request is sent only when the installed client's supported API level reaches the
        // customer-service threshold; any lower level gets a long toast and no request.
        int wxSdkVersion = api.getWXAppSupportAPI();
        // 微信客服所需的最低微信版本
        if (wxSdkVersion >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            api.sendReq(req);
        } else {
            Toast.makeText(context, "请先安装微信客户端或升级最新版本", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * All three conditions must hold: a helper exists for the channel, the channel level is at
     * least 10 or the build is a debug build, and the helper reports availability.
     * Short-circuiting means isAvailable is never called on a null helper or for a low-level
     * release channel.
     */
    private boolean isMarketCommentAvailable() {
        return commentHelper != null &&
                (ChannelConfig.getLevel() >= 10 || DebugLogUtil.isDebug()) &&
                commentHelper.isAvailable(getActivity());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusBar(this, -1, -1, true);
        DebugLogUtil.debug(TAG, TAG + ".onCreate savedInstanceState:" + savedInstanceState);
        // The binding supplies the root view and the typed row references used throughout
        // onCreate.
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        container = findViewById(R.id.container);

        // Every fixed row shares this activity as its click listener, and onClick dispatches on
        // the view id, so each row's layout id must match a case there.
        binding.backButton.setOnClickListener(this);
        binding.historyItem.setOnClickListener(this);
        binding.favoriteItem.setOnClickListener(this);
        binding.fontItem.setOnClickListener(this);
        binding.minorsModeItem.setOnClickListener(this);
        binding.privacyItem.setOnClickListener(this);
        binding.userAgreementItem.setOnClickListener(this);
        binding.qqItem.setOnClickListener(this);
        binding.feedbackItem.setOnClickListener(this);
        binding.wechatServiceItem.setOnClickListener(this);
        binding.marketItem.setOnClickListener(this);


        // asListExcludeNull drops any row that has no title view. The returned list must accept
        // add(), because ball rows are appended to it further down.
        titleViews = CommonUtils.asListExcludeNull(
                binding.titleText,
                binding.historyItem.getTitleTextView(),
                binding.favoriteItem.getTitleTextView(),
                binding.fontItem.getTitleTextView(),
                binding.fontItem.getValueTextView(),
                binding.personalRecommendItem.getTitleTextView(),
                binding.minorsModeItem.getTitleTextView(),
                binding.privacyItem.getTitleTextView(),
                binding.userAgreementItem.getTitleTextView(),
                binding.qqItem.getTitleTextView(),
                binding.wechatServiceItem.getTitleTextView(),
                binding.marketItem.getTitleTextView(),
                binding.feedbackItem.getTitleTextView()
        );

        recyclerView = findViewById(R.id.recyclerView);

        // The whole recommended-apps section (list, divider and heading) appears only when the
        // configuration holds at least one app.
        List<RecApp> recApps = SerCfgManager.getInstance().getRecApps();
        if (!recApps.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            binding.recommendAppsDivider.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_recommend_apps).setVisibility(View.VISIBLE);
            // 设置 RecyclerView 的 LayoutManager
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // Nested scrolling is off so the list does not scroll on its own inside the page;
            // fixed size lets the RecyclerView skip relayout when items change.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusable(false);
            recyclerView.setHasFixedSize(true);
            RecAppAdapter adapter = new RecAppAdapter(recApps, this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            binding.recommendAppsDivider.setVisibility(View.GONE);
            findViewById(R.id.tv_recommend_apps).setVisibility(View.GONE);
        }

        // The scale is read once. It serves both as the font row's label and as the divisor for
        // textBaseSizes, so the base sizes assume the views are currently drawn at this scale.
        final float scale = FontScaleSetting.getFontScale();
        binding.fontItem.setValue(FontScaleSetting.getScaleLabel(scale));

        // In app-market audit mode, the history row, the favorites row and its divider are all
        // hidden.
        if (SmartInfoStream.isAppMarketAuditMode(true)) {
            binding.historyItem.setVisibility(View.GONE);
            binding.favoriteItem.setVisibility(View.GONE);
            binding.favoriteDivider.setVisibility(View.GONE);
        } else {
            binding.historyItem.setVisibility(View.VISIBLE);
            binding.favoriteItem.setVisibility(View.VISIBLE);
            binding.favoriteDivider.setVisibility(View.VISIBLE);
        }

        // commentHelper must be assigned before isMarketCommentAvailable runs, because that method
        // reads it.
        commentHelper = AppStoreCommentFactory.create(MyApplication.getChannel());
        boolean marketCommentAvailable = isMarketCommentAvailable();
        CfgGetResponse.CfgDTO cfgDTO = SerCfgManager.getInstance().getCfgResponse().getCfg();
        // The WeChat row needs both a corp id and a service URL. The QQ row needs both a number
        // and a key. The feedback row needs an unrestricted channel, API 27 (O_MR1) or newer, and
        // a feedback URL.
        boolean wxServiceAvailable = !(TextUtils.isEmpty(cfgDTO.getWxCorpId()) || TextUtils.isEmpty(cfgDTO.getWxCustomerServiceUrl()));
        boolean qqServiceAvailable = !(TextUtils.isEmpty(cfgDTO.getQq()) || TextUtils.isEmpty(cfgDTO.getQqKey()));
        boolean feedbackAvailable = !ChannelUtils.isRestrictedChannel() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !TextUtils.isEmpty(cfgDTO.getFeedbackUrl());
        if (marketCommentAvailable) {
            binding.marketItem.setVisibility(View.VISIBLE);
            binding.marketDivider.setVisibility(View.VISIBLE);
        } else {
            binding.marketItem.setVisibility(View.GONE);
            binding.marketDivider.setVisibility(View.GONE);
        }

        if (wxServiceAvailable) {
            binding.wechatServiceItem.setVisibility(View.VISIBLE);
            binding.wechatServiceDivider.setVisibility(View.VISIBLE);
        } else {
            binding.wechatServiceItem.setVisibility(View.GONE);
            binding.wechatServiceDivider.setVisibility(View.GONE);
        }

        if (qqServiceAvailable) {
            binding.qqItem.setVisibility(View.VISIBLE);
            // The row value shows the configured number, for example "QQ:12345".
            binding.qqItem.setValue("QQ:" + cfgDTO.getQq());
        } else {
            binding.qqItem.setVisibility(View.GONE);
        }

        if (feedbackAvailable) {
            binding.feedbackItem.setVisibility(View.VISIBLE);
            binding.feedbackDivider.setVisibility(View.VISIBLE);
        } else {
            binding.feedbackItem.setVisibility(View.GONE);
            binding.feedbackDivider.setVisibility(View.GONE);
        }

        // The switch defaults to on when nothing is stored. Its listener is attached after
        // setChecked, so setting the initial state neither writes the preference nor calls the
        // SDK.
        binding.personalRecommendItem.getSwitch().setChecked(SharedPrefs.getBoolean("personalized_recommendation", true));
        binding.personalRecommendItem.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference and the info-stream SDK are updated together on every toggle.
                SharedPrefs.putBoolean("personalized_recommendation", isChecked);
                SmartInfoStream.setPersonalRecommend(isChecked);
            }
        });

        List<BallBean> ballBeans = SerCfgManager.getInstance().getCfgResponse().getCfg().getBalls();
        // prepare receives the ball list even when it is empty or null, whereas the rows below are
        // built only for a non-empty list.
        BallWidgetHelper.prepare(getContext(), ballBeans);
        if (!IntentUtils.isEmpty(ballBeans)) {
            int paddingLeft = ViewUtils.dp2px(getContext(), 25);
            int paddingRight = ViewUtils.dp2px(getContext(), 20);
            int paddingTop = ViewUtils.dp2px(getContext(), 12);
            // Built in code with the same padding, minimum height, background and text size as the
            // ball rows so the two match visually; it defaults to on when no preference is stored.
            final SettingItemSwitch ballSwitch = new SettingItemSwitch(getContext(), null);
            ballSwitch.setMinimumHeight(ViewUtils.dp2px(getContext(), 50));
            ballSwitch.setPadding(paddingLeft, paddingTop, paddingRight, paddingTop);
            ballSwitch.setBackgroundResource(R.drawable.android_common_setting_item_bg);
            ballSwitch.setTitle("在首页显示悬浮球");
            ballSwitch.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.android_common_txt_size_level_1));
            ballSwitch.setChecked(SharedPrefs.getBoolean("ball_widget_enable", true));
            ballSwitch.getSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                  @Override
                                                                  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                                      // Each toggle persists the choice, logs it and
                                                                      // enables or disables the floating-ball manager.
                                                                      SharedPrefs.putBoolean("ball_widget_enable", isChecked);
                                                                      SettingEventLogger.onBallWidgetSwitch(isChecked);
                                                                      BallWidgetManager.getInstance().setEnable("onCheckedChanged", isChecked);
                                                                  }
                                                              }
            );
            binding.ballContainer.addView(ballSwitch, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The master switch title joins the views that follow the font scale.
            titleViews.add(ballSwitch.getTitleTextView());

            // A ball that fails isAvailable is skipped entirely, divider included. Each shown ball
            // gets a 1 px divider above its row.
            for (int i = 0; i < ballBeans.size(); i++) {
                final BallBean ballBean = ballBeans.get(i);
                if (!BallWidgetHelper.isAvailable(ballBean)) {
                    continue;
                }
                {
                    View split = new View(getContext());
                    split.setBackgroundColor(0xfff0f0f0);
                    binding.ballContainer.addView(split, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }

                final SettingItem settingItem = new SettingItem(getContext(), null);
                settingItem.setTitle(ballBean.getName());
                settingItem.getTitleTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.android_common_txt_size_level_1));
                settingItem.setMinimumHeight(ViewUtils.dp2px(getContext(), 50));
                settingItem.setPadding(paddingLeft, paddingTop, paddingRight, paddingTop);
                settingItem.setBackgroundResource(R.drawable.android_common_setting_item_bg);
                // Each row captures its own ballBean along with the master switch, whose checked
                // state is read when the row is clicked.
                settingItem.setOnClickListener(v -> onBallItemClick(ballBean, ballSwitch, v));
                binding.ballContainer.addView(settingItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Ball row titles are added before textBaseSizes is built, so they get base sizes
                // too.
                titleViews.add(settingItem.getTitleTextView());
            }
        }

        // 记录设置页文本的初始尺寸，在(onFontScaleChanged)使用
        textBaseSizes = new float[titleViews.size()];
        for (int i = 0; i < titleViews.size(); i++) {
            TextView tv = titleViews.get(i);
            DebugLogUtil.debug(TAG, "tv:" + tv.getText() + " -> " + tv.getTextSize());
            // For example, a 36 px title at scale 1.2 stores 30, so a later change to scale 1.5
            // yields 45 px.
            textBaseSizes[i] = tv.getTextSize() / scale;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void closeActivity() {
        finish();
    }

    public void onFontScaleClick() {
        // This activity is passed as the listener, so choosing a scale in the dialog calls
        // onFontScaleChanged.
        FontScaleSetting.showDialog(this, "setting", this);
    }

    @Override
    public void onFontScaleChanged(float scale) {
        for (int i = 0; i < titleViews.size(); i++) {
            // The base size times the new scale gives pixels, which are converted to sp because
            // TextView.setTextSize(float) treats its argument as sp.
            float size = UnitUtils.px2sp(this, textBaseSizes[i] * scale);
            titleViews.get(i).setTextSize(size);
        }

        // The font row label is refreshed after resizing so it names the newly chosen scale.
        binding.fontItem.setValue(FontScaleSetting.getScaleLabel(scale));
    }

    @Keep
    public void onClickMarket(View view) {
        // Also reached from onClick for the market row; does nothing when no helper exists for the
        // channel.
        if (commentHelper != null) {
            commentHelper.launch(this);
        }
    }

    public void showQqDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("您有什么建议来QQ群和我们说说吧～");
        builder.setPositiveButton("启动QQ", this::onQqDialogPositive);
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        // Not cancelable, so only the two buttons close this dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    public void onPrivacyClick() {
        openInBrowser("https://app.example/static/privacy/privacy.html?pkg=com.smart.app.jijia.timelyInfo");

        // The event is recorded after the browser activity has been started.
        Analytics.onEvent(this, "click_privacy_policy", DataMap.get().append("scene", "setting"));
    }

    public void onUserAgreementClick() {
        openInBrowser("http://app.example/static/privacy/videoprotocol.html");

        Analytics.onEvent(this, "click_user_agreement", DataMap.get().append("scene", "setting"));
    }

    private void openInBrowser(String url) {
        // The custom action, combined with setPackage, limits resolution to this app's own browser
        // activity. NEW_TASK is added as a flag.
        final Intent intent = new Intent("com.smart.app.jijia.timelyInfo.ACTION_START_BROWSER_ACTIVITY");
        intent.setPackage(getPackageName());
        intent.setData(Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public boolean openQqChat(String key) {
        Intent intent = new Intent();
        // The key is appended raw as the final query parameter of the already-encoded target URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // Returns false when startActivity throws, for example when no installed app handles the
        // scheme; the caller then shows a toast.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // Ids without a case are ignored. The personal-recommendation row registers no click
        // listener here because its switch handles changes itself.
        switch (view.getId()) {
            case R.id.btn_back:
                closeActivity();
                break;
            case R.id.item_history:
                SmartInfoStream.getInstance().startHistoryActivity(SettingActivity.this, "setting");
                break;
            case R.id.item_collect:
                SmartInfoStream.getInstance().startFavoriteActivity(SettingActivity.this, "setting");
                break;
            case R.id.item_feedback:
                onFeedbackClick();
                break;
            case R.id.item_font:
                onFontScaleClick();
                break;
            case R.id.item_qq:
                showQqDialog();
                break;
            case R.id.item_market:
                onClickMarket(view);
                break;
            case R.id.item_minor_mode:
                // The dialog's choice is delivered to onMinorsModeSelected.
                MinorsModeSetDialog.show(this, false, this::onMinorsModeSelected, container, false);
                break;
            case R.id.item_privacy_policy:
                onPrivacyClick();
                break;
            case R.id.item_user_agreement:
                onUserAgreementClick();
                break;
            case R.id.item_wechat_service:
                showWeChatDialog(view);
                break;
        }
    }

    private void onMinorsModeSelected(int which) {
        // Only choice 1 opens the read-me page, but every choice is logged.
        if (which == 1) {
            ReadMeActivity.start(this);
        }
        SettingEventLogger.onMinorsModeSelect("setting", which);
    }

    private void onQqDialogPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Uses the key from SerCfgManager.getQqKey(), not the qqKey checked when the row was made visible.
        boolean qqIntentAvailable = openQqChat(SerCfgManager.getInstance().getQqKey());
        // A false return means no app accepted the chat intent.
        if (!qqIntentAvailable) {
            Toast.makeText(this, "请先安装手Q客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void onWeChatDialogPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The configuration is read again at click time rather than reusing the values checked in
        // onCreate.
        CfgGetResponse.CfgDTO cfgDTO = SerCfgManager.getInstance().getCfgResponse().getCfg();
        openWeChatService(getActivity(),
                "YOUR_WX_APP_ID",
                cfgDTO.getWxCorpId(),
                cfgDTO.getWxCustomerServiceUrl());
    }

    /**
     * Displays recommended apps. It holds the list and context passed in, and every count and bind
     * reads that list directly.
     */
    public class RecAppAdapter extends RecyclerView.Adapter<RecAppAdapter.AppViewHolder> {

        private List<RecApp> recApps;
        private Context context;

        public RecAppAdapter(List<RecApp> recApps, Context context) {
            this.recApps = recApps;
            this.context = context;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            final RecApp app = recApps.get(position);
            // Logs an exposure on every bind, so the same app is logged again whenever its
            // position is rebound.
            Analytics.onEvent(MyApplication.getInstance(),
                    "rec_app_exp", DataMap.get().append("pkgName", app.getPkgName()));
            holder.title.setText(app.getTitle());
            holder.subtitle.setText(app.getSub());
            // The icon loads only when a picture URL exists; otherwise the view keeps whatever the
            // layout or an earlier bind left in it.
            if (!TextUtils.isEmpty(app.getPic())) {
                Glide.with(context).load(app.getPic()).into(holder.icon);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent(MyApplication.getInstance(),
                            "rec_app_click", DataMap.get().append("pkgName", app.getPkgName()));
                    // The deeplink is tried first. Only when openDeeplink reports it unhandled
                    // does the app's URL open in the detail activity, with the fixed pos id
                    // "defPosId" and an empty channel id.
                    boolean handled = IntentUtils.openDeeplink(context, app.getDeeplink());
                    if (!handled) {
                        Intent intent = SmartInfoDetailActivity.createIntent("defPosId", app.getURL(), "");
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rec_app, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return recApps.size();
        }

        /**
         * Looks up the icon, title and subtitle views once per inflated item so binding does not
         * search the tree again.
         */
        class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView subtitle;

            public AppViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.image_cp_icon);
                title = itemView.findViewById(R.id.text_title);
                subtitle = itemView.findViewById(R.id.text_subtitle);
            }
        }
    }
}
