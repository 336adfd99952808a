package ralrira.data.tokenerror;

public interface TokenErrorDao {
    Object insert(TokenError tokenError, bf.a_2 continuation);

    Object deleteByToken(String token, bf.a_2 continuation);

    /**
     * Not suspending: the implementation returns a Room flow that re-queries whenever the table
     * changes.
     */
    yf.a_2 observeLatestByType(int type);

    Object getLatestByType(int type, bf.a_2 continuation);
}
