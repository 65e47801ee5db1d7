/* Part of the stand-in backend (see StubServer): home, cities, films, cinemas near a position, notices and hot videos. */
package stubserver;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.map;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.seed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer s) {
        JsonArray films = seed("films.json").getAsJsonArray();
        JsonArray cinemas = seed("cinemas.json").getAsJsonArray();
        JsonArray cities = seed("cities.json").getAsJsonArray();
        JsonObject index = seed("home_index.json").getAsJsonObject();
        JsonArray notices = seed("home_notices.json").getAsJsonArray();
        JsonArray hotfiles = seed("home_hotfiles.json").getAsJsonArray();

        // The notice lines under the banner are the titles of the notices.
        s.route("index", req -> {
            List<Object> marks = new ArrayList<>();
            for (JsonElement n : notices) {
                marks.add(map("mark", n.getAsJsonObject().get("title").getAsString()));
            }
            return ok(map("banner", index.get("banner"), "menus", index.get("menus"), "msg", marks));
        });
        s.route("mangomovie/cities", req -> ok(map("list", cities)));
        // type 0 now showing, 1 coming soon; keywords match the film's name, director or actors.
        s.route("mangomovie/list", req -> {
            String keywords = req.str("keywords").trim();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : films) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("type").getAsInt() == req.num("type", 0) && (keywords.isEmpty()
                        || (f.get("name").getAsString() + f.get("director").getAsString() + f.get("actors").getAsString()).contains(keywords))) {
                    list.add(film(f));
                }
            }
            return ok(map("list", page(list, req.num("page", 1), req.num("size", 10))));
        });
        // The film's info, and the dates it is shown at any cinema of the city.
        s.route("mangomovie/dates", req -> {
            JsonObject f = byId(films, req.str("filmId"));
            if (f == null) {
                return fail("影片不存在");
            }
            List<Object> dates = new ArrayList<>();
            for (JsonElement c : cinemas) {
                if (c.getAsJsonObject().get("cityCode").getAsString().equals(req.str("cityId"))
                        && shows(c.getAsJsonObject(), f.get("id").getAsInt())) {
                    for (String d : showDates()) {
                        dates.add(map("de_show_time", d));
                    }
                    break;
                }
            }
            return ok(map("filminfo", filminfo(f), "deShowTimeList", dates));
        });
        // The cinemas of a city (of a region, matching a keyword) nearest the position first.
        s.route("mangomovie/cinemaList", req -> {
            String keyword = req.str("keyword").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : cinemas) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("cityCode").getAsString().equals(req.str("cityId"))
                        && (req.str("areaId").isEmpty() || c.get("regionId").getAsString().equals(req.str("areaId")))
                        && (keyword.isEmpty() || c.get("name").getAsString().contains(keyword)
                        || c.get("brandName").getAsString().contains(keyword) || c.get("brandId").getAsString().equals(keyword))) {
                    found.add(c);
                }
            }
            double lat = req.dbl("latitude", Double.NaN);
            double lng = req.dbl("longitude", Double.NaN);
            found.sort(Comparator.comparingDouble(c -> distance(c, lat, lng)));
            String date = req.str("date").length() >= 10 ? req.str("date").substring(0, 10) : "";
            List<Object> list = new ArrayList<>();
            for (JsonObject c : found) {
                double km = distance(c, lat, lng);
                // The lowest price of the films shown there on the date; 0 without shows.
                double low = 0;
                if (date.isEmpty() || showDates().contains(date)) {
                    for (JsonElement id : c.getAsJsonArray("films")) {
                        double price = byId(films, id.getAsString()).get("price").getAsDouble();
                        low = low == 0 ? price : Math.min(low, price);
                    }
                }
                list.add(map("cinemaid", c.get("id").getAsString(), "cinema_name", c.get("name").getAsString(),
                        "cinema_addr", c.get("address").getAsString(),
                        "distance_text", Double.isNaN(km) ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.US, "%.1fkm", km),
                        "down_price", low, "latitude", c.get("latitude").getAsString(), "longitude", c.get("longitude").getAsString()));
            }
            return ok(map("list", page(list, req.num("page", 1), req.num("size", 10))));
        });
        s.route("article/list", req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement n : notices) {
                JsonObject o = n.getAsJsonObject();
                list.add(map("id", o.get("id").getAsInt(), "title", o.get("title").getAsString(), "time", o.get("time").getAsString()));
            }
            return ok(list);
        });
        s.route("articleDetails", req -> {
            JsonObject n = byId(notices, req.str("id"));
            return n == null ? fail("公告不存在") : ok(map("content", n));
        });
        // One page of a kind's videos (0 trailers, 1 features, 2 hot everywhere), with its first as the hot one.
        s.route("hotfileList", req -> {
            List<JsonElement> kind = new ArrayList<>();
            for (JsonElement h : hotfiles) {
                if (h.getAsJsonObject().get("type").getAsInt() == req.num("type", 0)) {
                    kind.add(h);
                }
            }
            return ok(map("hot", kind.isEmpty() ? null : kind.get(0), "total", kind.size(),
                    "list", page(kind, req.num("page", 1), req.num("size", 10))));
        });
        s.route("hotfileDetails", req -> {
            JsonObject h = byId(hotfiles, req.str("id"));
            return h == null ? fail("视频不存在") : ok(map("content", h));
        });
    }

    static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every film of a cinema is shown there today, tomorrow and the day after. */
    static List<String> showDates() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            dates.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    static boolean shows(JsonObject cinema, int filmId) {
        for (JsonElement id : cinema.getAsJsonArray("films")) {
            if (id.getAsInt() == filmId) {
                return true;
            }
        }
        return false;
    }

    /** A film as the lists show it. */
    static Map<String, Object> film(JsonObject f) {
        return map("movieId", f.get("id").getAsString(), "name", f.get("name").getAsString(),
                "pic", f.get("image").getAsString(), "director", f.get("director").getAsString(),
                "cast", f.get("actors").getAsString(), "filmTypes", f.get("types").getAsString(),
                "grade", f.get("score").getAsString(), "duration", f.get("duration").getAsString(),
                "releaseDate", f.get("releaseDate").getAsString(), "price", f.get("price").getAsDouble());
    }

    /** A film's details: cast (directors apart) and stills as JSON text inside the answer. */
    private static Map<String, Object> filminfo(JsonObject f) {
        List<Object> directors = new ArrayList<>();
        List<Object> actors = new ArrayList<>();
        for (JsonElement e : f.getAsJsonArray("cast")) {
            JsonObject p = e.getAsJsonObject();
            Object person = map("sc_name", p.get("name").getAsString(), "en_name", p.get("role").getAsString(),
                    "avatar", p.get("avatar").getAsString());
            ("导演".equals(p.get("role").getAsString()) ? directors : actors).add(person);
        }
        return map("name", f.get("name").getAsString(), "pic", f.get("image").getAsString(),
                "grade", f.get("score").getAsString(), "film_types", f.get("types").getAsString(),
                "duration", f.get("duration").getAsString(), "moviearea", f.get("area").getAsString(),
                "publish_date", f.get("releaseDate").getAsString(), "intro", f.get("intro").getAsString(),
                "cast", f.get("actors").getAsString(), "director", f.get("director").getAsString(),
                "actors", GSON.toJson(map("director", directors, "actors", actors)),
                "imgs", GSON.toJson(f.get("stills")), "presale", f.get("presale").getAsInt());
    }

    /** Kilometres from the position to the cinema; NaN without a position. */
    private static double distance(JsonObject c, double lat, double lng) {
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            return Double.NaN;
        }
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(c.get("latitude").getAsDouble());
        double dla = la2 - la1;
        double dlo = Math.toRadians(c.get("longitude").getAsDouble() - lng);
        double a = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
