// Stand-in for AIHelp's conversation settings, with the builder calls the code makes.
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

public class ConversationConfig {
    private final ConversationIntent intent;
    private final boolean alwaysShowHumanSupportButton;

    ConversationConfig(ConversationIntent intent, boolean alwaysShowHumanSupportButton) {
        this.intent = intent;
        this.alwaysShowHumanSupportButton = alwaysShowHumanSupportButton;
    }

    @Override
    public String toString() {
        return intent + " humanSupportButton=" + alwaysShowHumanSupportButton;
    }

    public static class Builder {
        private ConversationIntent intent;
        private boolean alwaysShowHumanSupportButton;

        public Builder setConversationIntent(ConversationIntent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean always) {
            alwaysShowHumanSupportButton = always;
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(intent, alwaysShowHumanSupportButton);
        }
    }
}
