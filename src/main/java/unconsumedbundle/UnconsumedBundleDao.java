package unconsumedbundle;

import java.util.List;

import purchases.PendingPurchase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Store purchases whose consume has not gone through yet, keyed by token. Each Object-returning method is a suspend call.
 */
public interface UnconsumedBundleDao {

    Object insert(PendingPurchase entity, Continuation<? super Unit> cont);

    Object deleteByToken(String token, Continuation<? super Unit> cont);

    Object getAll(Continuation<? super List<PendingPurchase>> cont);

    Object getBySku(String sku, Continuation<? super PendingPurchase> cont);
}
