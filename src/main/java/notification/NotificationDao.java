package notification;

import java.util.List;

import entity.NotificationEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Notifications shown in the inbox, newest first. Each Object-returning method is a suspend call.
 */
public interface NotificationDao {

    Object insert(NotificationEntity entity, Continuation<? super Unit> cont);

    Flow<List<NotificationEntity>> observeAll();

    Object markAllSeen(Continuation<? super Unit> cont);

    Object deleteById(int id, Continuation<? super Unit> cont);
}
