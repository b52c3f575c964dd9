package app.region;

import com.peldetra.region.model.RegionResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RegionApi {

    String queryPath = "api/region/query/v2";

    /**
     * Resolved against the Retrofit base URL. The map is serialized as the request body by the
     * configured converter.
     */
    @POST(queryPath)
    Call<RegionResponse> queryRegion(@Body Map<String, Object> params);
}
