package update;

import ak.o_2;
import ak.y_2;
import remote.UpdateRequest;
import remote.UpdateResponse;

public interface UpdateApi {

    /**
     * Returns Object; the UpdateResponse is delivered through con.
     */
    @o_2
    public Object fetchUpdateInfo(@y_2 String url, @ak.a_2 UpdateRequest request, bf.a_2<? super UpdateResponse> con);
}
