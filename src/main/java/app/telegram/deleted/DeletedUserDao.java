package app.telegram.deleted;

/**
 * Every method except observeAll takes a trailing bf.a_2 and returns Object. DeletedUserDaoImpl
 * hands that argument to CoroutinesRoom.
 */
public interface DeletedUserDao {

    Object insert(TelegramDeletedUser user, bf.a_2 continuation);

    Object getAll(bf.a_2 continuation);

    yf.a_2 observeAll();

    Object deleteById(long userId, bf.a_2 continuation);

    Object deleteByIndex(int index, bf.a_2 continuation);
}
