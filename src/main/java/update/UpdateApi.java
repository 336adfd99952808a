/*
 * Retrofit suspend-style API that POSTs an UpdateRequest to a caller-given URL and resumes the
 * continuation with an UpdateResponse.
 */
package update;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import remote.UpdateRequest;
import remote.UpdateResponse;

public interface UpdateApi {

    @POST
    public Object fetchUpdateInfo(@Url String url, @Body UpdateRequest request, Continuation<? super UpdateResponse> con);
}
