/*
 * Central singleton of the SDK: it initializes the SDK and routes the game's account, role,
 * server, consent, web and risk requests to the backend through NetWorkUtil. Each request runs on
 * a one-thread pool, so backend calls are queued in submission order. Results are posted to the
 * main looper and passed to every registered IElvaTorListener. The instance holds shared state
 * (accountInfo, sdkParams, activity and several flags) that successful responses update.
 * attachBaseContext must run before init, and init must run before any method that reads sdkParams
 * or activity.
 */
package com.elvator.gamecenter;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elvator.gamecenter.bean.ClientConfigBean;
import com.elvator.gamecenter.controls.ErrorCodeTipsUtils;
import com.elvator.gamecenter.dialog.TermServiceDialog;
import com.elvator.gamecenter.domain.BaseResponse;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.domain.SDKParams;
import com.elvator.gamecenter.domain.request.TouristLoginRequest;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.domain.result.InnerDeviceIdResult;
import com.elvator.gamecenter.domain.result.MDAResponse;
import com.elvator.gamecenter.domain.result.PubUrlResult;
import com.elvator.gamecenter.domain.result.RiskControl;
import com.elvator.gamecenter.event.SuEvent;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.listener.LoadPubUrlListener;
import com.elvator.gamecenter.listener.MDAListener;
import com.elvator.gamecenter.listener.OnRiskControListener;
import com.elvator.gamecenter.listener.VKCallBackListener;
import com.elvator.gamecenter.net.NetWorkUtil;
import com.elvator.gamecenter.net.SignUtil;
import com.elvator.gamecenter.page.AccountActivity;
import com.elvator.gamecenter.sdk.R;
import com.elvator.gamecenter.thrid.ThirdAd;
import com.elvator.gamecenter.thrid.ThirdChat;
import com.elvator.gamecenter.thrid.ThirdConstants;
import com.elvator.gamecenter.thrid.ThirdData;
import com.elvator.gamecenter.thrid.ThirdFB;
import com.elvator.gamecenter.thrid.ThirdStarWeb;
import com.elvator.sdk.web.activity.StarWebActivity;
import com.elvator.gamecenter.utils.AdvertisingIdClient;
import com.elvator.gamecenter.utils.ClientConfigUtils;
import com.elvator.gamecenter.utils.DeviceUtils;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.MConstant;
import com.elvator.gamecenter.utils.StarAccount;
import com.elvator.gamecenter.utils.ElvaTorUtil;
import com.elvator.gamecenter.utils.ToastUtilsKt;
import com.elvator.gamecenter.vm.PublicVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 星联sdk核心控制文件类
 */
public class GameCenterSDK {

    /**
     * Created lazily by getInstance; the constructor is private, so getInstance() and this are the
     * same object everywhere below.
     */
    private static GameCenterSDK instance;

    /**
     * Set to the current time by openMDA each time the consent flow starts.
     */
    public long startTime = 0;

    /**
     * Last tourist login request built by login, assigned on the worker thread after the backend
     * call returns.
     */
    public TouristLoginRequest touristLoginRequest;

    public boolean closeBuildAccount = false;

    public boolean openPGS = false;

    /**
     * Current logged-in account; replaced by successful login, bind, role, unbind, PGS and
     * email-switch responses, and reset to null by clear.
     */
    private AccountInfo accountInfo;
    /**
     * Created once in the private init and reused afterwards; the device id, ad id, role and
     * server values read elsewhere in this class live here.
     */
    private SDKParams sdkParams;
    /**
     * Assigned only by attachBaseContext; the private init stops early while it is still null.
     */
    private Application application;


    /**
     * Activity passed to init; used for shared preferences, dialogs, toasts and starting web or
     * account pages.
     */
    public Activity activity;

    public String privateProtocol;   //隐私协议

    public String userProtocol;//用户协议

    /**
     * Filled by the private init with the environment type read from the client config;
     * setOperation does not change it.
     */
    public String opreation;//运行环境

    /**
     * Filled by the public init from DeviceUtils before any other setup step.
     */
    public String device_id; //设备id

    /**
     * Stays null until the Firebase token task started in init completes successfully.
     */
    public String firebaseToken;//推送关联token

    /**
     * Last language passed to login; V2 login also copies it into the request.
     */
    public String language;

    /**
     * Stored by openMDA together with the two protocol strings.
     */
    public boolean needSecondaryPopup = false;

    /**
     * Defaults to true, so every endpoint with two variants uses its V2 call unless setNew(false)
     * is called.
     */
    private boolean isNew = true;   //是否使用V2接口

    /**
     * Overwritten by getRiskControl whenever a successful response carries a RiskControl object.
     */
    public boolean isRiskDevice=false;  //设备风控


    /**
     * 配置文件
     */
    public String configFileName;


    /**
     * 注册sdk监听器
     */
    private final List<IElvaTorListener> elvaTorListeners = new ArrayList<>();


    private GameCenterSDK() {
    }

    public static GameCenterSDK getInstance() {
        if (instance == null) {
            instance = new GameCenterSDK();
        }
        return instance;
    }

    private VKCallBackListener vklistener;

    private ExecutorService pool = Executors.newScheduledThreadPool(1);

    /**
     * 是否初始化
     */
    private boolean initialized = false;

    /**
     * 是否debug模式
     */
    public boolean isDebug = false;


