/*
 * Data access for TokenError records: suspending insert and delete by token, plus reading one
 * record per type as a one-shot call or a Flow.
 */
package ralrira.data.tokenerror;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface TokenErrorDao {
    Object insert(TokenError tokenError, Continuation continuation);

    Object deleteByToken(String token, Continuation continuation);

    Flow observeLatestByType(int type);

    Object getLatestByType(int type, Continuation continuation);
}
