/*
 * Groups the SDK's integer codes: login flow steps, login channels, bind and unbind actions, plus
 * a version string. Values repeat across groups, e.g. LOGIN and FACEBOOK are both 3, so a code
 * only has meaning within its own group.
 */
package com.elvator.gamecenter;

public class Constants {

    public static final int LOGIN = 3;

    public static final int VERIFY = 4;

    public static final int ENTER_GAME = 5;

    public static final int COVER_LOGIN = 6;

    public static final int GUEST = 1;

    public static final int GOOGLE = 2;

    public static final int FACEBOOK = 3;

    public static final int LINE = 5;

    public static final int TWITTER = 6;

    public static final int PHONE = 4;

    public static final int BIND_ACCOUNT = 1;

    public static final int UNBIND_ACCOUNT = 2;

    public static final String VERSION_NAME = "4.6.2";

    public static final int GPG = 12;

    public static final int EMAIL = 13;
}
