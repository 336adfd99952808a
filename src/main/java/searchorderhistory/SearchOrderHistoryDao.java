package searchorderhistory;

import java.util.List;

import app.model2.SearchedOrder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Orders searched for before, offered as history. Each Object-returning method is a suspend call.
 */
public interface SearchOrderHistoryDao {

    Object insert(SearchedOrder entity, Continuation<? super Unit> cont);

    Object deleteById(long id, Continuation<? super Unit> cont);

    Object deleteAll(Continuation<? super Unit> cont);

    Object count(Continuation<? super Integer> cont);

    Object getPage(int limit, int offset, Continuation<? super List<SearchedOrder>> cont);
}
