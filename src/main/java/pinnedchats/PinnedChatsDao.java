package pinnedchats;

import java.util.List;

import entity.ContactEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Chats the user pinned, with their sync state against the server. Each Object-returning method is a suspend call.
 */
public interface PinnedChatsDao {

    Object insert(ContactEntity entity, Continuation<? super Unit> cont);

    Object insertAll(List<ContactEntity> entities, Continuation<? super Unit> cont);

    Object deleteAll(List<ContactEntity> entities, Continuation<? super Unit> cont);

    Object getAll(Continuation<? super List<ContactEntity>> cont);

    Object getById(long chatId, Continuation<? super ContactEntity> cont);

    Object getByUsername(String username, Continuation<? super ContactEntity> cont);

    Object deleteById(long chatId, Continuation<? super Unit> cont);
}
