package com.zalbemex.burn.authorization;

import com.zalbemex.burn.models.AccessToken;

/**
 * Holds the signed-in member's token for the requests and the web portal.
 */
public class AuthManager {
    private static final AuthManager INSTANCE = new AuthManager();
    private AccessToken userToken;

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    public AccessToken getUserToken() {
        return userToken;
    }

    public void setUserToken(AccessToken userToken) {
        this.userToken = userToken;
    }

    /** The token is managed once the login answer handed one over. */
    public boolean isTokenManaged() {
        return userToken != null && userToken.getAccessToken() != null;
    }

    public void logoutUser() {
        userToken = null;
    }
}
