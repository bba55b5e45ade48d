package com.elvator.gamecenter.thrid;

/**
 * Login channels: name is the channel string Unity passes, type the backend's identity_type.
 */
public class ThirdConstants {
    public static final class ThirdType {
        public static final ThirdType TOURIST = new ThirdType("tourist", 1);
        public static final ThirdType GOOGLE = new ThirdType("google", 2);
        public static final ThirdType FACEBOOK = new ThirdType("facebook", 3);
        public static final ThirdType LINE = new ThirdType("line", 5);
        public static final ThirdType TWITTER = new ThirdType("twitter", 6);
        public static final ThirdType EMAIL = new ThirdType("email", 10);
        public static final ThirdType VK = new ThirdType("vk", 11);
        public static final ThirdType GPG = new ThirdType("gpg", 12);
        public static final ThirdType HUAWEI = new ThirdType("huawei", 14);

        public final String name;
        public final int type;

        private ThirdType(String name, int type) {
            this.name = name;
            this.type = type;
        }
    }
}
