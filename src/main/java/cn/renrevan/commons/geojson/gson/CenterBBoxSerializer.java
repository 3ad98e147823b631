/*
 * Converts a comma-separated string into Gson JSON for a center or bounding-box field. Two numbers
 * become one object with longitude and latitude, and four numbers become an array of two such
 * corner objects. Any other count is parsed as raw JSON text instead. A number that fails to parse
 * is rethrown as a JsonParseException that carries the whole input.
 */
package cn.renrevan.commons.geojson.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class CenterBBoxSerializer implements JsonSerializer<String> {

  public CenterBBoxSerializer() {

  }

  @Override
  public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {

    JsonElement jsonElement = new JsonObject();

    // String.split drops trailing empty parts, so "116.3,39.9," still gives two parts and takes
    // the center branch.
    String[] bboxs = src.split(",");

    try {
      if (bboxs.length == 2) {

        JsonObject center = new JsonObject();

        center.addProperty("longitude", Double.parseDouble(bboxs[0]));
        center.addProperty("latitude", Double.parseDouble(bboxs[1]));

        jsonElement = center;

      } else if (bboxs.length == 4) {

        JsonArray corners = new JsonArray();

        JsonObject firstCorner = new JsonObject();
        firstCorner.addProperty("longitude", Double.parseDouble(bboxs[0]));
        firstCorner.addProperty("latitude", Double.parseDouble(bboxs[1]));

        JsonObject secondCorner = new JsonObject();
        secondCorner.addProperty("longitude", Double.parseDouble(bboxs[2]));
        secondCorner.addProperty("latitude", Double.parseDouble(bboxs[3]));

        corners.add(firstCorner);
        corners.add(secondCorner);

        jsonElement = corners;

      } else {
        // Any other part count lands here, e.g. "[1,2,3]" splits into three parts and is parsed
        // back as a JSON array; parser errors are not caught by the block below.
        JsonParser parse = new JsonParser();
        jsonElement = parse.parse(src);
      }
    } catch (NumberFormatException e) {
      // Only number failures from the two branches above reach this handler, e.g. "a,39.9" fails
      // on the first part.
      throw new JsonParseException("Invalid center/bbox value: " + src, e);
    }
    return jsonElement;
  }
}
