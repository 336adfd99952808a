package boxlist;

import java.util.List;

import entities.TransferHistory;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Coin-transfer recipients offered as suggestions, most used first. Each Object-returning method is a suspend call.
 */
public interface BoxListDao {

    Object insert(TransferHistory entity, Continuation<? super Unit> cont);

    Object getByNumber(String number, Continuation<? super TransferHistory> cont);

    Flow<List<TransferHistory>> observeMatching(String text);

    Object deleteById(int id, Continuation<? super Unit> cont);
}
