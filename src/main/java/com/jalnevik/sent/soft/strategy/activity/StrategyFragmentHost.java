package com.jalnevik.sent.soft.strategy.activity;

import androidx.fragment.app.Fragment;

/**
 * 用于托管 {@link StrategyFragment} 的 {@link android.app.Activity}.
 */
public interface StrategyFragmentHost {
    /**
     * {@link android.app.Activity} 被 {@link StrategyFragment} 依附时被调用
     *
     * @param fragment 被依附的 {@link StrategyFragment},
     */
    void onFragmentAttached(Fragment fragment);

    /**
     * {@link android.app.Activity} 被 {@link StrategyFragment} 脱离时被调用
     *
     * @param fragment 被脱离的 {@link StrategyFragment},
     */
    void onFragmentDetached(Fragment fragment);
}
