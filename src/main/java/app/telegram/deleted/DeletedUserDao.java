package app.telegram.deleted;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every method except observeAll takes a trailing Continuation and returns Object. DeletedUserDaoImpl
 * hands that argument to CoroutinesRoom.
 */
public interface DeletedUserDao {

    Object insert(TelegramDeletedUser user, Continuation continuation);

    Object getAll(Continuation continuation);

    Flow observeAll();

    Object deleteById(long userId, Continuation continuation);

    Object deleteByIndex(int index, Continuation continuation);
}
