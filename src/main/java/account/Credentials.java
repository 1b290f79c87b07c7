package account;

/**
 * The stored login, as loaded by AccountUtils.loadCredentials.
 */
public final class Credentials {
    /**
     * ServerApi.account sends username and password with every account request.
     */
    public String username;
    public String password;
    public String androidId;
    public boolean temporary;
}
