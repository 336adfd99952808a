package recentorders;

import java.util.List;



import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Chats ordered for recently. Each Object-returning method is a suspend call.
 */
public interface RecentOrdersDao {

    Object insert(RecentOrder entity, Continuation<? super Unit> cont);

    Object getAll(Continuation<? super List<RecentOrder>> cont);
}
