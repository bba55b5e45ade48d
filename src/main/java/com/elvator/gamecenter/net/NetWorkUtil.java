package com.elvator.gamecenter.net;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.bean.ClientConfigBean;
import com.elvator.gamecenter.domain.BaseResponse;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.domain.SDKParams;
import com.elvator.gamecenter.domain.request.DataReport;
import com.elvator.gamecenter.domain.request.LoadFbFriendRequest;
import com.elvator.gamecenter.domain.request.RiskRequest;
import com.elvator.gamecenter.domain.request.TouristLoginRequest;
import com.elvator.gamecenter.domain.result.AccountInfo;
import com.elvator.gamecenter.domain.result.InnerDeviceIdResult;
import com.elvator.gamecenter.domain.result.MDAResponse;
import com.elvator.gamecenter.domain.result.PubUrlResult;
import com.elvator.gamecenter.domain.result.RiskControl;
import com.elvator.gamecenter.domain.result.ServerStatusResult;
import com.elvator.gamecenter.net.interceptor.CommonRequestInterceptor;
import com.elvator.gamecenter.net.interceptor.RetryAndChangeUrlInterceptor;
import com.elvator.gamecenter.utils.DeviceUtils;
import com.elvator.gamecenter.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The account backend client. Every call is a blocking JSON POST to open_gateway[0] + "/" + path
 * and never returns null: a failed call gives NETWORK_ERROR with empty jsonData. Bodies carry
 * game_id, account_id, sdk_token and device_info where the request bean has none of its own.
 */
public class NetWorkUtil {
    public static final String LOGIN = "gc/login";
    public static final String RETURN_LIFE = "gc/return_life";
    public static final String BIND = "gc/bind";
    public static final String UNBIND = "gc/unbind";
    public static final String AUTH_THIRD = "gc/auth_third";
    public static final String SWITCH_ACCOUNT = "gc/switch_account";
    public static final String LOGIN_PGS = "gc/login_pgs";
    public static final String COVER_LOGIN_PGS = "gc/cover_login_pgs";
    public static final String SWITCH_PGS = "gc/switch_pgs";
    public static final String SWITCH_EMAIL = "gc/switch_email";
    public static final String CREATE_ROLE = "gc/create_role";
    public static final String CHANGE_ROLE = "gc/change_role";
    public static final String DEVICE_ID = "gc/device_id";
    public static final String MDA = "gc/mda";
    public static final String RISK = "gc/risk";
    public static final String FB_FRIENDS = "gc/fb_friends";
    public static final String ACTIVITY_LIST = "gc/activity_list";
    public static final String CHECK_VERSION = "gc/check_version";
    public static final String SERVER_STATUS = "gc/server_status";
    public static final String SERVER_LIST = "gc/server_list";
    public static final String SUBMIT = "gc/submit";
    public static final String DATA_REPORT = "gc/data_report";
    public static final String MESSAGE_STATUS = "gc/message_status";
    public static final String LANGUAGE_CONF = "gc/language_conf";
    public static final String BIND_INFO = "gc/bind_info";
    public static final String EMAIL_LOGIN = "gc/email_login";
    public static final String EMAIL_BIND = "gc/email_bind";
    public static final String EMAIL_UNBIND = "gc/email_unbind";
    public static final String EMAIL_RESET = "gc/email_reset";
    public static final String EMAIL_IS_BIND = "gc/email_is_bind";
    public static final String EMAIL_CODE = "gc/email_code";
    public static final String SWITCH_ROLE = "gc/switch_role";
    /** The page addresses are the web SDK's configured values. */
    public static final String PUB_URL = "sdk_manager/common/conf/value";

    private static final Gson gson = new Gson();
    private static String baseUrl;
    private static OkHttpClient client;

