package cn.renrevan.api.services.core;

/** A city the service suggests when a keyword matches elsewhere. */
public class SuggestionCity {

    public String name;
    public String citycode;
    public String adcode;
    public int num;
}
