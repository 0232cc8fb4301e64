/*
 * Inflates R.layout.activity_setting and looks up every row, divider and container the settings
 * page uses, once, into final fields. Callers get an instance only from inflate and reach the root
 * view through getRoot.
 */
package com.smart.app.jijia.timelyInfo.layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.smart.app.jijia.timelyInfo.R;
import com.smart.system.uikit.setting.SettingItem;
import com.smart.system.uikit.setting.SettingItemSwitch;

/**
 * View binding for R.layout.activity_setting, written by hand in the style of the generated ones.
 */
public final class ActivitySettingBinding {
    /**
     * Private and reachable only through getRoot.
     */
    private final RelativeLayout rootView;

    /**
     * From R.id.btn_back.
     */
    public final TextView backButton;

    public final TextView titleText;

    public final SettingItem historyItem;

    /**
     * Looked up by R.id.item_collect.
     */
    public final SettingItem favoriteItem;

    /**
     * Looked up by R.id.divider_favorite, separately from favoriteItem.
     */
    public final View favoriteDivider;

    public final SettingItem fontItem;

    /**
     * The one row typed as SettingItemSwitch rather than SettingItem.
     */
    public final SettingItemSwitch personalRecommendItem;

    public final SettingItem minorsModeItem;

    public final SettingItem privacyItem;

    public final SettingItem userAgreementItem;

    public final SettingItem qqItem;

    public final View wechatServiceDivider;

    public final SettingItem wechatServiceItem;

    public final View feedbackDivider;

    public final SettingItem feedbackItem;

    public final View marketDivider;

    public final SettingItem marketItem;

    /**
     * A LinearLayout from R.id.ball_container, unlike the single-row fields.
     */
    public final LinearLayout ballContainer;

    /**
     * From R.id.divider_recommend_apps. No item field in this binding goes with it.
     */
    public final View recommendAppsDivider;

    /**
     * Private, so only inflate builds an instance. The parameters follow the field order, and any
     * change to the fields must be made in this constructor, the assignments and the call in
     * inflate.
     */
    private ActivitySettingBinding(RelativeLayout rootView,
            TextView backButton,
            TextView titleText,
            SettingItem historyItem,
            SettingItem favoriteItem,
            View favoriteDivider,
            SettingItem fontItem,
            SettingItemSwitch personalRecommendItem,
            SettingItem minorsModeItem,
            SettingItem privacyItem,
            SettingItem userAgreementItem,
            SettingItem qqItem,
            View wechatServiceDivider,
            SettingItem wechatServiceItem,
            View feedbackDivider,
            SettingItem feedbackItem,
            View marketDivider,
            SettingItem marketItem,
            LinearLayout ballContainer,
            View recommendAppsDivider) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.historyItem = historyItem;
        this.favoriteItem = favoriteItem;
        this.favoriteDivider = favoriteDivider;
        this.fontItem = fontItem;
        this.personalRecommendItem = personalRecommendItem;
        this.minorsModeItem = minorsModeItem;
        this.privacyItem = privacyItem;
        this.userAgreementItem = userAgreementItem;
        this.qqItem = qqItem;
        this.wechatServiceDivider = wechatServiceDivider;
        this.wechatServiceItem = wechatServiceItem;
        this.feedbackDivider = feedbackDivider;
        this.feedbackItem = feedbackItem;
        this.marketDivider = marketDivider;
        this.marketItem = marketItem;
        this.ballContainer = ballContainer;
        this.recommendAppsDivider = recommendAppsDivider;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // The layout's root must be a RelativeLayout or the cast throws. With a null parent, its
        // XML layout params are not applied until the root is placed in a parent.
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.activity_setting, null, false);
        // The lookups are not checked, so an id missing from the layout leaves its field null.
        TextView backButton = root.findViewById(R.id.btn_back);
        TextView titleText = root.findViewById(R.id.text_title);
        SettingItem historyItem = root.findViewById(R.id.item_history);
        SettingItem favoriteItem = root.findViewById(R.id.item_collect);
        View favoriteDivider = root.findViewById(R.id.divider_favorite);
        SettingItem fontItem = root.findViewById(R.id.item_font);
        SettingItemSwitch personalRecommendItem = root.findViewById(R.id.item_personal_recommend);
        SettingItem minorsModeItem = root.findViewById(R.id.item_minor_mode);
        SettingItem privacyItem = root.findViewById(R.id.item_privacy_policy);
        SettingItem userAgreementItem = root.findViewById(R.id.item_user_agreement);
        SettingItem qqItem = root.findViewById(R.id.item_qq);
        View wechatServiceDivider = root.findViewById(R.id.divider_wechat_service);
        SettingItem wechatServiceItem = root.findViewById(R.id.item_wechat_service);
        View feedbackDivider = root.findViewById(R.id.divider_feedback);
        SettingItem feedbackItem = root.findViewById(R.id.item_feedback);
        View marketDivider = root.findViewById(R.id.divider_market);
        SettingItem marketItem = root.findViewById(R.id.item_market);
        LinearLayout ballContainer = root.findViewById(R.id.ball_container);
        View recommendAppsDivider = root.findViewById(R.id.divider_recommend_apps);
        return new ActivitySettingBinding(root,
                backButton, titleText, historyItem, favoriteItem, favoriteDivider, fontItem,
                personalRecommendItem, minorsModeItem, privacyItem, userAgreementItem, qqItem,
                wechatServiceDivider, wechatServiceItem, feedbackDivider, feedbackItem,
                marketDivider, marketItem, ballContainer, recommendAppsDivider);
    }
}