    /**
     * Pushes the debug flag to Logger and to the ThirdData, ThirdStarWeb, ThirdChat and ThirdAd
     * singletons, so call it before init for their setup to log.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
        Logger.setDebug(debug);
        ThirdData.getInstance().isShowLog(debug);
        ThirdStarWeb.getInstance().setDeBug(debug);
        ThirdChat.getInstance().setDeBug(debug);
        ThirdAd.getInstance().setDebug(debug);
    }

    public void setRiskDevice(boolean isRiskDevice) {
        this.isRiskDevice = isRiskDevice;
    }

    public boolean isRiskDevice() {
        return isRiskDevice;
    }

    public void setOpenPGS(boolean openPGS) {
        this.openPGS = openPGS;
    }

    public boolean isOpenPGS() {
        return openPGS;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Returns the same flag that setNew writes; true selects the V2 variants of login, bind,
     * version check and the other paired calls.
     */
    public boolean isV2() {
        return isNew;
    }

    /**
     * Drops only the account; sdkParams, listeners and flags keep their values.
     */
    public void clear() {
        accountInfo = null;
    }

    public SDKParams getSdkParams() {
        return sdkParams;
    }

    public Application getApplication() {
        return application;
    }

    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Returns the live list, not a copy, so callers that iterate it see additions and removals
     * made through the setters.
     */
    public List<IElvaTorListener> getElvaTorListeners() {
        return elvaTorListeners;
    }

    /**
     * 设置sdk监听器
     *
     * @param elvaTorListener
     */
    public void setElvaTorListener(IElvaTorListener elvaTorListener) {
        // No duplicate check: a listener added twice gets every callback twice until it is removed
        // twice.
        elvaTorListeners.add(elvaTorListener);
    }

    /**
     * A null argument is ignored; List.remove removes only the first equal entry, and any
     * exception is logged instead of thrown.
     */
    public void removeElvaTorListener(IElvaTorListener elvaTorListener) {
        if (elvaTorListener != null) {
            try {
                elvaTorListeners.remove(elvaTorListener);
            } catch (Exception e) {
                Logger.w("清除starUnionListener异常：" + e.getMessage());
            }
        }
    }


    /**
     * Exposes the single-worker pool so other classes can queue work behind the SDK's own
     * requests.
     */
    public ExecutorService getPool() {
        return pool;
    }


    public void setCloseBuildAccount(boolean closeBuildAccount) {
        this.closeBuildAccount = closeBuildAccount;
    }

    /**
     * Built lazily by openMDA and reused, so repeated consent checks update and reshow one dialog.
     */
    TermServiceDialog termServiceDialog;


    /**
     * 初始化
     */
    public synchronized void initConfig(Application application, String configFileName) {
        // Remembers the config file name, which the private init later hands to ThirdStarWeb.
        Logger.d("中台SDK-initConfig-configFileName:" + configFileName);
        this.configFileName = configFileName;
        GameCenterApplication.initApplication(application, configFileName);
    }


    /**
     * 初始化
     *
     * @param activity
     * @param gameNo      游戏编号
     * @param channelno   渠道编号
     * @param appKey
     * @param language    语言类型
     */
    public synchronized void init(final Activity activity, int gameNo, int channelno, String appKey, String language) {
        // Reads the sign key, public key and environment type from the loaded client config and
        // forwards them to the private init. When ClientConfigUtils does not report a loaded
        // config, listeners get -99; any exception here is reported as -98.
        try {
            device_id = DeviceUtils.getDeviceId(activity);
            GameCenterApplication.initApplication(activity.getApplication());
            boolean initConfigSuccess = ClientConfigUtils.INSTANCE.isInitClientSuccess();
            if (initConfigSuccess) {
                ClientConfigBean appConfigBean = ClientConfigUtils.INSTANCE.getAppConfig();
                String signKey = appConfigBean.getSign_key();
                String publicKey = appConfigBean.getSign_pub_key();
                String environmentType = appConfigBean.gerEnvironmentType();
                init(activity, gameNo, channelno, environmentType, appKey, language, signKey, publicKey);
            } else {
                notifyInitSuccess(-99, "请先在assets中添加starrycloud-client-config.json");
            }
        } catch (Exception e) {
            Logger.e("初始化出现异常：" + e.getMessage());
            notifyInitSuccess(-98, e.getMessage());
        }
    }

