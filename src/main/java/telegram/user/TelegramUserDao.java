package telegram.user;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Each Object-returning method is a suspend call. getByIndex resolves to null when no row has that
 * index.
 */
public interface TelegramUserDao {

    Object getByIndex(int id, Continuation<? super TelegramUser> cont);

    Object insert(TelegramUser user, Continuation<? super Unit> cont);

    Object deleteByIndex(int id, Continuation<? super Unit> cont);

    Object getAll(Continuation<? super List<TelegramUser>> cont);

    Flow<List<TelegramUser>> getAllFlow();

}
