/*
 * Holds the RSS feed addresses for the latest-news list and for each news section, one URL per
 * section.
 */
package com.weldazo.mobile.apk.jagran.constants;

public class Constants {

    /**
     * These fields are public, static and not final, so any code can reassign a URL at runtime and
     * later readers see the new value.
     */
    public static String TOPSTORY_URL = "http://feeds.example/rss/post/mobile/latestnews.xml";

    /**
     * Every section feed shares one host and path and differs only in its file name.
     */
    public static String INDIA_URL = "http://feeds.example/rss/post/mobile/India-News.xml";
    public static String WORLD_URL = "http://feeds.example/rss/post/mobile/World-News.xml";
    public static String BUSINESS_URL = "http://feeds.example/rss/post/mobile/Business-News.xml";
    public static String SPORTS_URL = "http://feeds.example/rss/post/mobile/Sports-News.xml";
    public static String CRICKET_URL = "http://feeds.example/rss/post/mobile/Cricket-News.xml";
    public static String TECH_URL = "http://feeds.example/rss/post/mobile/Tech.xml";
    public static String ENTERTAINMENT_URL = "http://feeds.example/rss/post/mobile/Entertainment-News.xml";
    public static String STATES_URL = "http://feeds.example/rss/post/mobile/States-News.xml";
    public static String AUTO_URL = "http://feeds.example/rss/post/mobile/Automobile.xml";
    public static String LIFESTYLE_URL = "http://feeds.example/rss/post/mobile/Lifestyle-News.xml";

}