    /**
     * 初始化
     *
     * @param activity
     * @param gameNo      游戏编号
     * @param channelno   渠道编号
     * @param runPlatform 运行环境
     * @param appKey
     * @param language    语言类型
     * @param signkey     签名Key
     * @param publicKey   公有key
     */
    private synchronized void init(final Activity activity, int gameNo, int channelno, String runPlatform, String appKey, String language, String signkey, String publicKey) {
        // Ordered setup: SuEvent is started first so the catch block can track failures. The sign
        // keys are installed before the first backend calls, and sdkParams exists before the
        // device id is cached into it. Success (20000) is posted before ThirdStarWeb and risk
        // control start. If those later steps throw, listeners get 20000 and then -100, and
        // initialized ends up false once both posts have run.
        try {
            Logger.d("ElvaTorSDK开始初始化");
            this.opreation = runPlatform;
            if (activity == null) {
                Logger.d("activity is null");
                return;
            }
            if (application == null) {
                Logger.d("application不能为空！");
                return;
            }

            this.activity = activity;

            // initialized becomes true only when the posted 20000 notification runs on the main
            // thread, so this check passes for every call made before that.
            if (initialized) {
                Logger.w("ElvaTor init should be called only once");
                return;
            }

            SuEvent.getInstance().init(application, activity);

            MConstant.INSTANCE.setSIGN_KEY(signkey);
            MConstant.INSTANCE.setPUBLIC_KEY(publicKey);
            SignUtil.INSTANCE.setPublicKey(publicKey);
            if (sdkParams == null) {
                sdkParams = SDKParams.create(application, gameNo, channelno, appKey, language);
            }

            StarAccount.getInstance().init(application, activity);
            getFireBaseToken();

            // A cached id skips the network; getStarDeviceId stores a newly fetched id under the
            // same key, so the backend is asked only on a first launch or after the cache is
            // cleared.
            String deviceId = ElvaTorUtil.getDataFromSharedPreferences(activity, "star_device_id");
            if (!TextUtils.isEmpty(deviceId)) {
                sdkParams.setStar_device_id(deviceId);
            } else {
                getStarDeviceId();
            }
            PublicVM.INSTANCE.getLanguageConfig(activity);
            // Runs on its own thread, so the ad id may still be unset in sdkParams when listeners
            // receive the init result.
            determineAdvertisingInfo(application.getApplicationContext());
            notifyInitSuccess(20000, "初始化成功");

            ThirdStarWeb.getInstance().init(application, gameNo, appKey, configFileName);
            // Risk control is fetched at startup only when the app's manifest meta-data flag
            // com.star.risk.control is true; the result just updates isRiskDevice because no
            // listener is passed.
            boolean riskControl = ElvaTorUtil.readMetaBoolDataFromApplication(activity, "com.star.risk.control");
            if (riskControl) {
                getRiskControl(null);
            }
            Logger.d("ElvaTorSDK初始化成功！！！");
        } catch (Throwable e) {
            Logger.e("初始化SDK出现异常：" + e.getMessage());
            HashMap<String, Object> map = new HashMap<>();
            map.put("message", e.getMessage());
            SuEvent.getInstance().trackEvent(activity, "star_sdk_init_failed", map);
            notifyInitSuccess(-100, e.getMessage());
        }


    }

    /**
     * Forwards the game language to PublicVM together with the stored activity.
     */
    public void syncGameLanguage(String language) {
        PublicVM.INSTANCE.syncGameLanguage(activity, language);
    }


    //开启SDK账号中心页面
    public void openAccountActivity(String language) {
        // Syncs the language first so the account page opens with the new language.
        syncGameLanguage(language);
        AccountActivity.Companion.start(activity);
    }


    /**
     * The prepared intent is only stored and returned here; nothing in this class reads it.
     */
    public Intent getPrepareIntent() {
        return prepareIntent;
    }

    public void setPrepareIntent(Intent prepareIntent) {
        this.prepareIntent = prepareIntent;
    }

    public Intent prepareIntent;

    /**
     * Must be called before init; it is the only place the application field is set.
     */
    public void attachBaseContext(Application application) {
        this.application = application;
    }

