// Stand-in for AIHelp's conversation entry points.
package net.aihelp.config.enums;

public enum ConversationIntent {
    HUMAN_SUPPORT
}
