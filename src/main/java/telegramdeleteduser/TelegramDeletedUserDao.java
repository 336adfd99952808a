package telegramdeleteduser;

import java.util.List;

import app.telegram.deleted.TelegramDeletedUser;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Telegram accounts removed from the app, kept with their api token. Each Object-returning method is a suspend call.
 */
public interface TelegramDeletedUserDao {

    Object insert(TelegramDeletedUser entity, Continuation<? super Unit> cont);

    Object getAll(Continuation<? super List<TelegramDeletedUser>> cont);

    Object deleteAll(Continuation<? super Unit> cont);
}
