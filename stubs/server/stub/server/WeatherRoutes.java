// The stand-in server's answers for the weather in the action bar (ActionBarWeatherManager through
// WeatherProcessor) and on the weather module's page (ModWeatherStyle1Fragment): the weather of a
// city from the store (weather_cities).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class WeatherRoutes {

    private WeatherRoutes() {
    }

    static void register(StubServer server) {
        // api/weather/weather_index (ConfigureUtils.getWeatherUrl: name=, getWeatherCloudUrl: city_name=)
        // -> WeatherProcessor.parse ([{weather_font, cur_temp, temp_range, image_url_list}]), and the
        // module's weather_index (city_name=) -> WeatherStye1Bean (now_tmp, txt, dailyBean, aqi ...);
        // an unknown city has no weather.
        server.route("/weather/weather_index", (req, store) -> {
            String city = req.param("name", req.param("city_name", ""));
            JsonObject found = store.find("weather_cities", "name", city);
            JsonArray days = new JsonArray();
            if (found != null) {
                JsonObject day = found.deepCopy();
                day.remove("id");
                days.add(day);
            }
            return Routes.withServer(days, server.baseUrl());
        });
    }
}
