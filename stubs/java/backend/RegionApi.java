/*
 * Part of the stand-in for the app's HTTP backend (see BackendServer): the region tree of
 * GET_CITY_LIST (provinces, cities, districts) from the seed file backend/regions.json, and the
 * names of the region codes that a profile edit sets.
 */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionApi {

    /** A province, city or district; a province lists its cities, a city its districts. */
    static class Region {
        String code;
        String name;
        List<Region> city;
        List<Region> district;
    }

    private final List<Region> regions;
    /** Changes whenever the tree does; a caller that sends the current one gets no regions again. */
    private final String versionFlag;

    RegionApi(BackendServer server) {
        regions = Arrays.asList(BackendServer.seed("regions.json", Region[].class));
        versionFlag = Integer.toHexString(BackendServer.GSON.toJson(regions).hashCode());
        server.on("region/city-list", call -> {
            Map<String, Object> data = new HashMap<>();
            data.put("version_flag", versionFlag);
            data.put("regions", versionFlag.equals(call.param("version_flag")) ? new ArrayList<>() : regions);
            return data;
        });
    }

    /**
     * The profile fields for a province, city and district code (a city or district may be ""):
     * the codes and their names. A code that is not in the tree, or not under the one before it,
     * is refused.
     */
    Map<String, Object> profileFields(String provinceCode, String cityCode, String districtCode) {
        Map<String, Object> fields = new HashMap<>();
        Region province = find(regions, provinceCode);
        Region city = cityCode.isEmpty() ? null : find(province.city, cityCode);
        Region district = districtCode.isEmpty() ? null : find(city == null ? null : city.district, districtCode);
        fields.put("province", provinceCode);
        fields.put("province_name", province.name);
        fields.put("city", cityCode);
        fields.put("city_name", city == null ? "" : city.name);
        fields.put("district", districtCode);
        fields.put("district_name", district == null ? "" : district.name);
        return fields;
    }

    private static Region find(List<Region> level, String code) {
        for (Region region : level == null ? new ArrayList<Region>() : level) {
            if (region.code.equals(code)) {
                return region;
            }
        }
        throw new ApiError(1007, "请选择正确的地区");
    }
}
