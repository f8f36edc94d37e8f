package unnamed;

import java.util.Date;

public class AccessToken extends AuthToken {

    /**
     * Constructs an {@link AccessToken} object that expires the given time after its creation.
     * @param expirationMills Token time to live in milliseconds
     */
    public AccessToken(final String oauthToken, final String accountId, final String scope,
                final long expirationMills, final byte[] encrictionOverrides) {
        // The encryption overrides argument is ignored.
        this(oauthToken, accountId, scope, new Date(), expirationMills);
    }

    // Creation and expiration times are derived from the same clock reading.
    private AccessToken(final String oauthToken, final String accountId, final String scope,
                final Date creationTime, final long expirationMills) {
        // Expiry is creation plus the TTL, e.g. creation at 1000 ms with TTL 3600000 expires at
        // 3601000 ms.
        super(oauthToken, accountId, scope, creationTime,
                new Date(creationTime.getTime() + expirationMills), null, TokenType.ACCESS);
    }

    /**
     * Default constructor.  Sets the token type.
     */
    public AccessToken() {
        super();
        // Set after super() so the no-argument token is still typed as an access token.
        this.tokenType = TokenType.ACCESS;
    }
}
