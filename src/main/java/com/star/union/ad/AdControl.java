/*
 * Manages rewarded video ads through AppLovin MAX in one shared instance. initAdSDK stores signing
 * settings, fetches slot configuration on a worker thread and posts the result to the handler,
 * which fills a slot-to-aggregate-id map and a map of StateAd records keyed by aggregate id. It
 * also starts AppLovin and a HandlerThread that, every five seconds, loads up to three rewarded
 * slots that are new or failed. showAd turns a caller's slot id into its StateAd and plays it;
 * load and play events go to the StarAdListener. initAdSDK must run before showAd or isReady,
 * because it sets the activity and the ads map.
 */
package com.star.union.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSettings;
import com.star.union.ad.bean.AdData;
import com.star.union.ad.bean.AdResDetail;
import com.star.union.ad.bean.ClientConfigBean;
import com.star.union.ad.http.AdHttpUtils;
import com.star.union.ad.http.BaseAdResponse;
import com.star.union.ad.listener.StarAdListener;
import com.star.union.ad.util.ClientConfigUtils;
import com.star.union.ad.util.MConstant;
import com.star.union.ad.util.SignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdControl {
    private static AdControl instance;
    /**
     * Bound to the looper of the thread that first calls getInstance; the config result and every
     * show request run on it.
     */
    private final Handler handler = new Handler();
    /**
     * One worker thread runs the slot configuration request off the handler's thread.
     */
    private final ExecutorService pool = Executors.newScheduledThreadPool(1);
    /**
     * Maps slot id to aggregate ad id; it stays null until a successful response with slots, and
     * showAd reports an error until then.
     */
    private Map<String, String> pangolinAppIds;
    private Activity activity;
    private Handler loadHandler;
    private HandlerThread loadThread;
    /**
     * Keyed by aggregate ad id and recreated on each initAdSDK call, so earlier records are
     * dropped.
     */
    private Map<String, StateAd> ads;
    private StarAdListener starAdListener;

    public static AdControl getInstance() {
        if (instance == null) {
            instance = new AdControl();
        }
        return instance;
    }

    public void setStarAdListener(StarAdListener starAdListener) {
        this.starAdListener = starAdListener;
    }

    public void showDebugger() {
        if (activity != null) {
            AppLovinSdk.getInstance(activity).showMediationDebugger();
            AppLovinSdk.getInstance(activity).getSettings().setCreativeDebuggerEnabled(true);
            AppLovinSdk.getInstance(activity).showCreativeDebugger();
        }
    }

    /**
     * ThirdAd's form: configFile is not read, because ClientConfigUtils reads its one fixed asset.
     */
    public void initAdSDK(final Activity activity, final int game_id, final List<String> slot_ids, String configFile) {
        initAdSDK(activity, game_id, slot_ids);
    }

    public void initAdSDK(final Activity activity, final int game_id, final List<String> slot_ids) {
        Logger.d("中台-广告SDK-初始化API");
        ClientConfigUtils clientConfigUtils = ClientConfigUtils.INSTANCE;
        // Loads the client config once; if it still is not loaded afterwards, the method returns
        // without starting anything.
        if (!clientConfigUtils.isInitClientSuccess()) {
            clientConfigUtils.initConfig(activity);
        }
        if (clientConfigUtils.isInitClientSuccess()) {
            ClientConfigBean configBean = ClientConfigUtils.appConfig;
            initAdSDK(activity, configBean.getSign_key(), configBean.getSign_pub_key(), configBean.getOpen_gateway(), game_id, slot_ids);
        }
    }

    /**
     * 广告初始化
     *
     * @param activity
     */
    public void initAdSDK(final Activity activity, String SIGN_KEY, String PUBLIC_KEY, String[] operation, final int game_id, final List<String> slot_ids) {
        // These global settings are stored before the network request below is started.
        MConstant.INSTANCE.setSIGN_KEY(SIGN_KEY);
        SignUtil.INSTANCE.setPublicKey(PUBLIC_KEY);
        AdHttpUtils.setOperation(operation);

        this.activity = activity;
        ads = new ConcurrentHashMap<>();

        pool.execute(new Runnable() {
            @Override
            public void run() {
                final BaseAdResponse adResponse = AdHttpUtils.loadAdsData(game_id, slot_ids);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 20000 fills the maps; any other code leaves the new ads map
                        // empty and pangolinAppIds as it was.
                        if (adResponse.getCode() == 20000) {
                            List<AdData> slots = ((AdResDetail) adResponse.getObject()).getSlot_confs();
                            if (slots != null && !slots.isEmpty()) {
                                // The map is replaced only when the slot list is non-empty; a null
                                // or empty list keeps the previous mapping.
                                pangolinAppIds = new HashMap<>();
                                for (int i = 0; i < slots.size(); i++) {
                                    pangolinAppIds.put(slots.get(i).getSlot_id(), slots.get(i).getAgg_ad_id());
                                    // When two slots share an aggregate id, both slot ids map to
                                    // it but only the first slot's data becomes a StateAd; for
                                    // example A→X and B→X give one record for X.
                                    if (!ads.containsKey(slots.get(i).getAgg_ad_id())) {
                                        ads.put(slots.get(i).getAgg_ad_id(), new StateAd(slots.get(i)));
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration config) {
                // APPLIES sets consent true and DOES_NOT_APPLY sets it false; any other state
                // leaves consent untouched.
                if (config.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    AppLovinPrivacySettings.setHasUserConsent(true, activity);
                } else if (config.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                    AppLovinPrivacySettings.setHasUserConsent(false, activity);
                }
            }
        });

        AdSettings.setDataProcessingOptions(new String[]{});
        //启动广告加载线程
        if (loadThread != null) {
            loadThread.quit();
        }
        loadThread = new HandlerThread(getClass().getSimpleName());
        loadThread.start();
        loadHandler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                int loadNum = 0;
                for (StateAd ad : ads.values()) {
                    if (ad.slot.getSlot_type() == 1) {
                        if (ad.state == AdConstants.RewardLoadState.INIT || ad.state == AdConstants.RewardLoadState.LOAD_FAILED) {
                            loadAd(activity, ad);
                            loadNum++;
                        }
                    }
                    // Checked after every entry, so a pass never starts more than three loads.
                    if (loadNum == 3) {
                        break;
                    }
                }
                sendEmptyMessageDelayed(0, 5_000);
            }
        };
        // The first pass runs at once; if the config response has not arrived, ads is empty,
        // nothing loads and the next try comes five seconds later.
        loadHandler.sendEmptyMessage(0);
    }

    /**
     * adId is a slot id; an unknown one leaves the lookup key empty and normally ends at the
     * second error toast.
     */
    public void showAd(final String adId) {
        if (pangolinAppIds == null) {
            Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
            return;
        }
        String aggAdId = "";
        for (Map.Entry<String, String> slot : pangolinAppIds.entrySet()) {
            if (adId.equals(slot.getKey())) {
                aggAdId = pangolinAppIds.get(slot.getKey());
                break;
            }
        }
        StateAd stateAd = ads.get(aggAdId);
        if (stateAd == null) {
            Toast.makeText(activity, "play error-->server ad params config error!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only slot type 1 is played; other types return without any feedback.
        if (stateAd.slot != null && stateAd.slot.getSlot_type() != null && stateAd.slot.getSlot_type() == 1) {
            stateAd.showAd(activity, stateAd);
        }
    }

    /**
     * Uses adId directly as an ads key, without the slot-to-aggregate mapping showAd applies, and
     * is true only in state CACHED; it shares the instance lock with loadAd.
     */
    public synchronized boolean isReady(String adId) {
        StateAd stateAd = ads.get(adId);
        if (stateAd != null) {
            return stateAd.state == AdConstants.RewardLoadState.CACHED;
        }
        return false;
    }

    /** Only rewarded ads are shown here, so there is no banner to destroy. */
    public void destroyBannerAd() {
    }

    /**
     * 加载广告
     *
     * @param stateAd
     */
    private synchronized void loadAd(Activity activity, StateAd stateAd) {
        if (stateAd.rewardVideoAd != null && stateAd.rewardVideoAd.isReady()) {
            return;
        }
        Logger.d("开始加载激励视频广告");
        stateAd.state = AdConstants.RewardLoadState.LOADING;
        MaxRewardedAd adSlot = genAdSlot(activity, stateAd);
        adSlot.loadAd();
        adSlot.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                Logger.d("激励视频加载完成");
                // Keeping the loaded object lets StateAd.showAd reuse it instead of fetching a new
                // instance.
                stateAd.rewardVideoAd = adSlot;
                if (stateAd.rewardVideoAd.isReady()) {
                    stateAd.state = AdConstants.RewardLoadState.CACHED;
                    // This also stores the record under its slot id, so after a load the map can
                    // hold the same record under both ids.
                    ads.put(stateAd.slot.getSlot_id(), stateAd);
                    //通知加载状态
                    if (starAdListener != null) {
                        starAdListener.onRewardAdLoadStateChanged(stateAd.slot.getAgg_ad_id(), stateAd.state);
                    }
                } else {
                    // A load that ends not ready is marked LOAD_FAILED, so the polling loop
                    // retries it within five seconds.
                    stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                }
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                Logger.d(
                        "onAdLoadFailed:" + error.getCode() + "," + error.getMessage() + "," + error.getMediatedNetworkErrorMessage() + "," + error.getAdLoadFailureInfo());
                stateAd.state = AdConstants.RewardLoadState.LOAD_FAILED;
                //通知加载状态
                if (starAdListener != null) {
                    starAdListener.onRewardAdLoadStateChanged(stateAd.slot.getAgg_ad_id(), AdConstants.RewardLoadState.LOAD_FAILED);
                }
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
                Logger.d("onAdDisplayed");
                if (starAdListener != null) {
                    // Every play callback passes false, 0 and null as its last three arguments.
                    starAdListener.onRewardAdPlayStateChanged(stateAd.slot.getAgg_ad_id(), AdConstants.RewardPlayState.PLAY_END, false, 0, null);
                }
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
                Logger.d("onAdHidden");
                //重新加载广告
                loadAd(activity, stateAd);
                if (starAdListener != null) {
                    starAdListener.onRewardAdPlayStateChanged(stateAd.slot.getAgg_ad_id(), AdConstants.RewardPlayState.PLAY_CLOSE, false, 0, null);
                }
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
                Logger.d("onAdClicked");
                if (starAdListener != null) {
                    starAdListener.onRewardAdPlayStateChanged(stateAd.slot.getAgg_ad_id(), AdConstants.RewardPlayState.PLAY_CLICK, false, 0, null);
                }
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
                Logger.d("onAdDisplayFailed:" + error.getCode() + "," + error.getMessage());
                // A failed display also triggers a reload so the slot can become CACHED again.
                loadAd(activity, stateAd);
                if (starAdListener != null) {
                    starAdListener.onRewardAdPlayStateChanged(stateAd.slot.getAgg_ad_id(), AdConstants.RewardPlayState.PLAY_FAILED, false, 0, null);
                }
            }

            @Override
            public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
                Logger.d("onUserRewarded");
                if (starAdListener != null) {
                    starAdListener.onRewardAdPlayStateChanged(stateAd.slot.getAgg_ad_id(), AdConstants.RewardPlayState.PLAY_USER_REWARD, false, 0, null);
                }
            }
        });

    }

    private MaxRewardedAd genAdSlot(Activity activity, StateAd stateAd) {
        // requireNonNull throws NullPointerException for a null aggregate id before the SDK is
        // called.
        Logger.d("激励视频广告位：" + Objects.requireNonNull(stateAd.slot.getAgg_ad_id()));
        return MaxRewardedAd.getInstance(stateAd.slot.getAgg_ad_id(), activity);
    }

    /**
     * Pairs one slot's config with its MAX ad object and load state; state moves INIT → LOADING →
     * CACHED or LOAD_FAILED → PLAYING.
     */
    private class StateAd {
        AdData slot;
        MaxRewardedAd rewardVideoAd;
        AdConstants.RewardLoadState state = AdConstants.RewardLoadState.INIT;

        StateAd(AdData rewardAdInfo) {
            this.slot = rewardAdInfo;
        }

        /**
         * Creates the MAX object if no load has set it, then decides on the handler thread: a
         * ready ad is shown and marked PLAYING, otherwise it becomes LOAD_FAILED for the poller to
         * retry.
         */
        void showAd(Activity activity, StateAd stateAd) {
            if (rewardVideoAd == null) {
                rewardVideoAd = genAdSlot(activity, stateAd);
            }

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (rewardVideoAd.isReady()) {
                        rewardVideoAd.showAd();
                        // PLAYING is neither INIT nor LOAD_FAILED, so the poller skips it; the
                        // reload comes from onAdHidden.
                        state = AdConstants.RewardLoadState.PLAYING;
                    } else {
                        state = AdConstants.RewardLoadState.LOAD_FAILED;
                    }
                }
            });
        }
    }
}