    public static synchronized void initConfig(ClientConfigBean config) {
        String[] gateways = config.getOpen_gateway();
        baseUrl = gateways[0];
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new CommonRequestInterceptor())
                .addInterceptor(new RetryAndChangeUrlInterceptor(baseUrl, gateways))
                .build();
    }

    /** POSTs body (a bean, a JsonObject or null) and reads data as type (null: not read). */
    public static <T> BaseResponse<T> post(String path, Object body, Type type) {
        BaseResponse<T> rsp = new BaseResponse<>();
        try {
            JsonObject json = body == null ? new JsonObject() : gson.toJsonTree(body).getAsJsonObject();
            addCommon(json);
            String url = baseUrl + "/" + path;
            try (Response response = client.newCall(StarBuildRequest.post(url, json.toString(), true)).execute()) {
                String text = response.body().string();
                JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
                rsp.setCode(envelope.get("code").getAsInt());
                JsonElement msg = envelope.has("message") ? envelope.get("message") : envelope.get("msg");
                rsp.setMsg(msg == null || msg.isJsonNull() ? null : msg.getAsString());
                JsonElement data = envelope.get("data");
                if (data != null && !data.isJsonNull()) {
                    rsp.setSignBody(data.toString());
                    if (type != null) rsp.setObject(gson.fromJson(data, type));
                }
                rsp.setSignStr(response.header("Sign"));
                rsp.setJsonData(text);
            }
        } catch (Throwable e) {
            Logger.e(path + " failed: " + e);
            rsp.setCode(ErrorCode.Server.NETWORK_ERROR.code);
            rsp.setMsg(String.valueOf(e.getMessage()));
            rsp.setJsonData("");
        }
        return rsp;
    }

    private static void addCommon(JsonObject json) {
        GameCenterSDK sdk = GameCenterSDK.getInstance();
        SDKParams params = sdk.getSdkParams();
        AccountInfo account = sdk.getAccountInfo();
        if (!json.has("game_id") && params != null) json.addProperty("game_id", params.getGameName());
        if (!json.has("account_id") && account != null) json.addProperty("account_id", account.getAccount_id());
        if (!json.has("sdk_token") && account != null) json.addProperty("sdk_token", account.getSdk_token());
        if (!json.has("device_info")) json.add("device_info", gson.toJsonTree(DeviceUtils.getDevice()));
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        return o;
    }

    private static JsonObject third(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return obj("p_credential", p_credential, "e_credential", e_credential, "third_id", third_id,
                "third_type", third_type, "identity_type", type, "login_name", loginName, "email", email);
    }

    private static JsonObject roleInfo(String roleInfo) {
        try {
            return JsonParser.parseString(roleInfo).getAsJsonObject();
        } catch (Exception e) {
            return obj("role_info", roleInfo);
        }
    }

    public static BaseResponse<AccountInfo> login_V1(TouristLoginRequest request) {
        return post(LOGIN, request, AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> login_V2(TouristLoginRequest request) {
        return post(LOGIN, request, AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> returnLife_V1() {
        return post(RETURN_LIFE, null, AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> returnLife_V2(String token) {
        return post(RETURN_LIFE, obj("token", token), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> bind_V1(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return post(BIND, third(p_credential, e_credential, third_id, third_type, type, loginName, email), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> bind_V2(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return bind_V1(p_credential, e_credential, third_id, third_type, type, loginName, email);
    }

    public static BaseResponse<AccountInfo> unBind_V1(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return post(UNBIND, third(p_credential, e_credential, third_id, third_type, type, loginName, email), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> unBind_V2(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return unBind_V1(p_credential, e_credential, third_id, third_type, type, loginName, email);
    }

    public static BaseResponse<AccountInfo> auth_third_account_V1(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return post(AUTH_THIRD, third(p_credential, e_credential, third_id, third_type, type, loginName, email), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> auth_third_account_V2(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return auth_third_account_V1(p_credential, e_credential, third_id, third_type, type, loginName, email);
    }

    public static BaseResponse<AccountInfo> switchAccount_V1(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return post(SWITCH_ACCOUNT, third(p_credential, e_credential, third_id, third_type, type, loginName, email), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> switchAccount_V2(String p_credential, String e_credential, String third_id, String third_type, int type, String loginName, String email) {
        return switchAccount_V1(p_credential, e_credential, third_id, third_type, type, loginName, email);
    }

    public static BaseResponse<AccountInfo> loginPGS(String token, String name, String email, String phone, String identity_credential, int identity_type) {
        return post(LOGIN_PGS, pgs(token, name, email, phone, identity_credential, identity_type), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> coverLoginByPgs(String token, String name, String email, String phone, String identity_credential, int identity_type) {
        return post(COVER_LOGIN_PGS, pgs(token, name, email, phone, identity_credential, identity_type), AccountInfo.class);
    }

    private static JsonObject pgs(String token, String name, String email, String phone, String identity_credential, int identity_type) {
        return obj("auth_token", token, "name", name, "email", email, "phone", phone,
                "identity_credential", identity_credential, "identity_type", identity_type);
    }

    public static BaseResponse<AccountInfo> switchAccountByPGS(String t_auth_token, String t_payload_token, String t_identity_credential, int t_identity_type,
                                                               String auth_token, String identity_credential, int identity_type) {
        return post(SWITCH_PGS, obj("t_auth_token", t_auth_token, "t_payload_token", t_payload_token,
                "t_identity_credential", t_identity_credential, "t_identity_type", t_identity_type,
                "auth_token", auth_token, "identity_credential", identity_credential, "identity_type", identity_type), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> switchMappingEmail(String auth_token, String e_credential, String email, int verify_type, String identity_credential, int identity_type) {
        return post(SWITCH_EMAIL, obj("auth_token", auth_token, "e_credential", e_credential, "email", email,
                "verify_type", verify_type, "identity_credential", identity_credential, "identity_type", identity_type), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> create_role(String roleInfo) {
        return post(CREATE_ROLE, roleInfo(roleInfo), AccountInfo.class);
    }

    public static BaseResponse<AccountInfo> change_role(String roleInfo) {
        return post(CHANGE_ROLE, roleInfo(roleInfo), AccountInfo.class);
    }

    public static BaseResponse<InnerDeviceIdResult> starDeviceId() {
        return post(DEVICE_ID, null, InnerDeviceIdResult.class);
    }

    public static BaseResponse<MDAResponse> getMDAInfo() {
        return post(MDA, null, MDAResponse.class);
    }

    public static BaseResponse<RiskControl> riskControl() {
        return post(RISK, new RiskRequest().create(), RiskControl.class);
    }

    public static BaseResponse<Object> loadFbFriends(String token, int gameId, int identityType) {
        return post(FB_FRIENDS, new LoadFbFriendRequest().create(token, gameId, identityType), null);
    }

    public static BaseResponse<PubUrlResult> loadPubUrl(String key) {
        return post(PUB_URL, obj("module_code", key), PubUrlResult.class);
    }

    public static BaseResponse<Object> getActivityList(String gameId, String serverId, String roleId, String language) {
        return post(ACTIVITY_LIST, obj("game_id", gameId, "server_id", serverId, "role_id", roleId, "language", language), null);
    }

    public static BaseResponse<Object> checkVersion_v1(String versionNo) {
        return post(CHECK_VERSION, obj("version_no", versionNo), null);
    }

    public static BaseResponse<Object> checkVersion_v2(String versionNo) {
        return checkVersion_v1(versionNo);
    }

    public static BaseResponse<ServerStatusResult> checkServerStatus(String gameNo, String serverId) {
        return post(SERVER_STATUS, obj("game_id", gameNo, "server_id", serverId), ServerStatusResult.class);
    }

    public static BaseResponse<Object> loadServerList(int type) {
        return post(SERVER_LIST, obj("type", type), null);
    }

    public static BaseResponse<Object> submit(String gameNo, int runPlatform, int serverId, String roleId, int roleLevel, String event, String event_data) {
        return post(SUBMIT, obj("game_id", gameNo, "run_platform", runPlatform, "server_id", serverId, "role_id", roleId,
                "role_level", roleLevel, "event", event, "event_data", event_data), null);
    }

    public static BaseResponse<Object> dataReport(JSONObject data, String onEventName, String sdkRelease) {
        Map<String, Object> map = gson.fromJson(data.toString(), Map.class);
        return post(DATA_REPORT, new DataReport(map, onEventName, sdkRelease, DeviceUtils.getDeviceId(GameCenterSDK.getInstance().getApplication())), null);
    }

    public static BaseResponse<Object> messageStatus(String message_id, String gameName, int status) {
        return post(MESSAGE_STATUS, obj("message_id", message_id, "game_id", gameName, "status", status), null);
    }
}
