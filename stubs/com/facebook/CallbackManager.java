// Stand-in for Facebook's callback manager, which hands activity results on to the login.
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