    /**
     * Resolves the advertising id once and caches it in shared preferences under advertisingId,
     * storing the marker no-advertisingId when the lookup finds nothing.
     */
    private void determineAdvertisingInfo(final Context context) {
        ExecutorService adInfoExecutor = Executors.newSingleThreadExecutor();
        // Uses a dedicated executor rather than the shared pool so the ad id lookup does not hold
        // up queued backend requests.
        adInfoExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String adverId = ElvaTorUtil.getDataFromSharedPreferences(context, "advertisingId");
                    if (TextUtils.isEmpty(adverId)) {
                        adverId = AdvertisingIdClient.getGoogleAdId(context);
                        if (TextUtils.isEmpty(adverId)) {
                            ElvaTorUtil.saveDataToSharedPreferences(context, "advertisingId", "no-advertisingId");
                        } else {
                            ElvaTorUtil.saveDataToSharedPreferences(context, "advertisingId", adverId);
                        }
                    } else {
                        // The cached marker means an earlier lookup failed; it becomes an empty
                        // string so sdkParams never carries the marker itself. Example: first run
                        // finds no id and saves the marker, and the next run sets AdID to an empty
                        // string without asking again.
                        if ("no-advertisingId".equals(adverId)) {
                            adverId = "";
                        }
                    }
                    sdkParams.setAdID(adverId);
                } catch (Throwable e) {
                    // On any failure the marker is saved and AdID is left untouched, so later
                    // launches do not retry the lookup.
                    Logger.d("获取google广告id失败,但是依然通知游戏初始化成功,不能因为没有获取到广告id阻塞游戏进程");
                    ElvaTorUtil.saveDataToSharedPreferences(context, "advertisingId", "no-advertisingId");
                }
            }
        });
        // shutdown still lets the submitted task finish; it only stops new tasks, so the thread
        // ends after the lookup.
        adInfoExecutor.shutdown();
    }

    /**
     * Always posts, even when called on the main thread, so the runnable runs after the current
     * message finishes.
     */
    public void runOnUIThread(Runnable runnable) {
        mHandler.post(runnable);
    }


    /**
     * Asynchronous: on failure the method returns silently and firebaseToken keeps its previous
     * value.
     */
    public void getFireBaseToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                // Get new FCM registration token
                GameCenterSDK.this.firebaseToken = task.getResult();
                Logger.d("获取的设备推送token：" + GameCenterSDK.this.firebaseToken);
            }
        });
    }

    /**
     * Copies every map entry into a JSONObject and hands it to each listener on the calling
     * thread, without posting to the main thread; any throwable is only printed.
     */
    public void buildAfConversionData(final Map<String, Object> conversionData) {
        try {
            JSONObject jsonObject = new JSONObject();
            for (String x : conversionData.keySet()) {
                jsonObject.put(x, conversionData.get(x));
            }
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                elvaTorListeners.get(i).conversionData(jsonObject);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Every init outcome goes through here: listeners are called on the main thread under the
     * list's lock. The initialized flag is set afterwards, true only for code 20000, so a failed
     * init (-98, -99, -100) can be retried.
     */
    private void notifyInitSuccess(final int code, final String msg) {
        runOnUIThread(() -> {
            synchronized (elvaTorListeners) {
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    elvaTorListeners.get(i).onInit(code, msg);
                }
            }
            GameCenterSDK.this.initialized = (code == 20000);
        });
    }


    /**
     * Fetches a published URL by key; on 20000 the response object is read as a PubUrlResult and
     * its value goes to the listener, otherwise loadFailed is called. A null listener is skipped.
     */
    private void loadPubUrl(final String key, LoadPubUrlListener loadPubUrlListener) {
        pool.execute(() -> {
            final BaseResponse pubUrlRsp = NetWorkUtil.loadPubUrl(key);
            runOnUIThread(() -> {
                if (pubUrlRsp.getCode() == 20000) {
                    if (loadPubUrlListener != null) {
                        loadPubUrlListener.loadSuccess(((PubUrlResult) pubUrlRsp.getObject()).getValue());
                    }
                } else {
                    if (loadPubUrlListener != null) {
                        loadPubUrlListener.loadFailed();
                    }
                }
            });
        });
    }


    /**
     * 加载活动列表
     *
     * @param serverId
     * @param roleId
     * @param language 多语言
     */
    public void loadActivityList(final String gameId, final String serverId, final String roleId, final String language) {
        // Only a 20000 response reaches listeners; any other result produces no callback at all.
        pool.execute(() -> {
            final BaseResponse activityListRsp = NetWorkUtil.getActivityList(gameId, serverId, roleId, language);
            runOnUIThread(() -> {
                if (activityListRsp.getCode() == 20000) {
                    for (int i = 0; i < getElvaTorListeners().size(); i++) {
                        getElvaTorListeners().get(i).loadActivityList(activityListRsp);
                    }
                }
            });
        });
    }

    /**
     * 根据key名字加载url跳转内部网页
     *
     * @param params  跳转携带的参数 对应的key是params
     * @param keyName 游戏key对应的活动名字
     */
    public void loadWebUrl(final String params, String keyName) {
        // An empty or null key falls back to sdk_webview_marketing_url.
        if (TextUtils.isEmpty(keyName)) {
            keyName = "sdk_webview_marketing_url";
        }
        GameCenterSDK.getInstance().loadPubUrl(keyName, new LoadPubUrlListener() {
            @Override
            public void loadSuccess(String url) {
                // The fetched URL and the caller's params are passed to StarWebActivity as the url
                // and params extras.
                Intent intent = new Intent(activity, StarWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("params", params);
                GameCenterSDK.this.activity.startActivity(intent);
            }

            // A failed URL lookup is ignored, so nothing opens and the caller is not told.
            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     * 仅仅提供数据上报(纯数据上报接口)
     *
     * @param serverId
     * @param roleId     角色id
     * @param event      事件类型
     * @param event_data 事件描述
     */
    public void submit(final String gameNo, final int runPlatform, final int serverId, final String roleId, final int rolelevel, final String event, final String event_data) {
        // Fire-and-forget: the response is discarded and no listener is called.
        pool.execute(() -> NetWorkUtil.submit(gameNo, runPlatform, serverId, roleId, rolelevel, event, event_data));
    }

    /**
     * 检测版本信息
     *
     * @param versionNo
     */
    public void checkVs(final String versionNo) {
        pool.execute(() -> {
            // Chooses the endpoint by isNew; listeners get the response whatever its code.
            final BaseResponse checkResultRsp = isNew ? NetWorkUtil.checkVersion_v2(versionNo) : NetWorkUtil.checkVersion_v1(versionNo);
            runOnUIThread(() -> {
                Logger.d("检测版本号结果:" + checkResultRsp.getJsonData());
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    elvaTorListeners.get(i).checkVersion(checkResultRsp);
                }
            });
        });
    }


    /**
     * 检测服务是否可用
     */
    public void checkServerStatus(final String gameNo, final String serverId) {
        // Listeners receive the server status response for every outcome, including failures.
        pool.execute(() -> {
            final BaseResponse serverStatusRsp = NetWorkUtil.checkServerStatus(gameNo, serverId);
            runOnUIThread(() -> {
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    elvaTorListeners.get(i).serverStatus(serverStatusRsp);
                }
            });
        });
    }

    public void loadServerList() {
        pool.execute(() -> {
            // Asks for the server list with the fixed argument 0 and forwards every response to
            // listeners.
            final BaseResponse serverListRsp = NetWorkUtil.loadServerList(0);
            runOnUIThread(() -> {
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    elvaTorListeners.get(i).loadServerList(serverListRsp);
                }
            });
        });
    }

    public void login(String language) {
        this.language = language;
        pool.execute(() -> {
            // The tourist request is built with two empty strings; only the V2 path also carries
            // the language.
            TouristLoginRequest loginRequest = TouristLoginRequest.create("", "");
            final BaseResponse<AccountInfo> accountRsp;
            if (!isNew) {
                accountRsp = NetWorkUtil.login_V1(loginRequest);
            } else {
                loginRequest.setLanguage(language);
                accountRsp = NetWorkUtil.login_V2(loginRequest);
            }
            GameCenterSDK.this.touristLoginRequest = loginRequest;
            runOnUIThread(() -> {
                // Stores the account before the loop, so listeners reading getAccountInfo inside
                // loginSuccess already see the new account.
                if (accountRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                    GameCenterSDK.this.accountInfo = (AccountInfo) accountRsp.getObject();
                }
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    if (accountRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                        GameCenterSDK.this.accountInfo = (AccountInfo) accountRsp.getObject();
                        elvaTorListeners.get(i).loginSuccess(accountRsp);
                    } else {
                        // Failures report source 0 because login takes no source argument, unlike
                        // the third-party flows.
                        elvaTorListeners.get(i).loginFailed(accountRsp.getCode(), accountRsp.getMsg(), 0);
                    }
                }
            });
        });
    }


    /**
     * 绑定第三方渠道或者绑定pgs登录方式
     *
     * @param p_credential
     * @param e_credential
     * @param third_id     第三方登录方式的id
     * @param third_type   第三方登录方式的类型
     * @param type
     * @param loginName    账号名称
     * @param email        用户的邮件
     * @param source       回调code
     */
    public void bind(final String p_credential, final String e_credential, final String third_id, final String third_type, final int type, final String loginName, final String email, final int source) {
        // The source argument is not sent to the backend; it is echoed to listeners so the caller
        // can tell which bind request answered.
        pool.execute(() -> {
            final BaseResponse bindRsp = !isNew ?
                    NetWorkUtil.bind_V1(p_credential, e_credential, third_id, third_type, type, loginName, email) :
                    NetWorkUtil.bind_V2(p_credential, e_credential, third_id, third_type, type, loginName, email);
            runOnUIThread(() -> {
                if (bindRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                    GameCenterSDK.this.accountInfo = (AccountInfo) bindRsp.getObject();
                    // On success the bind is also recorded in ThirdData, with the integer type
                    // converted to a string.
                    ThirdData.getInstance().setBindInfo(third_type, type + "", third_id);
                }
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    if (bindRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                        elvaTorListeners.get(i).bindSuccess(bindRsp, source);
                    } else {
                        elvaTorListeners.get(i).bindFailed(bindRsp.getCode(), bindRsp.getMsg(), source);
                    }
                }
            });
        });
    }


    public void return_Life(String token, final int source) {
        pool.execute(() -> {
            // The V1 variant ignores the token; only V2 sends it.
            final BaseResponse finalBaseResponse = isNew ? NetWorkUtil.returnLife_V2(token) : NetWorkUtil.returnLife_V1();
            runOnUIThread(() -> {
                if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                    GameCenterSDK.this.accountInfo = (AccountInfo) finalBaseResponse.getObject();
                }
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                        elvaTorListeners.get(i).loginSuccess(finalBaseResponse);
                    } else {
                        elvaTorListeners.get(i).loginFailed(finalBaseResponse.getCode(), finalBaseResponse.getMsg(), source);
                    }
                }
            });
        });
    }

    public void createRole(String roleInfo) {
        // Without a logged-in account, each listener gets its own NOT_LOGIN response on the
        // calling thread and no request is queued.
        if (GameCenterSDK.getInstance().getAccountInfo() == null) {
            for (int i = 0; i < elvaTorListeners.size(); i++) {
                BaseResponse startUnionResponse = new BaseResponse();
                startUnionResponse.setCode(ErrorCode.Server.NOT_LOGIN.code);
                startUnionResponse.setMsg(ErrorCode.Server.NOT_LOGIN.msg);
                elvaTorListeners.get(i).createRole(startUnionResponse);
            }
            return;
        }
        // A successful create-role response replaces accountInfo before listeners are told;
        // listeners see every result.
        pool.execute(() -> {
            final BaseResponse finalBaseResponse = NetWorkUtil.create_role(roleInfo);
            runOnUIThread(() -> {
                if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                    GameCenterSDK.this.accountInfo = (AccountInfo) finalBaseResponse.getObject();
                }
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    elvaTorListeners.get(i).createRole(finalBaseResponse);
                }
            });
        });
    }

    /**
     * Unlike createRole, this queues the request without checking that an account is logged in.
     */
    public void changeRole(String roleInfo) {
        pool.execute(() -> {
            final BaseResponse finalBaseResponse = NetWorkUtil.change_role(roleInfo);
            runOnUIThread(() -> {
                if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                    GameCenterSDK.this.accountInfo = (AccountInfo) finalBaseResponse.getObject();
                }
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    elvaTorListeners.get(i).changeRole(finalBaseResponse);
                }
            });
        });
    }

    /**
     * Has no effect; the environment is taken from the client config in init.
     */
    @Deprecated
    public void setOperation(String opreation) {
    }


    /**
     * 验证星联账号
     */
    public void authAccount(final String p_credential, final String e_credential, final String third_id, final String third_type, final int type, final String loginName, final String email) {
        // Only verifies the account; accountInfo is never changed here, whatever the result.
        pool.execute(() -> {
            final BaseResponse authRsp = !isNew ? NetWorkUtil.auth_third_account_V1(p_credential, e_credential, third_id, third_type, type, loginName, email) :
                    NetWorkUtil.auth_third_account_V2(p_credential, e_credential, third_id, third_type, type, loginName, email);
            runOnUIThread(() -> {
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    if (authRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                        elvaTorListeners.get(i).verifySuccess(authRsp);
                    } else {
                        elvaTorListeners.get(i).verifyFailed(authRsp.getCode(), authRsp.getMsg());
                    }
                }
            });
        });
    }


    public void switchAccount(final String p_credential, final String e_credential, final String third_id, final String third_type, final int type, final String loginName, final String email, final int source) {
        pool.execute(() -> {
            final BaseResponse switchAccountRsp = !isNew ? NetWorkUtil.switchAccount_V1(p_credential, e_credential, third_id, third_type, type, loginName, email) :
                    NetWorkUtil.switchAccount_V2(p_credential, e_credential, third_id, third_type, type, loginName, email);
            runOnUIThread(() -> {
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    // Success leaves accountInfo as it was, while failures are reported through
                    // loginFailed with the caller's source.
                    if (switchAccountRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                        elvaTorListeners.get(i).switchAccountSuccess(switchAccountRsp);
                    } else {
                        elvaTorListeners.get(i).loginFailed(switchAccountRsp.getCode(), switchAccountRsp.getMsg(), source);
                    }
                }
            });
        });
    }

    /**
     * 解绑
     *
     * @param third_id
     * @param third_type
     */
    public void unBind(final String p_credential, final String e_credential, final String third_id, final String third_type, final int type, final String loginName, final String email, final int source) {
        pool.execute(() -> {
            final BaseResponse unBindRsp = !isNew ? NetWorkUtil.unBind_V1(p_credential, e_credential, third_id, third_type, type, loginName, email) :
                    NetWorkUtil.unBind_V2(p_credential, e_credential, third_id, third_type, type, loginName, email);
            runOnUIThread(() -> {
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    // accountInfo is assigned inside the loop, so it is only updated when at least
                    // one listener is registered.
                    if (unBindRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                        GameCenterSDK.this.accountInfo = (AccountInfo) unBindRsp.getObject();
                        elvaTorListeners.get(i).unBindSuccess(unBindRsp, source);
                    } else {
                        elvaTorListeners.get(i).unBindFailed(unBindRsp.getCode(), unBindRsp.getMsg(), source);
                    }
                }
            });
        });
    }


    /**
     * 获取星联设备id
     */
    public void getStarDeviceId() {
        // Fetches the SDK's own device id; init calls it only when none is cached.
        pool.execute(() -> {
            final BaseResponse starDeviceIdRsp = NetWorkUtil.starDeviceId();
            runOnUIThread(() -> {
                if (starDeviceIdRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                    InnerDeviceIdResult deviceIdRsp = (InnerDeviceIdResult) starDeviceIdRsp.getObject();
                    // Caches the id in shared preferences under star_device_id and sets it on
                    // sdkParams; a failed response changes neither.
                    ElvaTorUtil.saveDataToSharedPreferences(activity, "star_device_id", deviceIdRsp.getInner_device_id());
                    sdkParams.setStar_device_id(deviceIdRsp.getInner_device_id());
                    Logger.d("获取到自定义设备id：" + deviceIdRsp.getInner_device_id());
                }
            });
        });
    }


    /**
     * 上报数据
     *
     * @param jsonObject
     */
    public void reportDMA(JSONObject jsonObject, String onEventName, String sdkRelease) {
        // Fire-and-forget report; the response is dropped.
        pool.execute(() -> NetWorkUtil.dataReport(jsonObject, onEventName, sdkRelease));
    }


    /**
     * Delivers the consent info response on the main thread to the given listener only, not to the
     * registered listeners; a null listener is skipped.
     */
    public void getMDAInfo(final MDAListener mdaListener) {
        pool.execute(() -> {
            final BaseResponse mdaInfoResult = NetWorkUtil.getMDAInfo();
            runOnUIThread(() -> {
                if (mdaListener != null) {
                    mdaListener.mdaResult(mdaInfoResult);
                }
            });
        });
    }


    /**
     * Reports consent state to listeners with mdaResponse(status, 0). Status 1 means enabled, 2
     * means the cached value is false, and 3 means a failed request or an unknown cached value.
     * The protocol texts, popup flag and start time are stored on the singleton before anything is
     * checked.
     */
    public void openMDA(final String userProtocol, String privateProtocol, boolean needSecondaryPopup) {
        GameCenterSDK.getInstance().startTime = System.currentTimeMillis();
        GameCenterSDK.getInstance().userProtocol = userProtocol;
        GameCenterSDK.getInstance().needSecondaryPopup = needSecondaryPopup;
        GameCenterSDK.getInstance().privateProtocol = privateProtocol;
        // A cached enable_mda value skips the backend; only an empty cache triggers the request.
        String enableMda = ElvaTorUtil.getDataFromSharedPreferences(activity, "enable_mda");
        if (TextUtils.isEmpty(enableMda)) {
            GameCenterSDK.getInstance().getMDAInfo(new MDAListener() {
                @Override
                public void mdaResult(BaseResponse mdaInfoResult) {
                    if (mdaInfoResult.getCode() == ErrorCode.Server.SUCCESS.code) {
                        MDAResponse mdaResponse = (MDAResponse) mdaInfoResult.getObject();
                        // When the backend asks for a popup, no listener is called here; the
                        // dialog is shown instead, unless it is already showing.
                        if (mdaResponse.getPopup()) {
                            if (GameCenterSDK.this.termServiceDialog == null) {
                                GameCenterSDK.this.termServiceDialog = new TermServiceDialog(GameCenterSDK.this.activity);
                            }
                            GameCenterSDK.this.termServiceDialog.setMDAResponse(mdaResponse);
                            if (!GameCenterSDK.this.termServiceDialog.isShowing()) {
                                GameCenterSDK.this.termServiceDialog.show();
                            }
                        } else {
                            // When no popup is required, consent is cached as true, so later calls
                            // answer 1 straight from preferences.
                            ElvaTorUtil.saveDataToSharedPreferences(GameCenterSDK.this.activity, "enable_mda", "true");
                            for (int i = 0; i < GameCenterSDK.getInstance().getElvaTorListeners().size(); i++) {
                                GameCenterSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(1, 0);
                            }
                        }
                    } else {
                        // A failed consent request reports status 3 and caches nothing, so the
                        // next call asks the backend again.
                        for (int i = 0; i < GameCenterSDK.getInstance().getElvaTorListeners().size(); i++) {
                            GameCenterSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(3, 0);
                        }
                    }
                }
            });
        } else {
            for (int i = 0; i < GameCenterSDK.getInstance().getElvaTorListeners().size(); i++) {
                // Example: a cached true gives mdaResponse(1, 0), a cached false gives (2, 0), and
                // any other stored text gives (3, 0).
                if ("true".equals(enableMda)) {
                    GameCenterSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(1, 0);
                } else if ("false".equals(enableMda)) {
                    GameCenterSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(2, 0);
                } else {
                    GameCenterSDK.getInstance().getElvaTorListeners().get(i).mdaResponse(3, 0);
                }
            }
        }
    }


    /**
     * 上报消息状态
     *
     * @param message_id
     * @param status
     */
    public void uploadMsgStatus(String message_id, int status) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // The game id from sdkParams is turned into a string; sdkParams is read on the
                // worker thread, so init must have created it.
                NetWorkUtil.messageStatus(message_id, sdkParams.getGameName() + "", status);
            }
        });
    }


    /**
     * 注册-登录
     */
    public void loginByPgs(final boolean isCover, final String token, final String name, final String email, final String phone,
                           final String identity_credential, final int identity_type, final int source) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // isCover selects the covering PGS login instead of the plain PGS login; both
                // report through loginSuccess or loginFailed with the caller's source.
                final BaseResponse finalBaseResponse = isCover ?
                        NetWorkUtil.coverLoginByPgs(token, name, email, phone, identity_credential, identity_type) :
                        NetWorkUtil.loginPGS(token, name, email, phone, identity_credential, identity_type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // accountInfo is assigned inside the loop, so with no listeners registered
                        // a successful PGS login does not update it.
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                                GameCenterSDK.this.accountInfo = (AccountInfo) finalBaseResponse.getObject();
                                elvaTorListeners.get(i).loginSuccess(finalBaseResponse);
                            } else {
                                elvaTorListeners.get(i).loginFailed(finalBaseResponse.getCode(), finalBaseResponse.getMsg(), source);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 切换账号-pgs
     */
    public void switchLoginPgs(
            final String t_auth_token, final String t_payload_token, final String t_identity_credential, final int t_identity_type,
            final String auth_token, final String identity_credential, final int identity_type,
            final int source) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Sends both the target credentials (the t_ values) and the current ones in one
                // switch request.
                final BaseResponse finalBaseResponse = NetWorkUtil.switchAccountByPGS(
                        t_auth_token, t_payload_token, t_identity_credential, t_identity_type,
                        auth_token, identity_credential, identity_type
                );
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success replaces accountInfo and reports switchAccountSuccess; failure
                        // uses loginFailed with the caller's source.
                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                                GameCenterSDK.this.accountInfo = (AccountInfo) finalBaseResponse.getObject();
                                elvaTorListeners.get(i).switchAccountSuccess(finalBaseResponse);
                            } else {
                                elvaTorListeners.get(i).loginFailed(finalBaseResponse.getCode(), finalBaseResponse.getMsg(), source);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Switches accounts through an email mapping; when a dialog is passed, error feedback stays in
     * the SDK UI rather than going to listeners.
     */
    public void switchLoginPgsEmail(
            final Dialog emailDialog,
            final String auth_token, final String e_credential, final String email, final int verify_type,
            final String identity_credential, final int identity_type,
            final int source
    ) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final BaseResponse finalBaseResponse = NetWorkUtil.switchMappingEmail(auth_token,
                        e_credential, email, verify_type, identity_credential, identity_type);
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // With a non-null dialog, only a success response reaches the listener
                            // loop; every error shows a toast and returns early. Without a dialog,
                            // listeners get every result.
                            if (emailDialog != null) {
                                if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                                    if (emailDialog.isShowing()) {
                                        emailDialog.dismiss();
                                    }
                                }
                                // For codes 110097 and 110096 the response object is read as an
                                // AccountInfo holding the attempt counters.
                                if (110097 == finalBaseResponse.getCode() || 110096 == finalBaseResponse.getCode()) {
                                    AccountInfo accountInfo = (AccountInfo) finalBaseResponse.getObject();
                                    int leave = accountInfo.getPassword_remain_cnt();
                                    // Example: a remaining count of 2 shows the first toast with
                                    // 2; a count of 0 shows the second toast with the
                                    // incorrect-attempt count and freeze time.
                                    if (leave > 0) {
                                        ToastUtilsKt.toast(activity.getString(R.string.star_pwdErrorTipsXX, leave + ""), activity);
                                    } else {
                                        ToastUtilsKt.toast(activity.getString(R.string.star_accountFreezingTipsXX, accountInfo.getPassword_incorrectly_cnt() + "", accountInfo.getIdentity_freeze_time()), activity);
                                    }
                                    return;
                                } else if (110043 == finalBaseResponse.getCode()) {
                                    ToastUtilsKt.toast(R.string.star_gc_theGameHasNotBeenBound_tips, activity);
                                    return;
                                } else if (finalBaseResponse.getCode() != ErrorCode.Server.SUCCESS.code) {
                                    // Other non-success codes are passed to ErrorCodeTipsUtils
                                    // with the flag true, then the method returns without calling
                                    // listeners.
                                    ErrorCodeTipsUtils.INSTANCE.getErrorMsgIdFromCode(activity, finalBaseResponse.getCode(), true);
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            // An exception in the dialog handling is printed and execution falls
                            // through to the listener loop.
                            e.printStackTrace();
                        }

                        for (int i = 0; i < elvaTorListeners.size(); i++) {
                            if (finalBaseResponse.getCode() == ErrorCode.Server.SUCCESS.code) {
                                GameCenterSDK.this.accountInfo = (AccountInfo) finalBaseResponse.getObject();
                                elvaTorListeners.get(i).switchAccountSuccess(finalBaseResponse);
                            } else {
                                elvaTorListeners.get(i).loginFailed(finalBaseResponse.getCode(), finalBaseResponse.getMsg(), source);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * 跳转游戏内部的网页
     *
     * @param jumpInfo
     */
    public void jumpStarWeb(Context context, String jumpInfo) {
        // Text starting with http is opened as a URL. Anything else needs a logged-in account, and
        // without one the call does nothing.
        Logger.d("跳转 内部网页jumpInfo:" + jumpInfo);
        if (!TextUtils.isEmpty(jumpInfo)) {
            if (jumpInfo.startsWith("http")) {
                ThirdStarWeb.getInstance().jumpWeb(context, jumpInfo);
                //外部url
            } else {
                //activity_uuid
                if (GameCenterSDK.getInstance().getAccountInfo() != null) {
                    try {
                        JSONObject ext = new JSONObject();
                        //如果是json
                        if (jumpInfo.startsWith("{")) {
                            // Text starting with { is parsed as JSON and extended; any other text
                            // becomes activity_uuid. Example: abc gives
                            // {"activity_uuid":"abc","account_id":...,"role_id":...}.
                            ext = new JSONObject(jumpInfo);
                        } else {
                            //直接为activityID
                            ext.put("activity_uuid", jumpInfo);
                        }
                        ext.put("account_id", GameCenterSDK.getInstance().getAccountInfo().getAccount_id() + "");
                        ext.put("role_id", sdkParams.getRole_id());
                        ext.put("server_id", sdkParams.getServer_id());
                        // The sign key and public key set during init are added to the JSON handed
                        // to ThirdStarWeb.
                        ext.put("key", MConstant.INSTANCE.getSIGN_KEY());
                        ext.put("public_key", MConstant.INSTANCE.getPUBLIC_KEY());
                        ext.put("language", sdkParams.getDevice_language());
                        ext.put("game_id", sdkParams.getGameName() + "");
                        ThirdStarWeb.getInstance().jumpWeb(context, ext.toString());
                    } catch (Exception e) {
                        // Malformed JSON is only printed, and no page opens.
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    ////////////////////////////////////////////////////////////
    ///////////////////////////风控//////////////////////////////////
    ////////////////////////////////////////////////////////////
    public void getRiskControl(final OnRiskControListener listener) {
        // Shared by init (null listener) and game callers; the response can update isRiskDevice
        // and is also relayed to the listener.
        pool.execute(() -> {
            BaseResponse riskRsp = NetWorkUtil.riskControl();
            runOnUIThread(() -> {
                if (riskRsp.getCode() == ErrorCode.Server.SUCCESS.code) {
                    RiskControl devicePage = (RiskControl) riskRsp.getObject();
                    if (devicePage != null) {
                        // Only a success response with a non-null RiskControl changes the flag;
                        // failures keep the previous value.
                        GameCenterSDK.this.isRiskDevice = devicePage.getDevice_is_risk_control();
                    }
                }
                if (listener != null) {
                    // An empty body is replaced by a JSON object carrying the NETWORK_ERROR code
                    // and message, so the listener always receives a JSON string.
                    if (TextUtils.isEmpty(riskRsp.getJsonData())) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("code", ErrorCode.Server.NETWORK_ERROR.code);
                            jsonObject.put("message", ErrorCode.Server.NETWORK_ERROR.msg);
                            listener.control(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        listener.control(riskRsp.getJsonData());
                    }
                }
            });
        });
    }

    /**
     * Holds whatever VKCallBackListener was last set; this class only stores it.
     */
    public VKCallBackListener getVKListener() {
        return vklistener;
    }

    public void setVKListener(VKCallBackListener vklistener) {
        this.vklistener = vklistener;
    }

    //-----------------------------------------FB--------------------------------------------//

    /**
     * facebook 获取好友列表
     */
    public void loadFaceBookFriends(String token) {
        pool.execute(() -> {
            // The game id is read from sdkParams on the worker thread, so init must have completed
            // first.
            final int gameId = GameCenterSDK.getInstance().getSdkParams().getGameName();
            final BaseResponse friendResp = NetWorkUtil.loadFbFriends(token, gameId, ThirdConstants.ThirdType.FACEBOOK.type);
            runOnUIThread(() -> {
                for (int i = 0; i < elvaTorListeners.size(); i++) {
                    // Every listener gets the raw JSON body, including on failure, where it may be
                    // empty.
                    elvaTorListeners.get(i).loadFriendData(friendResp.getJsonData());
                }
            });
        });

    }

    /**
     * 授权
     */
    public void loadFbFriends() {
        // Only starts a ThirdFB login with the argument 10; no friend list is fetched here.
        ThirdFB.getInstance().login(10);
    }


    /**
     * 分享
     *
     * @param url
     */
    public void shareToLink(Activity activity, String url) {
        // Delegates the share to ThirdFB using the activity passed in, not the stored one.
        ThirdFB.getInstance().share(activity, url);
    }
}
