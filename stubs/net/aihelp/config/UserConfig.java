// Stand-in for AIHelp's user settings, with the builder calls the code makes.
package net.aihelp.config;

public class UserConfig {
    private final String userId, userName, customData;

    UserConfig(String userId, String userName, String customData) {
        this.userId = userId;
        this.userName = userName;
        this.customData = customData;
    }

    @Override
    public String toString() {
        return userId + " " + userName + " " + customData;
    }

    public static class Builder {
        private String userId, userName, customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(userId, userName, customData);
        }
    }
}
