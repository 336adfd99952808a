package orderstopreason;

import java.util.List;

import app.model2.OrderStopReason;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Texts for the reasons an order was stopped, as the app settings deliver them. Each Object-returning method is a suspend call.
 */
public interface OrderStopReasonDao {

    Object insert(OrderStopReason entity, Continuation<? super Unit> cont);

    Object getByCode(int code, Continuation<? super OrderStopReason> cont);
}
