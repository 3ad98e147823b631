package cn.renrevan.commons;

/**
 * Map service addresses. SEARCH_BASE_API_URL is the service host; runs and tests point it at a
 * server on this machine.
 */
public class Constants {

    public static String SEARCH_BASE_API_URL = "https://map.geoservice.example";

    public static String getApiBaseUrl() {
        return SEARCH_BASE_API_URL;
    }

    public static void initServiceUrl(String baseUrl) {
        if (baseUrl != null && baseUrl.length() > 0) {
            SEARCH_BASE_API_URL = baseUrl;
        }
    }
}
