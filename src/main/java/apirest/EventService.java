package apirest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Events server API. The body is left raw, since the caller parses the JSON itself.
 */
public interface EventService {

    /**
     * One page of the events that start on date (yyyy-MM-dd): count events from the index from,
     * answered as {"listCount": all matches, "events": [...]}.
     */
    @GET("events/choose")
    Call<ResponseBody> getChooseEvents(@Query("lang") String lang, @Query("date") String date, @Query("from") int from, @Query("count") int count);
}
