/*
 * Runs a Twitter authorization through the TwitterOauth singleton and routes the resulting
 * verifier, or the failure, into GameCenterSDK according to the type argument. Types 1, 2, 3 and 4
 * call bind, unBind, switchAccount and authAccount, and type 7 hands the verifier to ThirdGPG.
 * Type 5 starts no authorization: it reuses the verifier cached by the last success. Failures go
 * to every registered IElvaTorListener, as cancel callbacks for code -99 and as failure callbacks
 * otherwise. getAuthResult forwards an incoming Intent to the same TwitterOauth singleton that
 * startAuth uses.
 */
package com.elvator.gamecenter.thrid;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.elvator.gamecenter.GameCenterSDK;
import com.elvator.gamecenter.domain.ErrorCode;
import com.elvator.gamecenter.listener.IElvaTorListener;
import com.elvator.gamecenter.thrid.ThirdConstants.ThirdType;
import com.elvator.gamecenter.utils.Logger;
import com.elvator.gamecenter.utils.TwitterOauth;

import java.util.List;

public class ThirdTwitter {
   /**
    * Created lazily by the synchronized getInstance, so each caller shares one cached authInfo.
    */
   private static ThirdTwitter instance;
   /**
    * Set only by init, and login(int) reads it, so calling login(int) before init passes a null
    * Activity.
    */
   private Activity mActivity;
   /**
    * Verifier from the most recent successful authorization; it stays null until one succeeds, and
    * type 5 passes it on even then.
    */
   private String authInfo;

   public static synchronized ThirdTwitter getInstance() {
      if (instance == null) {
         instance = new ThirdTwitter();
      }
      return instance;
   }

   public void init(Activity activity) {
      mActivity = activity;
   }

   /**
    * Convenience overload that uses the Activity from init and plan code 0.
    */
   public void login(int source) {
      login(mActivity, source, 0);
   }

   public void login(Activity activity, int source, int planCode) {
      startAuth(activity, source, planCode);
   }

   /**
    * With type 5, the cached authInfo goes to ThirdGPG with login code 8 when isOpenPGS is true,
    * and to switchAccount otherwise.
    */
   public void startAuth(Activity context, int type, int planCode) {
      if (type == 5) {
         if (GameCenterSDK.getInstance().isOpenPGS()) {
            ThirdGPG.getInstance().setThirdParam(authInfo,
                    ThirdType.TWITTER.name, ThirdType.TWITTER.type, "");
            ThirdGPG.getInstance().login(8, planCode);
            return;
         }
         GameCenterSDK.getInstance().switchAccount(authInfo, "", "",
                 "", ThirdConstants.ThirdType.TWITTER.type, "",
                 "", planCode);
         return;
      }
      // Every other type, unknown values included, starts a fresh OAuth flow, whose outcome
      // arrives later in this listener.
      TwitterOauth.getInstance().startOauth(context, new TwitterOauth.TwitterOAuthListener() {
         @Override
         public void onSuccess(@NonNull String oauthverifier) {
            // Cached for later type 5 calls. Types with no branch below, such as 8, only update
            // this cache.
            authInfo = oauthverifier;
            Logger.d("Twitter授权成功authCode：" + authInfo);
            // Each handled type makes one SDK call with the fresh verifier and the plan code
            // captured from this startAuth call.
            if (type == 1) {
               GameCenterSDK.getInstance().bind(authInfo, "", "",
                       "", ThirdType.TWITTER.type, "",
                       "", planCode);
               return;
            } else if (type == 3) {
               GameCenterSDK.getInstance().switchAccount(authInfo, "", "",
                       "", ThirdType.TWITTER.type, "",
                       "", planCode);
               return;
            } else if (type == 4) {
               // authAccount is the only call that takes no plan code.
               GameCenterSDK.getInstance().authAccount(authInfo, "", "",
                       "", ThirdType.TWITTER.type, "",
                       "");
               return;
            } else if (type == 2) {
               GameCenterSDK.getInstance().unBind(authInfo, "", "",
                       "", ThirdType.TWITTER.type, "",
                       "", planCode);
               return;
            } else if (type == 7) {
               ThirdGPG.getInstance().setThirdParam(authInfo,
                       ThirdType.TWITTER.name, ThirdType.TWITTER.type, "");
               ThirdGPG.getInstance().login(8, planCode);
               return;
            }
         }

         @Override
         public void onFail(Integer code, String errorMessage) {
            Logger.d(errorMessage);
            List<IElvaTorListener> list = GameCenterSDK.getInstance().getElvaTorListeners();
            // Locks the shared listener list, so the loop does not interleave with other code that
            // synchronizes on the same list.
            synchronized (list) {
               // -99: the user cancelled the authorization
               if (-99 == code) {
                  for (int i = 0; i < list.size(); i++) {
                     if (type == 1) {
                        list.get(i).cancelBind(planCode);
                     } else if (type == 3) {
                        list.get(i).loginCancel(planCode);
                     } else if (type == 2) {
                        list.get(i).cancelUnBind(planCode);
                     } else if (type == 4) {
                        list.get(i).verifyCancel();
                     } else if (type == 7) {
                        list.get(i).loginCancel(planCode);
                     } else if (type == 8) {
                        list.get(i).loginCancel(planCode);
                     }
                  }
               } else {
                  // Any code other than -99 reports ErrorCode.Server.THIRD_AUTH_ERROR with the
                  // provider's message. Type 4 gets verifyFailed without a plan code. Types with
                  // no branch, such as 5, notify nobody.
                  for (int i = 0; i < list.size(); i++) {
                     if (type == 1) {
                        list.get(i).bindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorMessage, planCode);
                     } else if (type == 3) {
                        list.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorMessage, planCode);
                     } else if (type == 2) {
                        list.get(i).unBindFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorMessage, planCode);
                     } else if (type == 4) {
                        list.get(i).verifyFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorMessage);
                     } else if (type == 7) {
                        list.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorMessage, planCode);
                     } else if (type == 8) {
                        list.get(i).loginFailed(ErrorCode.Server.THIRD_AUTH_ERROR.code, errorMessage, planCode);
                     }
                  }
               }
            }
         }
      });
   }

   /**
    * The null check skips forwarding when TwitterOauth.getInstance returns null.
    */
   public void getAuthResult(Intent intent) {
      TwitterOauth twitterOauth = TwitterOauth.getInstance();
      if (twitterOauth != null) {
         twitterOauth.getAuthResult(intent);
      }
   }

}
